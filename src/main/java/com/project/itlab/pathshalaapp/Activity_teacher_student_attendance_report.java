/*
 * Shows a school attendance report screen. It reads the saved login record to learn the user's
 * role, class, section, shift, group and token, fills a header with those values and a gender
 * count, and lets the user pick filters in popup dialogs before searching. Each selector dialog
 * fetches school_info JSON through an AsyncTask into its own list, and the chosen code is kept in
 * a field such as cls or sec that viewData later puts into a student_attendance URL. viewData
 * picks a daily request, for one roll number or a whole class, or a monthly request, and the
 * matching task parses the reply, counts statuses and fills totals and percentages. Alongside
 * this, bytes moved since the screen opened are added to a per-day usage record in the "internet"
 * preferences and mirrored into SQLite, while savedpage preference flags link back navigation, the
 * close-system-dialogs broadcast and onStart to a PIN screen.
 */
package com.project.itlab.pathshalaapp;

import android.animation.ObjectAnimator;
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
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
 * The inner dialogs and tasks are non-static inner classes, so they read and write this activity's
 * fields directly. Most state below is shared between them through those fields rather than passed
 * as arguments.
 */
public class Activity_teacher_student_attendance_report extends AppCompatActivity{
    private ListView class_lv,lv,lv1;
    private TextView date,ses,class_name,sec_name,month_name,year_name,shift_name,group_name,dt;
    private TextView cc,ss,sh,gp,months;
    private int loginFieldCount=0;
    private EditText roll;
    private String[] loginFields;
    private String answer,savedpage;
    private ProgressBar progres;
    private TextView alert;
    private ImageView dropdown,dropdown1;
    private View v10;
    /**
     * count is shared by both dropdown arrows and by the result tasks: an even value means the
     * filter form is shown and an odd value means it is hidden. mMonth, mYear and mDay only seed
     * the date picker.
     */
    private int  mMonth,mYear,mDay=0,count=0;
    /**
     * Codes chosen in the selector dialogs, all empty until a choice is made. viewData copies them
     * into the query string unchanged, so one that is still unset goes out as an empty parameter
     * value.
     */
    private String cls="",sec="",shift="",year="",month="",group="";
    /**
     * Filled from a 17-field teacher login record. A code of "0" is turned into an empty string,
     * so the student-count request sends it blank.
     */
    private String class_code,section_code,shift_code,group_code,session_code,class_name2;
    /**
     * std_name and roll_no come from the last row of a single-student daily lookup, and the
     * monthly view also shows them. The *_net strings hold usage figures in megabytes with three
     * decimals.
     */
    private String std_name,roll_no,in_net,out_net,sum_net,today_net;
    /**
     * formattedDate is today as yyyy-MM-dd, taken once in onCreate, and it keys the usage record.
     * response and date2 hold a queued submission URL and its date, read from the attendurl
     * preferences.
     */
    private String formattedDate,date2,response,today_date;
    private String session;
    private TextView presentstudentnumber,absentstudentnumber,leavestudentnumber,erroralert,nodata,total_std;
    private TextView present_per,absent_per,leave_per;
    private TextView totalstudentnumber,totalstd,totalstd1;
    /**
     * present, absent and leave are reset to zero by each daily task before counting, and the *1
     * variants belong to the monthly task. male_count and female_count are never reset, so they
     * keep growing for the life of the activity.
     */
    private int present,absent,leave,present1,absent1,leave1,counter,male_count=0,female_count=0;
    private ImageView error;
    private String ayear,amon,aday,school;
    /**
     * day is the day of month used to build the dN key read from daily replies. It starts as
     * today's day and is overwritten when the user picks a date.
     */
    private int mon,day;
    private int total=0,total1=0;
    private String classes1,groups,shifting,years;
    private GifImageView loader;
    private LinearLayout items,l20,l1,l2;
    /**
     * Running megabyte totals restored from the stored usage record. Each traffic update adds this
     * session's bytes to them, and they restart at zero when the stored record belongs to another
     * day.
     */
    private float total_internet;
    private float total_sent;
    private float total_receive;
    // SQLite database handler
    SQLiteHelper sqLiteHelper;
    /**
     * date_net is the date found in the stored usage record, and received, sent and total_int hold
     * its three figures as text.
     */
    private String date_net="1",received,sent,total_int,internet;
    /**
     * Last computed shares in percent, kept for display only.
     */
    private float lea_per,pres_per,ab_per;
    private String scl_id,teach_id,teacher_code,uid,des;
    private String token,name,loginRecord;
    /**
     * Raw counts as floats for the percentage division; a zero count stores 0.08 here instead.
     */
    private float presentPercentValue,absentPercentValue,leavePercentValue;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * Rows of the last daily reply; viewData creates a fresh list before each daily request so old
     * rows are not mixed in.
     */
    ArrayList<ProductDailyAttend> arrayListAttend;
    /**
     * Rows of the last monthly reply, one per student with 31 day statuses; the monthly row click
     * reads them by position.
     */
    ArrayList<ProductMonthlyAttend> arrayListAttend1;
    /**
     * One selector list per dialog: arrayList for classes, arrayList1 sections, arrayList2 shifts,
     * arrayList3 sessions, arrayList4 groups. Each showdialog call replaces its list before
     * fetching.
     */
    ArrayList<ProductClass> arrayList;
    ArrayList<ProductClass> arrayList1;
    ArrayList<ProductClass> arrayList2;
    ArrayList<ProductClass> arrayList3;
    ArrayList<ProductClass> arrayList4;
    ArrayList<ProductClass> arrayList5;
    ArrayList<ProductDashboard> arraylistnew;
    /**
     * Gender rows from the student-count request. onCreate creates this list just before posting
     * that task, because the task appends into it when it finishes.
     */
    ArrayList<ProductDashboard> arrayList6;
    ArrayList<ProductDashboard> arrayList7;
    /**
     * Device-wide byte counters sampled in onCreate. Every later traffic update measures from this
     * baseline, so the figures cover only traffic since this screen was created.
     */
    float mStartRX = 0;
    float mStartTX = 0;
    public static boolean isWindowFocused;
    public static boolean isAppWentToBg = false;

    boolean activitySwitchFlag =false;
    private BroadcastReceiver closeDialogReceiver;
    boolean homePressed = false;

    /**
     * Builds the screen in one pass. It parses today's date, sets up the icon font and the
     * collapsible filter form, and reads the login record to fill the header and start the
     * student-count request. It then moves the stored usage record into SQLite and finally wires
     * every filter, menu, search and reset control. The order matters because the traffic updates
     * posted from the role branches read total_sent and total_receive, which the usage rollover
     * further down sets before those posts run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A permissive thread policy, so StrictMode does not flag disk or network work that runs
        // on the main thread in this screen.
        final StrictMode.ThreadPolicy policy = new   StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_teacher_student_attendance_report);
        Typeface font = Typeface.createFromAsset( getAssets(), "fontawesome-webfont.ttf" );

        Calendar c = Calendar.getInstance();
        // Today as yyyy-MM-dd. One leading zero is then stripped from the month and the day, so
        // "07" becomes "7" while "10" is kept. This gives mon and day as plain integers and
        // shownDate in the same unpadded year-month-day shape the date picker writes.
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = mdformat.format(c.getTime());
        String[] date_part = formattedDate.split("-");
        ayear = date_part[0];
        amon = date_part[1];

        if (amon.startsWith("0")) {
            amon = amon.substring(1);
        }
        mon=Integer.parseInt(amon);

        aday = date_part[2];

        if (aday.startsWith("0")) {
            aday = aday.substring(1);
        }
        day=Integer.parseInt(aday);
        String shownDate=ayear+"-"+amon+"-"+aday;

        TextView pic1 = (TextView) findViewById(R.id.pic1);
        TextView pic2 = (TextView) findViewById(R.id.pic2);
        TextView pic3 = (TextView) findViewById(R.id.pic3);
        TextView pic4 = (TextView) findViewById(R.id.pic4);
        TextView pic5 = (TextView) findViewById(R.id.pic5);
        TextView pic6 = (TextView) findViewById(R.id.pic6);
        TextView pic7 = (TextView) findViewById(R.id.pic7);
        TextView pic8 = (TextView) findViewById(R.id.pic8);
        TextView human = (TextView) findViewById(R.id.human);
        dropdown=(ImageView)findViewById(R.id.dropdown);
        dropdown1=(ImageView)findViewById(R.id.dropdown1);

        pic1.setTypeface(font);
        pic2.setTypeface(font);
        pic3.setTypeface(font);
        pic4.setTypeface(font);
        pic5.setTypeface(font);
        pic6.setTypeface(font);
        pic7.setTypeface(font);
        pic8.setTypeface(font);
        human.setTypeface(font);
        // p, a and l hold the present, absent and leave counts for the last search. The result
        // tasks also look these views up again by id.
        presentstudentnumber=(TextView)findViewById(R.id.p);
        absentstudentnumber=(TextView)findViewById(R.id.a);
        leavestudentnumber=(TextView)findViewById(R.id.l);
        totalstudentnumber=(TextView)findViewById(R.id.total);
        final Animation  rotation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
        final ScrollView sc=(ScrollView)findViewById(R.id.sc);
        items=(LinearLayout)findViewById(R.id.items);
        // The form starts open with the up arrow, which matches count at zero, an even value.
        dropdown.setImageResource(R.drawable.up);
        items.setVisibility(View.VISIBLE);

        // Each tap adds one to the shared count: an odd value hides the filter form and shows the
        // down arrow, and an even value shows the form again. For example, the first tap makes
        // count 1 and hides the form, and the second makes it 2 and reopens it.
        dropdown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                count++;

                if(count % 2 == 0 ){
                    items.setVisibility(View.VISIBLE);
                    dropdown.setImageResource(R.drawable.up);
                }
                else{
                    items.setVisibility(View.GONE);
                    dropdown.setImageResource(R.drawable.dropdown);

                }
            }
        });

        // Same toggle for the second arrow. Both arrows step the same count, so a tap on either
        // one flips the form no matter which arrow was tapped last.
        dropdown1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                count++;

                if(count % 2 == 0 ){
                    items.setVisibility(View.VISIBLE);
                    dropdown1.setImageResource(R.drawable.up);
                }
                else{
                    items.setVisibility(View.GONE);
                    dropdown1.setImageResource(R.drawable.dropdown);

                }
            }
        });

        // token and school come from the launching intent. token is replaced below when the login
        // record has a known layout, and school is replaced by field 6 of any non-empty record.
        Bundle extras = getIntent().getExtras();
        token=extras.getString("token");
        school=extras.getString("school");

        TextView school_name=(TextView) findViewById(R.id.toolbar_title);

        school_name.setText(school);
        sqLiteHelper = new SQLiteHelper(this);

        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();
        arraylistnew = new ArrayList<>();

        // The login record is one comma-separated string under "user". Field 1 is the name, 2 the
        // designation, 3 the teacher code, 4 uid, 5 the school id and 6 the school name. A
        // 17-field teacher record adds class, section, shift, session and group codes at 10 to 15
        // and the token at 16. An 11-field teacher record or an admin record keeps the token at
        // 10.
        SharedPreferences myautologin=getSharedPreferences("myloginapp",MODE_PRIVATE);
        if(myautologin.contains("user")){
            loginRecord=myautologin.getString("user","");
            if(!loginRecord.equals("")) {
                loginFields = loginRecord.split(",");

                // After this loop, loginFieldCount equals loginFields.length.
                for (int i = 0; i < loginFields.length; i++) {
                    loginFieldCount++;
                }
                name = loginFields[1];
                des = loginFields[2];
                teacher_code = loginFields[3];
                uid = loginFields[4];
                scl_id = loginFields[5];
                school = loginFields[6];

                // Only the exact spellings "teacher" and "Teacher" enter this branch; other
                // casings fall through to the admin check.
                if(des.equals("teacher") || des.equals("Teacher")) {
                    // A 17-field record carries the teacher's own class assignment, so the header
                    // is filled from it and the student-count request is limited to that class.
                    if(loginFields.length==17){

                        class_code=loginFields[10];
                        TextView classLabel=(TextView) findViewById(R.id.id1);
                        classLabel.setText("Class");
                        TextView classValue=(TextView) findViewById(R.id.teacher);
                        class_name2=loginFields[11];
                        classValue.setText(class_name2);
                        section_code =loginFields[12];
                        TextView sectionLabel=(TextView) findViewById(R.id.id2);
                        sectionLabel.setText("Section");

                        TextView se=(TextView)findViewById(R.id.staff);

                        // Section codes 1 to 8 show as the letters A to H. "0" shows N/A and is
                        // blanked for the request. Any other value leaves the label as the layout
                        // set it and is sent unchanged.
                        if(section_code.equals("0")){
                            se.setText("N/A");
                            section_code="";
                        }
                        if(section_code.equals("1")){
                            se.setText("A");
                        }
                        if(section_code.equals("2")){
                            se.setText("B");
                        }
                        if(section_code.equals("3")){
                            se.setText("C");
                        }
                        if(section_code.equals("4")){
                            se.setText("D");
                        }
                        if(section_code.equals("5")){
                            se.setText("E");
                        }
                        if(section_code.equals("6")){
                            se.setText("F");
                        }
                        if(section_code.equals("7")){
                            se.setText("G");
                        }
                        if(section_code.equals("8")){
                            se.setText("H");
                        }

                        // Shift code from field 13: 1 shows Morning and 2 shows Day. "0" shows N/A
                        // and becomes an empty code.
                        shift_code =loginFields[13];
                        TextView shiftLabel=(TextView) findViewById(R.id.id3);
                        shiftLabel.setText("Shift");

                        TextView sh=(TextView)findViewById(R.id.student);

                        if(shift_code.equals("0")){
                            sh.setText("N/A");
                            shift_code="";
                        }
                        if(shift_code.equals("1")){
                            sh.setText("Morning");
                        }
                        if(shift_code.equals("2")){
                            sh.setText("Day");
                        }

                        session_code=loginFields[14];

                        // A session of "0" is sent as an empty parameter. No label here shows the
                        // session.
                        if(session_code.equals("0")){

                            session_code="";
                        }
                        group_code=loginFields[15];
                        TextView groupLabel=(TextView) findViewById(R.id.id4);
                        groupLabel.setText("Group");

                        TextView gp=(TextView)findViewById(R.id.group);
                        // Group code 1 shows Humanities, 2 Science and 3 Business studies. "0"
                        // shows N/A and is blanked for the request.
                        if(group_code.equals("0")){
                            gp.setText("N/A");
                            group_code="";
                        }
                        if(group_code.equals("1")){
                            gp.setText("Humanities");
                        }
                        if(group_code.equals("2")){
                            gp.setText("Science");
                        }
                        if(group_code.equals("3")){
                            gp.setText("Business studies");
                        }
                        // The token inside the record takes the place of the one from the intent.
                        token=loginFields[16];

                        // attendurl holds a queued submission URL and its date. When that URL is
                        // non-empty and a Wi-Fi or mobile network is active, the alert label is
                        // shown and starts blinking so the user can resend it. With no network the
                        // label is hidden. A toast reports the connection state in each case.
                        SharedPreferences attendurl=getSharedPreferences("attendurl",MODE_PRIVATE);
                        if(attendurl.contains("url")){
                            alert=(TextView)findViewById(R.id.alert);

                            response=attendurl.getString("url","");
                            date2=attendurl.getString("date","");

                            ConnectivityManager cm =
                                    (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


                            if (activeNetwork != null) { // connected to the internet
                                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                                    // connected to wifi
                                    answer="Connected to Wifi";
                                    if(response.equals("")){
                                        alert.setVisibility(View.GONE);
                                    }
                                    else {
                                        alert.setVisibility(View.VISIBLE);
                                        blink();
                                    }


                                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    // connected to network
                                    answer="Connected to Mobile Network";
                                    if(response.equals("")){
                                        alert.setVisibility(View.GONE);
                                    }
                                    else {

                                        alert.setVisibility(View.VISIBLE);
                                        blink();
                                    }
                                }
                            } else {

                                answer="No Internet Connection!";
                                alert.setVisibility(View.GONE);
                            }

                            Toast.makeText(getApplicationContext(),answer , Toast.LENGTH_LONG).show();



                        }
                        arrayList6 = new ArrayList<>();
                        // Posted to the main looper, so the request and the traffic snapshot run
                        // after onCreate returns rather than inside it.
                        new Handler().post(new Runnable() {
                            public void run() {
                                ReadJSONDashStdnum task = new ReadJSONDashStdnum();
                                // Every filter value comes from the record. Codes blanked above go
                                // out as empty parameters, and name, id, type, gender, religion
                                // and roll are always sent empty.
                                String url = "https://203.0.113.10/pathshala_2011_app/information/students_information/?token="+token+"&name=&id=&type=&class="+class_code+"&session="+session_code+"&section="+section_code+"&shift="+shift_code+"&group="+group_code+"&gender=&religion=&roll=";

                                task.execute(url);


                                // TrafficStats reports UNSUPPORTED when the device cannot count
                                // bytes. In that case only a notice is shown and no usage is
                                // stored.
                                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(
                                            Activity_teacher_student_attendance_report.this);

                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                }
                                else {
                                    // Bytes since the baseline are divided by 1,048,576, kept to
                                    // three decimals, then added to the restored daily totals. For
                                    // example, 2,097,152 bytes received gives "2.000", and with
                                    // total_receive at 1.5, in_net becomes "3.500".
                                    float receivedBytes= TrafficStats.getTotalRxBytes()- mStartRX;
                                    in_net= String.format(Locale.US, "%.3f", receivedBytes / (1024*1024));
                                    float sentBytes= TrafficStats.getTotalTxBytes()- mStartTX;
                                    out_net= String.format(Locale.US, "%.3f", sentBytes / (1024*1024));
                                    in_net= String.format(Locale.US, "%.3f",  Float.parseFloat(in_net));
                                    out_net= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                                    in_net= String.format(Locale.US, "%.3f", total_receive+Float.parseFloat(in_net));
                                    out_net= String.format(Locale.US, "%.3f", total_sent+Float.parseFloat(out_net));
                                    received= String.format(Locale.US, "%.3f", Float.parseFloat(in_net));
                                    sent= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                                    // The day total is received plus sent. The record is written
                                    // as date,sent,received,total, the same order onCreate splits
                                    // it back in.
                                    float t=  Float.parseFloat(in_net)+Float.parseFloat(out_net);
                                    today_net= String.format(Locale.US, "%.3f", t);
                                    SharedPreferences internet= getSharedPreferences("internet", MODE_PRIVATE);
                                    SharedPreferences.Editor e = internet.edit();
                                    e.putBoolean("net",true);
                                    e.putString("usage", formattedDate+","+sent+","+received+","+today_net);
                                    // commit writes synchronously, so the record is stored before
                                    // this Runnable returns.
                                    e.commit();

                                }
                            }
                        });
                    }
                    // An 11-field teacher record carries only the token. No header labels or
                    // student count are set, but the traffic snapshot still runs.
                    if(loginFields.length==11){
                        token=loginFields[10];
                        arrayList4= new ArrayList<ProductClass>();
                        arrayList5= new ArrayList<ProductClass>();
                        new Handler().post(new Runnable() {
                            public void run() {
                                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(
                                            Activity_teacher_student_attendance_report.this);

                                    alert.setTitle("Uh Oh!");
                                    alert.setMessage("Your device does not support traffic stat monitoring.");
                                    alert.show();
                                }
                                else {
                                    float receivedBytes= TrafficStats.getTotalRxBytes()- mStartRX;
                                    in_net= String.format(Locale.US, "%.3f", receivedBytes / (1024*1024));
                                    float sentBytes= TrafficStats.getTotalTxBytes()- mStartTX;
                                    out_net= String.format(Locale.US, "%.3f", sentBytes / (1024*1024));
                                    in_net= String.format(Locale.US, "%.3f",  Float.parseFloat(in_net));
                                    out_net= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                                    in_net= String.format(Locale.US, "%.3f", total_receive+Float.parseFloat(in_net));
                                    out_net= String.format(Locale.US, "%.3f", total_sent+Float.parseFloat(out_net));
                                    received= String.format(Locale.US, "%.3f", Float.parseFloat(in_net));
                                    sent= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                                    float t=  Float.parseFloat(in_net)+Float.parseFloat(out_net);
                                    today_net= String.format(Locale.US, "%.3f", t);
                                    SharedPreferences internet= getSharedPreferences("internet", MODE_PRIVATE);
                                    SharedPreferences.Editor e = internet.edit();
                                    e.putBoolean("net",true);
                                    e.putString("usage", formattedDate+","+sent+","+received+","+today_net);
                                    e.commit();

                                }
                            }
                        });
                    }
                }
                // An admin record takes its token from field 10. It reports connectivity in a
                // toast and records traffic; the queued-submission alert is not checked on this
                // path.
                if(des.equals("admin") || des.equals("Admin")) {
                    token=loginFields[10];
                    ConnectivityManager cm =
                            (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


                    if (activeNetwork != null) { // connected to the internet
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            // connected to wifi
                            answer="Connected to Wifi";

                        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // connected to network
                            answer="Connected to Mobile Network";

                        }
                    } else {

                        answer="No Internet Connection!";
                    }

                    Toast.makeText(getApplicationContext(),answer , Toast.LENGTH_LONG).show();

                    arrayList4= new ArrayList<ProductClass>();
                    arrayList5= new ArrayList<ProductClass>();
                    new Handler().post(new Runnable() {
                        public void run() {
                            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(
                                        Activity_teacher_student_attendance_report.this);

                                alert.setTitle("Uh Oh!");
                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                alert.show();
                            }
                            else {
                                float receivedBytes= TrafficStats.getTotalRxBytes()- mStartRX;
                                in_net= String.format(Locale.US, "%.3f", receivedBytes / (1024*1024));
                                float sentBytes= TrafficStats.getTotalTxBytes()- mStartTX;
                                out_net= String.format(Locale.US, "%.3f", sentBytes / (1024*1024));
                                in_net= String.format(Locale.US, "%.3f",  Float.parseFloat(in_net));
                                out_net= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                                in_net= String.format(Locale.US, "%.3f", total_receive+Float.parseFloat(in_net));
                                out_net= String.format(Locale.US, "%.3f", total_sent+Float.parseFloat(out_net));
                                received= String.format(Locale.US, "%.3f", Float.parseFloat(in_net));
                                sent= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                                float t=  Float.parseFloat(in_net)+Float.parseFloat(out_net);
                                today_net= String.format(Locale.US, "%.3f", t);
                                SharedPreferences internet= getSharedPreferences("internet", MODE_PRIVATE);
                                SharedPreferences.Editor e = internet.edit();
                                e.putBoolean("net",true);
                                e.putString("usage", formattedDate+","+sent+","+received+","+today_net);
                                e.commit();

                            }
                        }
                    });
                }
            }
        }
        // random 20-character key and its comma-separated character codes, passed on to the teacher attendance screen
        String AB = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";
        SecureRandom rnd = new SecureRandom();
        int i=1;
        String key="";
        // Twenty independent draws, each a uniform index into AB, so a character can appear more
        // than once.
        while(i<=20){

            key += AB.charAt(rnd.nextInt(AB.length()));
            i++;
        }
        final String finalKey=key;

        StringBuilder sb = new StringBuilder();

        // Each character becomes its decimal char code followed by ", ", and the last two
        // characters are cut off at the end. For example, "aB3" would give "97, 66, 51".
        for (char ch : key.toCharArray())
            sb.append((int)ch + ", ");
        String output = sb.toString();
        final String result=output.substring(0, output.length() - 2);

        // Moves the stored usage record into SQLite. With no record, the totals start at zero.
        // With a record, its figures are restored and a row is inserted; after that the row for
        // that date is replaced, and if the date is not today the preference is cleared and the
        // totals restart at zero.
        SharedPreferences usage= getSharedPreferences("internet", MODE_PRIVATE);
        if (!usage.contains("usage")) {
            total_internet=0;
            total_sent=0;
            total_receive=0;
        }
        if(usage.contains("usage")){
            internet=usage.getString("usage","");
            // An empty or "0" record counts as none, and the totals are zeroed in the else branch.
            if(!internet.equals("") && !internet.equals("0")){
                // The split order is date,sent,received,total, matching how the traffic updates
                // write the record. Fewer than four parts would make the indexing below throw.
                String[] net=internet.split(",");
                date_net=net[0];
                sent=net[1];
                total_sent=Float.parseFloat(sent);

                received=net[2];
                total_receive=Float.parseFloat(received);

                total_int=net[3];
                total_internet=Float.parseFloat(total_int);

                // This insert runs on every start where a record exists, before either date check.
                sqLiteHelper.insertData(date_net,received,sent,total_int);
                if(!date_net.equals(formattedDate)){
                    SharedPreferences internet= getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor e = internet.edit();
                    e.putBoolean("net",false);
                    e.putString("usage", "");
                    e.commit();

                    // getString(1) of every row is joined into one string and searched with
                    // contains, so the check passes if any row's second column includes the date
                    // text.
                    Cursor rscheck = sqLiteHelper.getAllData();
                    if (rscheck.getCount() == 0) {
                        // If the table reads back empty, onCreate returns here. None of the view
                        // lookups, listeners or the receiver registration below happen in that
                        // case.
                        return;
                    }
                    StringBuffer buffer = new StringBuffer();
                    while (rscheck.moveToNext()) {
                        buffer.append(rscheck.getString(1));
                    }
                    String gg=buffer.toString();
                    if(gg.contains(date_net)){
                        sqLiteHelper.deleteData(date_net).intValue();
                        sqLiteHelper.insertData(date_net,received,sent,total_int);

                    }
                    total_internet=0;
                    total_sent=0;
                    total_receive=0;

                }
                // A record from today is kept in the preference, and only its SQLite row is
                // rewritten with the same figures. The restored totals stay, so today's traffic
                // keeps adding to them.
                if(date_net.equals(formattedDate)){
                    Cursor rss = sqLiteHelper.getAllData();
                    if (rss.getCount() == 0) {
                        return;
                    }
                    StringBuffer buffer1 = new StringBuffer();
                    while (rss.moveToNext()) {
                        buffer1.append(rss.getString(1));
                    }
                    String ggs=buffer1.toString();
                    if(ggs.contains(formattedDate)){

                        sqLiteHelper.deleteData(formattedDate).intValue();
                        sqLiteHelper.insertData(formattedDate,received,sent,total_int);
                    }

                }

            }
            else{
                total_internet=0;
                total_sent=0;
                total_receive=0;

            }
        }

        lv = (ListView) findViewById(R.id.listView1);
        lv1=(ListView)findViewById(R.id.listView2);
        progres=(ProgressBar) findViewById(R.id.progressBar) ;
        alert=(TextView)findViewById(R.id.alert);
        error=(ImageView)findViewById(R.id.error);
        erroralert=(TextView)findViewById(R.id.erroralert);
        nodata=(TextView)findViewById(R.id.nodataalert);
        loader=(GifImageView) findViewById(R.id.loader);
        cc=(TextView)findViewById(R.id.cc);
        ss=(TextView)findViewById(R.id.ss);
        sh=(TextView)findViewById(R.id.sh);
        gp=(TextView)findViewById(R.id.gp);
        months=(TextView)findViewById(R.id.mon);
        ses=(TextView)findViewById(R.id.ses);
        dt=(TextView)findViewById(R.id.dt);
        // dt shows today's unpadded date until the date picker changes it.
        dt.setText(shownDate);

        final RelativeLayout date_rel=(RelativeLayout)findViewById(R.id.date_rel);
        final RelativeLayout mon_rel=(RelativeLayout)findViewById(R.id.mon_rel);
        final RelativeLayout ses_rel=(RelativeLayout)findViewById(R.id.ses_rel);

        // The result header starts in daily mode: the date row is shown and the month and session
        // rows are hidden. The result tasks switch these rows.
        date_rel.setVisibility(View.VISIBLE);
        mon_rel.setVisibility(View.GONE);
        ses_rel.setVisibility(View.GONE);

        ImageView img=(ImageView) findViewById(R.id.menu);

        // Opens a grid bottom sheet built from menu_main. The tapped item id picks the screen to
        // start, and the token is passed to every screen it starts.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BottomSheet.Builder moreMenu = new BottomSheet.Builder(Activity_teacher_student_attendance_report.this).title("Pathshala App").icon(R.mipmap.ic_launcher).grid().sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        switch (which) {
                            case R.id.issue_list:
                                // The teacher-attendance screen receives the random key, its
                                // comma-separated char codes, a fixed appid string, and the user's
                                // designation, code and name.
                                intent = new Intent(getBaseContext(), Activity_teacher_teacher_attendance.class);
                                intent.putExtra("key",finalKey);
                                intent.putExtra("ascii",result);
                                intent.putExtra("appid","042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                                intent.putExtra("token",token);
                                intent.putExtra("post",des);
                                intent.putExtra("teach_id",teacher_code);
                                intent.putExtra("teach_name",name);
                                intent.putExtra("school",school);
                                startActivity(intent);
                                break;

                            case R.id.team:
                                // The results screen is opened with pub_chk "0", while the
                                // marks-entry screen below gets "1".
                                intent = new Intent(getBaseContext(), ResultExamOptions.class);
                                intent.putExtra("token",token);
                                intent.putExtra("scl_name",school);
                                intent.putExtra("pub_chk","0");
                                startActivity(intent);
                                break;

                            case R.id.task_list:
                                intent = new Intent(getBaseContext(), Activity_TEACHER_student_attendance.class);
                                intent.putExtra("token",token);
                                intent.putExtra("school",school);
                                startActivity(intent);
                                break;

                            // Logout opens its own dialog instead of starting a screen directly.
                            case R.id.logout:
                                new Logout().showDialog(Activity_teacher_student_attendance_report.this, "");
                                break;

                            case R.id.vis_report:
                                intent = new Intent(getBaseContext(), Activity_TEACHER_marks_entry_edit.class);
                                intent.putExtra("token",token);
                                intent.putExtra("scl_name",school);
                                intent.putExtra("pub_chk","1");
                                startActivity(intent);
                                break;
                        }
                    }
                });
                moreMenu.show();
            }
        });
        TextView backing=(TextView) findViewById(R.id.backing);
        backing.setTypeface(font);
        // Resets savedpage to page=false and saved="", the same reset onBackPressed does. This
        // clears any marker set by the close-system-dialogs receiver when the user leaves this
        // way.
        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedpreferences = getSharedPreferences("savedpage", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("page", false);
                editor.putString("saved", "");
                editor.commit();

                Activity_teacher_student_attendance_report.this.finish();
            }
        });

        total_std =(TextView)findViewById(R.id.total_std);

        present_per =(TextView) findViewById(R.id.present);
        absent_per =(TextView) findViewById(R.id.absent);
        leave_per =(TextView) findViewById(R.id.leave);

        // l1 holds the daily totals and l2 the monthly ones. The result tasks show one, hide the
        // other and hide l20.
        l20=(LinearLayout)findViewById(R.id.l20);
        l1=(LinearLayout)findViewById(R.id.l1);
        l2=(LinearLayout)findViewById(R.id.l2);

        // Each filter label opens its selector dialog, and the dialogs write the chosen code back
        // into cls, sec, shift, session, month or group.
        class_name=(TextView)findViewById(R.id.class_name);
        class_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Classname().showdialog(Activity_teacher_student_attendance_report.this, "");

            }
        });

        sec_name=(TextView)findViewById(R.id.section);
        sec_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Secname().showdialog(Activity_teacher_student_attendance_report.this, "");
            }
        });

        shift_name=(TextView)findViewById(R.id.shift);
        shift_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Shiftname().showdialog(Activity_teacher_student_attendance_report.this, "");
            }
        });

        year_name=(TextView)findViewById(R.id.year);
        // years defaults to the current calendar year and is sent as the year of the monthly
        // request. Choosing a session replaces it with that session's display name.
        years=ayear;
        year_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Yearname().showdialog(Activity_teacher_student_attendance_report.this, "");
            }
        });

        month_name=(TextView)findViewById(R.id.month);
        month_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Monthname().showdialog(Activity_teacher_student_attendance_report.this, "");
            }
        });

        group_name=(TextView)findViewById(R.id.group);
        group_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Groupname().showdialog(Activity_teacher_student_attendance_report.this, "");
            }
        });

        date=(TextView)findViewById(R.id.date);
        // Opens a date picker set to today. Choosing a date greys out and disables the year and
        // month selectors, since viewData treats a picked date and a picked month as separate
        // modes.
        date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog  datePickerDialog =new DatePickerDialog (Activity_teacher_student_attendance_report.this,R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int tday) {

                                // day drives the dN key read by the daily tasks, so it has to
                                // change together with the label.
                                day=tday;
                                // DatePicker months are zero-based, hence the +1: month index 2 is
                                // shown as 3. No zero padding is added.
                                date.setText(year+"-"
                                        + (monthOfYear + 1) + "-" + day);
                                dt.setText(date.getText());
                                year_name.setClickable(false);
                                year_name.setTextColor(Color.parseColor("#7f8181"));
                                month_name.setClickable(false);
                                month_name.setTextColor(Color.parseColor("#7f8181"));
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        roll=(EditText)findViewById(R.id.roll);

        TextView cross=(TextView)findViewById(R.id.cross);
        // Sets every filter label back to its placeholder text and re-enables the date, month and
        // year selectors. Only labels and the roll box are reset: cls, sec, shift, group, month,
        // session and years keep their last values, and viewData reads those values alongside the
        // placeholder checks.
        cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Toast.makeText(Activity_teacher_student_attendance_report.this, "Form Reset !", Toast.LENGTH_SHORT)
                        .show();
                class_name.setText("Select Class");
                sec_name.setText("Select Section");
                shift_name.setText("Select Shift");
                year_name.setText("Select Year");
                ses.setText("Select Year");
                year_name.setClickable(true);
                year_name.setTextColor(Color.parseColor("#004480"));

                month_name.setText("Select Month");
                months.setText("Select Month");
                month_name.setClickable(true);
                month_name.setTextColor(Color.parseColor("#004480"));

                date.setText("Select Date");
                dt.setText("Select Date");
                date.setClickable(true);
                date.setTextColor(Color.parseColor("#004480"));
                roll.setText("");
                presentstudentnumber.setText("");
                absentstudentnumber.setText("");
                leavestudentnumber.setText("");
                totalstudentnumber.setText("");
            }
        });

        TextView search=(TextView)findViewById(R.id.searching);
        // Hides the keyboard and any earlier error and no-data notices, then runs viewData.
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // getCurrentFocus can be null when nothing has focus. The catch swallows the
                // resulting exception so the search still runs.
                try {

                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }

                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);

                viewData();

            }
        });

        // totalstd shows the daily row count and totalstd1 the monthly one. totalstd is the same
        // R.id.total view as totalstudentnumber.
        totalstd =(TextView) findViewById(R.id.total);
        totalstd1 =(TextView) findViewById(R.id.total1);

        // ACTION_CLOSE_SYSTEM_DIALOGS is sent when the system asks open dialogs to close, for
        // example on Home. The receiver marks savedpage with saved="1", which onStart reads to
        // open PinLoginSquare1 when the activity comes back. It is registered here and
        // unregistered in onDestroy.
        IntentFilter closeDialog = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeDialogReceiver=new BroadcastReceiver(){
            @Override
            public  void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                    SharedPreferences sharedpreferences = getBaseContext().getSharedPreferences("savedpage", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("page", true);
                    editor.putString("saved", "1");
                    editor.commit();
                }
            }
        },closeDialog);
    }
    /**
     * Leaving by Back clears the savedpage marker, so this exit does not count as one that needs
     * the PIN screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences sharedpreferences = getSharedPreferences("savedpage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("page", false);
        editor.putString("saved", "");

        editor.commit();
    }
    /**
     * Runs each time the activity becomes visible. If savedpage holds saved="1", set by the
     * close-dialogs receiver and not cleared by Back or the back arrow, it starts PinLoginSquare1
     * on top of this screen. A missing key counts as "0".
     */
    @Override
    public void onStart(){
        super.onStart();

        counter++;
        SharedPreferences savedp = getSharedPreferences("savedpage", MODE_PRIVATE);
        if(savedp.contains("saved")){
            savedpage=savedp.getString("saved","");
        }

        if(!savedp.contains("saved")){
            savedpage="0";
        }
        if(savedpage.equals("1")) {
            Intent in = new Intent(getBaseContext(), PinLoginSquare1.class);
            startActivity(in);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        counter--;
    }
    /**
     * Unregisters the receiver from onCreate. The null check covers a create that returned early,
     * before it registered the receiver.
     */
    @Override
    protected void onDestroy() {
        if(closeDialogReceiver!=null){
            unregisterReceiver(closeDialogReceiver);
        }
        super.onDestroy();
    }
    // reads the whole response body of the given url
    private String readURL(String theUrl) {
        StringBuilder content = new StringBuilder();

        // On any exception, such as no network or a refused connection, the stack trace is printed
        // and whatever was read so far is returned, often an empty string. The callers then fail
        // to parse it and take their JSONException path.
        try {
            URL url = new URL(theUrl);

            URLConnection urlConnection = url.openConnection();

            BufferedReader bufferedReader = new BufferedReader(

                    new InputStreamReader(urlConnection.getInputStream()));

            String line;

            while ((line = bufferedReader.readLine()) != null) {

                // readLine strips line endings, so "\n" is added back after each line.
                content.append(line + "\n");

            }

            bufferedReader.close();
        }catch(Exception e){

            e.printStackTrace();

        }

        return content.toString();
    }

    /**
     * Section selector. It opens a dialog on popup_class_list, starts a fetch of school_info into
     * a fresh list and stores a traffic snapshot. A tap on a row saves the chosen section code in
     * sec and shows its name.
     */
    public class Secname {

        public void showdialog(final AppCompatActivity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            // today_date keys the usage snapshot this dialog writes, in place of the formattedDate
            // taken at onCreate.
            today_date = mdformat.format(c.getTime());

            final TextView title=(TextView)dialog.findViewById(R.id.title);
            title.setText("Choose Section");
            // class_lv is a single field shared by all selector dialogs. Each fetch task sets its
            // adapter on whichever list was assigned most recently.
            class_lv = (ListView) dialog.findViewById(R.id.listView);
            arrayList1= new ArrayList<ProductClass>();
            // showdialog is called on the main thread, so runOnUiThread runs this body at once.
            // The task still downloads on its own background thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    ReadJSON1 p= new ReadJSON1();
                    String url = "https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token;
                    p.execute(url);

                    // Same traffic snapshot as in onCreate, adding bytes since the baseline to the
                    // restored totals and writing date,sent,received,total.
                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(
                                Activity_teacher_student_attendance_report.this);

                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();
                    }
                    else {
                        float receivedBytes= TrafficStats.getTotalRxBytes()- mStartRX;
                        in_net= String.format(Locale.US, "%.3f", receivedBytes / (1024*1024));
                        float sentBytes= TrafficStats.getTotalTxBytes()- mStartTX;
                        out_net= String.format(Locale.US, "%.3f", sentBytes / (1024*1024));
                        in_net= String.format(Locale.US, "%.3f",  Float.parseFloat(in_net));
                        out_net= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                        in_net= String.format(Locale.US, "%.3f", total_receive+Float.parseFloat(in_net));
                        out_net= String.format(Locale.US, "%.3f", total_sent+Float.parseFloat(out_net));
                        received= String.format(Locale.US, "%.3f", Float.parseFloat(in_net));
                        sent= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                        float t=  Float.parseFloat(in_net)+Float.parseFloat(out_net);
                        today_net= String.format(Locale.US, "%.3f", t);
                        SharedPreferences internet= getSharedPreferences("internet", MODE_PRIVATE);
                        SharedPreferences.Editor e = internet.edit();
                        e.putBoolean("net",true);
                        e.putString("usage", today_date+","+sent+","+received+","+today_net);
                        e.commit();

                    }
                }
            });

            // position indexes arrayList1 directly; this matches the rows because the adapter is
            // built on the same list.
            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                    String itemId=arrayList1.get(position).getID();
                    sec=itemId;
                    String itemName=arrayList1.get(position).getClassName();
                    sec_name.setText(itemName);
                    ss.setText(itemName);
                    dialog.dismiss();

                }
            });

            dialog.show();
        }

    }
    /**
     * Parses school_info.section into rows of (section_code, section_name). On a parse failure the
     * list keeps only the rows read so far, and the adapter is set in either case, so the dialog
     * can show an empty list.
     */
    class ReadJSON1 extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL(params[0]);
        }
        @Override
        protected void onPostExecute(String result) {

            try {
                JSONObject jobj=new JSONObject(result);
                JSONObject school_info=jobj.getJSONObject("school_info");

                JSONArray jarray = school_info.getJSONArray("section");


                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object = jarray.getJSONObject(i);


                    arrayList1.add(new ProductClass(object.getString("section_code"),object.getString("section_name")));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList1);
            class_lv.setAdapter(adapter);
        }


    }//class end here//

    /**
     * Shift selector. It follows the same steps as the section selector, and the chosen code goes
     * into shift.
     */
    public class Shiftname {

        public void showdialog(final AppCompatActivity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            today_date = mdformat.format(c.getTime());

            final TextView title=(TextView)dialog.findViewById(R.id.title);
            title.setText("Choose Shift");
            class_lv = (ListView) dialog.findViewById(R.id.listView);
            arrayList2= new ArrayList<ProductClass>();
            runOnUiThread(new Runnable() {
                public void run() {
                    ReadJSON2 p= new ReadJSON2();
                    String url = "https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token;
                    p.execute(url);

                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(
                                Activity_teacher_student_attendance_report.this);

                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();
                    }
                    else {
                        float receivedBytes= TrafficStats.getTotalRxBytes()- mStartRX;
                        in_net= String.format(Locale.US, "%.3f", receivedBytes / (1024*1024));
                        float sentBytes= TrafficStats.getTotalTxBytes()- mStartTX;
                        out_net= String.format(Locale.US, "%.3f", sentBytes / (1024*1024));
                        in_net= String.format(Locale.US, "%.3f",  Float.parseFloat(in_net));
                        out_net= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                        in_net= String.format(Locale.US, "%.3f", total_receive+Float.parseFloat(in_net));
                        out_net= String.format(Locale.US, "%.3f", total_sent+Float.parseFloat(out_net));
                        received= String.format(Locale.US, "%.3f", Float.parseFloat(in_net));
                        sent= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                        float t=  Float.parseFloat(in_net)+Float.parseFloat(out_net);
                        today_net= String.format(Locale.US, "%.3f", t);
                        SharedPreferences internet= getSharedPreferences("internet", MODE_PRIVATE);
                        SharedPreferences.Editor e = internet.edit();
                        e.putBoolean("net",true);
                        e.putString("usage", today_date+","+sent+","+received+","+today_net);
                        e.commit();

                    }
                }
            });

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // The code goes into shift for the request, and the name goes to both the form
                    // label and the sh header label.
                    String itemId=arrayList2.get(position).getID();
                    shift=itemId;
                    String itemName=arrayList2.get(position).getClassName();
                    shift_name.setText(itemName);
                    sh.setText(itemName);
                    dialog.dismiss();

                }
            });

            dialog.show();
        }

    }
    /**
     * Parses school_info.shift into rows of (shift_code, shift_name) and sets them on the shared
     * dialog list, even if parsing stopped early.
     */
    class ReadJSON2 extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL(params[0]);
        }
        @Override
        protected void onPostExecute(String result) {

            try {
                JSONObject jobj=new JSONObject(result);
                JSONObject school_info=jobj.getJSONObject("school_info");

                JSONArray jarray = school_info.getJSONArray("shift");


                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object = jarray.getJSONObject(i);


                    arrayList2.add(new ProductClass(object.getString("shift_code"),object.getString("shift_name")));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList2);
            class_lv.setAdapter(adapter);
        }


    }//class end here//

    /**
     * Session selector titled "Choose Session". The chosen code goes into session and the display
     * name into years, which the monthly request sends as its year.
     */
    public class Yearname {

        public void showdialog(final AppCompatActivity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            today_date = mdformat.format(c.getTime());

            final TextView title=(TextView)dialog.findViewById(R.id.title);
            title.setText("Choose Session");
            class_lv = (ListView) dialog.findViewById(R.id.listView);
            arrayList3= new ArrayList<ProductClass>();
            runOnUiThread(new Runnable() {
                public void run() {
                    ReadJSON3 p= new ReadJSON3();
                    String url = "https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token;
                    p.execute(url);

                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(
                                Activity_teacher_student_attendance_report.this);

                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();
                    }
                    else {
                        float receivedBytes= TrafficStats.getTotalRxBytes()- mStartRX;
                        in_net= String.format(Locale.US, "%.3f", receivedBytes / (1024*1024));
                        float sentBytes= TrafficStats.getTotalTxBytes()- mStartTX;
                        out_net= String.format(Locale.US, "%.3f", sentBytes / (1024*1024));
                        in_net= String.format(Locale.US, "%.3f",  Float.parseFloat(in_net));
                        out_net= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                        in_net= String.format(Locale.US, "%.3f", total_receive+Float.parseFloat(in_net));
                        out_net= String.format(Locale.US, "%.3f", total_sent+Float.parseFloat(out_net));
                        received= String.format(Locale.US, "%.3f", Float.parseFloat(in_net));
                        sent= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                        float t=  Float.parseFloat(in_net)+Float.parseFloat(out_net);
                        today_net= String.format(Locale.US, "%.3f", t);
                        SharedPreferences internet= getSharedPreferences("internet", MODE_PRIVATE);
                        SharedPreferences.Editor e = internet.edit();
                        e.putBoolean("net",true);
                        e.putString("usage", today_date+","+sent+","+received+","+today_net);
                        e.commit();

                    }
                }
            });

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    String itemId=arrayList3.get(position).getID();
                    session=itemId;
                    years=arrayList3.get(position).getClassName();

                    String itemName=arrayList3.get(position).getClassName();
                    year_name.setText(itemName);
                    ses.setText(itemName);
                    // Picking a session greys out and disables the date selector, matching what
                    // the month selector does.
                    date.setClickable(false);
                    date.setTextColor(Color.parseColor("#7f8181"));
                    dialog.dismiss();

                }
            });

            dialog.show();
        }

    }
    /**
     * Parses school_info.session into rows of (session_code, session_name) for the session dialog.
     */
    class ReadJSON3 extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL(params[0]);
        }
        @Override
        protected void onPostExecute(String result) {

            try {
                JSONObject jobj=new JSONObject(result);
                JSONObject school_info=jobj.getJSONObject("school_info");

                JSONArray jarray = school_info.getJSONArray("session");


                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object = jarray.getJSONObject(i);


                    arrayList3.add(new ProductClass(object.getString("session_code"),object.getString("session_name")));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList3);
            class_lv.setAdapter(adapter);
        }


    }//class end here//

    /**
     * Group selector. It follows the same steps as the section selector, and the chosen code goes
     * into group.
     */
    public class Groupname {

        public void showdialog(final AppCompatActivity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            today_date = mdformat.format(c.getTime());

            final TextView title=(TextView)dialog.findViewById(R.id.title);
            title.setText("Choose Group");
            class_lv = (ListView) dialog.findViewById(R.id.listView);
            arrayList4= new ArrayList<ProductClass>();
            runOnUiThread(new Runnable() {
                public void run() {
                    ReadJSON4 p= new ReadJSON4();
                    String url = "https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token;
                    p.execute(url);

                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(
                                Activity_teacher_student_attendance_report.this);

                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();
                    }
                    else {
                        float receivedBytes= TrafficStats.getTotalRxBytes()- mStartRX;
                        in_net= String.format(Locale.US, "%.3f", receivedBytes / (1024*1024));
                        float sentBytes= TrafficStats.getTotalTxBytes()- mStartTX;
                        out_net= String.format(Locale.US, "%.3f", sentBytes / (1024*1024));
                        in_net= String.format(Locale.US, "%.3f",  Float.parseFloat(in_net));
                        out_net= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                        in_net= String.format(Locale.US, "%.3f", total_receive+Float.parseFloat(in_net));
                        out_net= String.format(Locale.US, "%.3f", total_sent+Float.parseFloat(out_net));
                        received= String.format(Locale.US, "%.3f", Float.parseFloat(in_net));
                        sent= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                        float t=  Float.parseFloat(in_net)+Float.parseFloat(out_net);
                        today_net= String.format(Locale.US, "%.3f", t);
                        SharedPreferences internet= getSharedPreferences("internet", MODE_PRIVATE);
                        SharedPreferences.Editor e = internet.edit();
                        e.putBoolean("net",true);
                        e.putString("usage", today_date+","+sent+","+received+","+today_net);
                        e.commit();

                    }
                }
            });

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // The code goes into group for the request, and the name goes to the form
                    // label and the gp header label.
                    String itemId=arrayList4.get(position).getID();
                    group=itemId;
                    String itemName=arrayList4.get(position).getClassName();
                    group_name.setText(itemName);
                    gp.setText(itemName);
                    dialog.dismiss();

                }
            });

            dialog.show();
        }

    }
    /**
     * Parses school_info.group into rows of (group_code, group_name) for the group dialog.
     */
    class ReadJSON4 extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL(params[0]);
        }
        @Override
        protected void onPostExecute(String result) {

            try {
                JSONObject jobj=new JSONObject(result);
                JSONObject school_info=jobj.getJSONObject("school_info");

                JSONArray jarray = school_info.getJSONArray("group");


                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object = jarray.getJSONObject(i);


                    arrayList4.add(new ProductClass(object.getString("group_code"),object.getString("group_name")));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList4);
            class_lv.setAdapter(adapter);
        }


    }//class end here//

    /**
     * Month selector with no fetch and no traffic snapshot: twelve fixed names in a simple list.
     * Position 0 to 11 maps to month "1" to "12", a full name for the form and a three-letter
     * label for the header. For example, position 8 gives "9", September and Sep. Each choice
     * disables the date selector and closes the dialog.
     */
    public class Monthname {

        public void showdialog(final AppCompatActivity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            today_date = mdformat.format(c.getTime());

            final TextView title=(TextView)dialog.findViewById(R.id.title);
            title.setText("Choose Month");
            class_lv = (ListView) dialog.findViewById(R.id.listView);
            String[] monthNames={"January","February","March","April","May","June","July","August","September","October","November","December"};

            ArrayAdapter adapter=new ArrayAdapter<String>(Activity_teacher_student_attendance_report.this,
                    android.R.layout.simple_list_item_1,
                    monthNames
            );

            class_lv.setAdapter(adapter);

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override

                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // getPositionForView returns the tapped row's index, the same value as
                    // position for a visible row.
                    int pos=adapterView.getPositionForView(view);
                    if(pos==0){
                        month="1";
                        month_name.setText("January");
                        months.setText("Jan");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if(pos==1){

                        month="2";
                        month_name.setText("February");
                        months.setText("Feb");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();

                    }
                    if(pos==2){
                        month="3";
                        month_name.setText("March");
                        months.setText("Mar");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if(pos==3){
                        month="4";
                        month_name.setText("April");
                        months.setText("Apr");

                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if(pos==4){
                        month="5";
                        month_name.setText("May");
                        months.setText("May");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if(pos==5){
                        month="6";
                        month_name.setText("June");
                        months.setText("Jun");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if(pos==6){
                        month="7";
                        month_name.setText("July");
                        months.setText("Jul");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if(pos==7){
                        month="8";
                        month_name.setText("August");
                        months.setText("Aug");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if(pos==8){
                        month="9";
                        month_name.setText("September");
                        months.setText("Sep");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if(pos==9){
                        month="10";
                        month_name.setText("October");
                        months.setText("Oct");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if(pos==10){
                        month="11";
                        month_name.setText("November");
                        months.setText("Nov");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if(pos==11){
                        month="12";
                        month_name.setText("December");
                        months.setText("Dec");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }

                }
            });



            dialog.show();
        }

    }

    /**
     * Class selector. It follows the same steps as the section selector, but no title is set, so
     * the layout's default title stays.
     */
    public class Classname {

        public void showdialog(final AppCompatActivity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            today_date = mdformat.format(c.getTime());

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            arrayList= new ArrayList<ProductClass>();
            runOnUiThread(new Runnable() {
                public void run() {
                    ReadJSON p= new ReadJSON();
                    String url = "https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token;
                    p.execute(url);

                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(
                                Activity_teacher_student_attendance_report.this);

                        alert.setTitle("Uh Oh!");
                        alert.setMessage("Your device does not support traffic stat monitoring.");
                        alert.show();
                    }
                    else {
                        float receivedBytes= TrafficStats.getTotalRxBytes()- mStartRX;
                        in_net= String.format(Locale.US, "%.3f", receivedBytes / (1024*1024));
                        float sentBytes= TrafficStats.getTotalTxBytes()- mStartTX;
                        out_net= String.format(Locale.US, "%.3f", sentBytes / (1024*1024));
                        in_net= String.format(Locale.US, "%.3f",  Float.parseFloat(in_net));
                        out_net= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                        in_net= String.format(Locale.US, "%.3f", total_receive+Float.parseFloat(in_net));
                        out_net= String.format(Locale.US, "%.3f", total_sent+Float.parseFloat(out_net));
                        received= String.format(Locale.US, "%.3f", Float.parseFloat(in_net));
                        sent= String.format(Locale.US, "%.3f",  Float.parseFloat(out_net));
                        float t=  Float.parseFloat(in_net)+Float.parseFloat(out_net);
                        today_net= String.format(Locale.US, "%.3f", t);
                        SharedPreferences internet= getSharedPreferences("internet", MODE_PRIVATE);
                        SharedPreferences.Editor e = internet.edit();
                        e.putBoolean("net",true);
                        e.putString("usage", today_date+","+sent+","+received+","+today_net);
                        e.commit();

                    }
                }
            });

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // cls receives the class code that viewData sends. The name goes to
                    // class_name, whose text viewData checks against "Select Class".
                    String itemId=arrayList.get(position).getID();
                    cls=itemId;
                    String itemName=arrayList.get(position).getClassName();
                    class_name.setText(itemName);
                    cc.setText(itemName);
                    dialog.dismiss();

                }
            });

            dialog.show();
        }

    }
    /**
     * Parses school_info.class into rows of (class_code, class_name) for the class dialog.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL(params[0]);
        }
        @Override
        protected void onPostExecute(String result) {

            try {
                JSONObject jobj=new JSONObject(result);
                JSONObject school_info=jobj.getJSONObject("school_info");

                JSONArray jarray = school_info.getJSONArray("class");


                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object = jarray.getJSONObject(i);


                    arrayList.add(new ProductClass(object.getString("class_code"),object.getString("class_name")));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList);
            class_lv.setAdapter(adapter);
        }


    }//class end here//
    /**
     * Picks the request from the label texts rather than from the stored codes. A class must be
     * picked first. A picked date with no year or month gives a daily request, and a picked year
     * and month with no date gives a monthly one; other combinations only show a toast. The codes
     * cls, sec, shift, group and month and the typed roll go into the URL unchanged.
     */
    public void viewData() {
        // Copied into finals because the Runnables below read them.
        final String classes=cls;
        final String section=sec;
        final String shift1=shift;
        final String grp=group;
        final String mon=month;
        final String date1=date.getText().toString();
        final String rollno=roll.getText().toString();
        String years_name=year_name.getText().toString();
        String mont=month_name.getText().toString();
        final String days=String.valueOf(day);
        String class1=class_name.getText().toString();
        String sec3=sec_name.getText().toString();
        String shift2=shift_name.getText().toString();
        String group1=group_name.getText().toString();
        String day2=date.getText().toString();

        // "Select Class" is the label's placeholder, so a class label that still shows it stops
        // the search here.
        if(class1.equals("Select Class")){
            Toast.makeText(this,"Please Select a Class",Toast.LENGTH_SHORT).show();
        }
        else if(!day2.equals("Select Date") && years_name.equals("Select Year") && mont.equals("Select Month")){
            // Daily mode. With a roll typed, only that student's row is requested, and
            // ReadJSONDailySingle also fills the name and roll header. In both daily cases the
            // daily list lv1 replaces the monthly list lv.
            if(!rollno.equals("")&& years_name.equals("Select Year") && mont.equals("Select Month")) {
                loader.setVisibility(View.VISIBLE);
                arrayListAttend = new ArrayList<ProductDailyAttend>();
                runOnUiThread(new Runnable() {
                    public void run() {
                        ReadJSONDailySingle task = new ReadJSONDailySingle();

                        // The date parameter is the label text in the year-month-day shape written
                        // by the picker. Session, month and year are sent empty.
                        String url = "https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&class="+classes+"&date="+date1+"&section="+section+"&shift="+shift1+"&session=&group="+grp+"&roll="+rollno+"&month=&year=";
                        task.execute(url);

                    }
                });
                lv.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);
            }

            // With no roll, the whole class is requested for that day, and the roll parameter goes
            // out empty.
            if(rollno.equals("")&& years_name.equals("Select Year") && mont.equals("Select Month")) {
                loader.setVisibility(View.VISIBLE);
                arrayListAttend = new ArrayList<ProductDailyAttend>();
                runOnUiThread(new Runnable() {
                    public void run() {
                        ReadJSONDaily task = new ReadJSONDaily();
                        String url = "https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&class="+classes+"&date="+date1+"&section="+section+"&shift="+shift1+"&session=&group="+grp+"&roll=&month=&year=";
                        task.execute(url);

                    }
                });
                lv.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);
            }
        }
        else if(years_name.equals("Select Year") || mont.equals("Select Month") || !date1.equals("Select Date")) {
            // Reached when the date, year and month labels do not form either mode: for example a
            // date together with a year, or a year with no month and no date.
            Toast.makeText(this, "Please Select Date or Year and Month", Toast.LENGTH_SHORT).show();
        }

        else{

            // Monthly mode with year and month chosen and no date. This request carries the typed
            // roll text, which is empty when nothing was typed, with month and years. The monthly
            // list lv replaces lv1.
            if(!roll.equals("") && !mont.equals("Select Month") && date1.equals("Select Date")) {
                loader.setVisibility(View.VISIBLE);
                arrayListAttend1 = new ArrayList<ProductMonthlyAttend>();
                runOnUiThread(new Runnable() {
                    public void run() {
                        ReadJSONMonthly task = new ReadJSONMonthly();
                        String url = "https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&class="+classes+"&date=&section="+section+"&shift="+shift1+"&session=&group="+grp+"&roll="+rollno+"&month="+mon+"&year="+years;
                        task.execute(url);
                    }
                });
                lv1.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            }
            // The second monthly request sends an empty roll parameter for the whole class.
            if(roll.equals("")) {
                if(!mont.equals("Select Month") && date1.equals("Select Date")) {

                    // Animates the progress bar's progress from 0 to 100 over 15,000 ms, slowing
                    // toward the end.
                    ObjectAnimator anim = ObjectAnimator.ofInt(progres, "progress", 0, 100);
                    anim.setDuration(1500 * 10);

                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.start();
                    loader.setVisibility(View.VISIBLE);
                    arrayListAttend1 = new ArrayList<ProductMonthlyAttend>();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ReadJSONMonthly task = new ReadJSONMonthly();
                            String url = "https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&class="+classes+"&date=&section="+section+"&shift="+shift1+"&session=&group="+grp+"&roll=&month="+mon+"&year="+years;
                            task.execute(url);
                        }
                    });

                    lv1.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Daily report for a whole class. Each row's status for the selected day is counted, and the
     * list, totals and percentages replace the filter form.
     */
    class ReadJSONDaily extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL1(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                loader.setVisibility(View.GONE);
                // dayKey is "d" plus the unpadded day, so day 7 reads d7. A row missing that key
                // throws and ends the loop.
                int dayOfMonth=day;
                String dayKey="d"+dayOfMonth;
                JSONObject json = new JSONObject(result);
                JSONObject data = json.getJSONObject("data");
                JSONArray jarray = data.getJSONArray("attendance");

                // The counts start from zero so a second search does not add to the previous one.
                present=0;
                absent=0;
                leave=0;
                total=0;
                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object = jarray.getJSONObject(i);

                    arrayListAttend.add(new ProductDailyAttend(object.getString("attendance_id"),object.getString(dayKey),object.getString("student_name"),object.getString("roll_number")));
                    String pres = arrayListAttend.get(i).getDay();

                    // Status "0" and "1" count as present, "2" as absent and "3" as leave; "4" is
                    // also counted as present below. Any other value is not counted. For example,
                    // statuses 1,2,4,3,0 give present 3, absent 1 and leave 1.
                    if (pres.equals("0")||pres.equals("1")) {
                        present = present + 1;

                    }
                    if (pres.equals("2")) {
                        absent = absent + 1;
                    }
                    if (pres.equals("3")) {
                        leave = leave + 1;
                    }
                    if (pres.equals("4")) {
                        present = present + 1;

                    }

                }

            } catch (JSONException e) {
                // A bad or empty body shows the error image and text. Rows parsed before the
                // failure are still shown below.
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);

            }

            final CustomListAdapterAttendDaily adapter = new CustomListAdapterAttendDaily(getApplicationContext(), R.layout.attendance_list_item, arrayListAttend);
            // An empty list hides the daily list. The no-data notice appears only while a network
            // is active, so an offline failure leaves just the error views set above.
            if(adapter.isEmpty()){
                lv1.setVisibility(View.GONE);
                ConnectivityManager cm =
                        (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if(activeNetwork!=null) {
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);
                }
                else{
                    nodata.setVisibility(View.GONE);
                }
            }
            else {
                lv1.setVisibility(View.VISIBLE);
                lv1.setClickable(false);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                lv1.setAdapter(adapter);
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.GONE);

                // The total is the number of rows shown, and it is the denominator of every
                // percentage below.
                String student_num = String.valueOf(lv1.getAdapter().getCount());

                totalstd.setText(student_num);
                l20.setVisibility(View.GONE);
                final RelativeLayout date_rel=(RelativeLayout)findViewById(R.id.date_rel);
                final RelativeLayout mon_rel=(RelativeLayout)findViewById(R.id.mon_rel);
                final RelativeLayout ses_rel=(RelativeLayout)findViewById(R.id.ses_rel);

                date_rel.setVisibility(View.VISIBLE);
                mon_rel.setVisibility(View.GONE);
                ses_rel.setVisibility(View.GONE);
                final ScrollView sc = (ScrollView) findViewById(R.id.sc);
                items.setVisibility(View.GONE);

                // count is bumped along with hiding the form. When the form was open with count
                // even, it becomes odd, matching the hidden state, so the next arrow tap reopens
                // it.
                count++;

                dropdown.setImageResource(R.drawable.dropdown);

                String pr=String.valueOf(present);
                String ab=String.valueOf(absent);
                String lve=String.valueOf(leave);

                if(pr.equals("0")){
                    presentstudentnumber.setText("0");

                }
                else{
                    presentstudentnumber.setText(pr);
                }
                if(ab.equals("0")){
                    absentstudentnumber.setText("0");

                }
                else{
                    absentstudentnumber.setText(ab);
                }
                if(lve.equals("0")){
                    leavestudentnumber.setText("0");

                }
                else{
                    leavestudentnumber.setText(lve);
                }


                // A zero count shows "0.00%" and stores 0.08 instead of dividing. Otherwise the
                // share is count divided by total times 100, printed with two decimals. For
                // example, 15 present out of 40 gives 37.5, shown as "37.50%".
                if(pr.equals("0")) {
                    presentPercentValue = (float) 0.08;
                    present_per.setText("0.00"+"%");
                }
                else {

                    presentPercentValue = Float.parseFloat(pr);
                    Float tot_std= Float.parseFloat(student_num);
                    pres_per=(float)((presentPercentValue/tot_std)*100.0);
                    String pres_text=String.format("%.02f", pres_per);
                    // a zero fraction is dropped, e.g. "50.00" is shown as "50"
                    if(pres_text.contains(".00")){
                        present_per.setText(pres_text.replace(".00","")+"%");
                    }
                    else{
                        present_per.setText(pres_text+"%");
                    }
                }
                // Same rule for absent: 3 out of 40 gives 7.5, shown as "7.50%", and 10 out of 40
                // gives "25.00", shown as "25%".
                if(ab.equals("0")) {
                    absentPercentValue = (float) 0.08;
                    absent_per.setText("0.00"+"%");
                }
                else {

                    absentPercentValue = Float.parseFloat(ab);
                    Float tot_std= Float.parseFloat(student_num);
                    ab_per=(float)((absentPercentValue/tot_std)*100.0);
                    String ab_text=String.format("%.02f", ab_per);
                    if(ab_text.contains(".00")){
                        absent_per.setText(ab_text.replace(".00","")+"%");
                    }
                    else{
                        absent_per.setText(ab_text+"%");
                    }
                }

                // Same rule for leave: 1 out of 3 gives 33.333…, printed as "33.33%".
                if(lve.equals("0")) {
                    leavePercentValue = (float) 0.08;
                    leave_per.setText("0.00"+"%");
                }
                else {

                    leavePercentValue = Float.parseFloat(lve);
                    Float tot_std = Float.parseFloat(student_num);

                    lea_per=(float)((leavePercentValue/tot_std)*100.0);
                    String lea_text=String.format("%.02f", lea_per);
                    if(lea_text.contains(".00")){
                        leave_per.setText(lea_text.replace(".00","")+"%");
                    }
                    else{
                        leave_per.setText(lea_text+"%");
                    }
                }
            }

        }



    }//class end here//
    /**
     * Toggles the alert label about once a second. A new thread sleeps 1000 ms, then the handler
     * flips the label between VISIBLE and INVISIBLE and calls blink again unless the activity has
     * been destroyed.
     */
    public void blink() {
        // The handler is tied to the thread that calls blink, the main thread here, so each flip
        // runs on the UI thread.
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
                        // The click listener that opens the resend dialog is attached each time
                        // the label turns visible again. So it only becomes tappable after the
                        // first full cycle, about two seconds after blinking starts.
                        if(alert.getVisibility()== View.INVISIBLE){
                            alert.setVisibility(View.VISIBLE);

                            alert.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    new Alerts().showdialog(Activity_teacher_student_attendance_report.this, "");

                                }
                            });
                        }
                        else{
                            alert.setVisibility(View.INVISIBLE);
                        }

                        if(!isDestroyed()){
                            blink();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Resend dialog for the queued submission. It shows the stored date. Yes sends the stored URL
     * through BackgroundGet, and No clears the queue in the attendurl preferences without sending.
     */
    public class Alerts {

        public void showdialog(final AppCompatActivity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.offline_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView date=(TextView)dialog.findViewById(R.id.date);
            date.setText(date2);

            Button yes=(Button)dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final String url=response;
                    String date=date2;

                    new BackgroundGet(new DefaultHttpClient(), url) {
                        @Override
                        protected void onPostExecute(Exception failure) {
                            // A null failure is taken as success: the queue is cleared and the
                            // alert hidden. On failure the queue and alert stay as they were, so
                            // the user can try again.
                            if (failure == null) {
                                Toast.makeText(Activity_teacher_student_attendance_report.this, "Previous Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                SharedPreferences ediurl=getSharedPreferences("attendurl",MODE_PRIVATE);
                                SharedPreferences.Editor editurl=ediurl.edit();
                                editurl.putBoolean("atturl",false);
                                editurl.putString("url","");
                                editurl.putString("date","");
                                editurl.commit();
                                alert.setVisibility(View.GONE);
                            }
                        }
                    }.execute();
                }
            });

            Button no=(Button)dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The queued URL and date are emptied, so the next onCreate finds an empty url
                    // and hides the alert.
                    SharedPreferences ediurl=getSharedPreferences("attendurl",MODE_PRIVATE);
                    SharedPreferences.Editor editurl=ediurl.edit();
                    editurl.putBoolean("atturl",false);
                    editurl.putString("url","");
                    editurl.putString("date","");
                    editurl.commit();
                }
            });
            dialog.show();
        }

    }
    /**
     * Logout choice that cannot be cancelled from outside. The official button and the close icon
     * only dismiss it. The personal button wipes the saved login record, the login-date flag and
     * the PIN, then opens the teacher login screen.
     */
    public class Logout {
        public void showDialog(final AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button official=(Button)dialog.findViewById(R.id.official);
            official.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button personal=(Button)dialog.findViewById(R.id.personal);
            personal.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    // With "user" emptied, a later onCreate of this screen finds an empty record
                    // and skips every role branch.
                    SharedPreferences ediauto=getSharedPreferences("myloginapp",MODE_PRIVATE);
                    SharedPreferences.Editor editauto=ediauto.edit();
                    editauto.putBoolean("loggedin",false);
                    editauto.putString("user","");
                    editauto.commit();

                    SharedPreferences ediauto1=getSharedPreferences("logdate",MODE_PRIVATE);
                    SharedPreferences.Editor editauto1=ediauto1.edit();
                    editauto1.putBoolean("activity_teacher_login",false);
                    editauto1.putString("date","");
                    editauto1.commit();
                    SharedPreferences login=getSharedPreferences("pinlogin",MODE_PRIVATE);
                    SharedPreferences.Editor editlogin=login.edit();
                    editlogin.putBoolean("pinned",false);
                    editlogin.putString("pin","");
                    editlogin.commit();
                    Intent in=new Intent(getBaseContext(),Activity_TEACHER_login.class);
                    startActivity(in);
                    dialog.dismiss();
                }
            });

            ImageView gone=(ImageView)dialog.findViewById(R.id.gone);
            gone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /// json with month wise attendance

    class ReadJSONMonthly extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL1(params[0]);
        }

        /**
         * Builds one row per student with the 31 day statuses d1 to d31. Every key must exist, or
         * that row throws and ends the loop. The list, total and header then switch the screen
         * into monthly mode.
         */
        @Override
        protected void onPostExecute(String result) {

            try {
                loader.setVisibility(View.GONE);

                int dayOfMonth=day;
                String days = String.valueOf(dayOfMonth);
                JSONObject json = new JSONObject(result);
                JSONObject data = json.getJSONObject("data");
                JSONArray jarray = data.getJSONArray("attendance");

                // The monthly counters are reset to zero before the rows are read.
                present1=0;
                absent1=0;
                leave1=0;
                total1=0;
                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object = jarray.getJSONObject(i);

                    arrayListAttend1.add(new ProductMonthlyAttend(object.getString("attendance_id"),object.getString("attendance_student_id"),object.getString("d1"),
                            object.getString("d2"),object.getString("d3"),object.getString("d4"),object.getString("d5"),
                            object.getString("d6"),object.getString("d7"),object.getString("d8"),object.getString("d9"),
                            object.getString("d10"),object.getString("d11"),object.getString("d12"),object.getString("d13"),
                            object.getString("d14"),object.getString("d15"),object.getString("d16"),object.getString("d17"),
                            object.getString("d18"),object.getString("d19"),object.getString("d20"),object.getString("d21"),
                            object.getString("d22"),object.getString("d23"),object.getString("d24"),object.getString("d25"),
                            object.getString("d26"),object.getString("d27"),object.getString("d28"),object.getString("d29"),
                            object.getString("d30"),object.getString("d31"),object.getString("student_name"),object.getString("roll_number")));

                }

            } catch (JSONException e) {
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);

            }


            final CustomListAdapterAttendMonthly adapter = new CustomListAdapterAttendMonthly(getApplicationContext(), R.layout.attendance_monthly_list_item, arrayListAttend1);
            if(adapter.isEmpty()){
                lv.setVisibility(View.GONE);
                ConnectivityManager cm =
                        (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


                if (activeNetwork != null) {
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);
                }
                else{
                    nodata.setVisibility(View.GONE);

                }
            }
            else {
                lv.setVisibility(View.VISIBLE);
                // Unlike the daily list, monthly rows are clickable and open a per-student view.
                lv.setClickable(true);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                lv.setAdapter(adapter);
                l1.setVisibility(View.GONE);
                l2.setVisibility(View.VISIBLE);

                String student_num = String.valueOf(lv.getAdapter().getCount());

                totalstd1.setText(student_num);
                l20.setVisibility(View.GONE);

                final RelativeLayout date_rel=(RelativeLayout)findViewById(R.id.date_rel);
                final RelativeLayout mon_rel=(RelativeLayout)findViewById(R.id.mon_rel);
                final RelativeLayout ses_rel=(RelativeLayout)findViewById(R.id.ses_rel);

                // The header switches to monthly mode: the date row is hidden and the month and
                // session rows are shown.
                date_rel.setVisibility(View.GONE);
                mon_rel.setVisibility(View.VISIBLE);
                ses_rel.setVisibility(View.VISIBLE);
                final ScrollView sc = (ScrollView) findViewById(R.id.sc);
                items.setVisibility(View.GONE);
                dropdown1.setImageResource(R.drawable.magnifier);

                count++;

                // The name and roll labels show std_name and roll_no as last set by a
                // single-student daily lookup; this task does not set them.
                TextView rolln=(TextView)findViewById(R.id.rollno);
                rolln.setText(roll_no);

                TextView stname=(TextView)findViewById(R.id.name);
                stname.setText(std_name);

                String pr1=String.valueOf(present1);
                String ab1=String.valueOf(absent1);
                String lve1=String.valueOf(leave1);

                // In this monthly view a zero count shows 0, and any other count shows N/A.
                if(pr1.equals("0")){
                    TextView pres = (TextView) findViewById(R.id.p);
                    pres.setText(String.valueOf(0));

                }
                else{
                    TextView pres = (TextView) findViewById(R.id.p);
                    pres.setText("N/A");
                }
                if(ab1.equals("0")){
                    TextView abse = (TextView) findViewById(R.id.a);
                    abse.setText(String.valueOf(0));

                }
                else{
                    TextView abse = (TextView) findViewById(R.id.a);
                    abse.setText("N/A");
                }
                if(lve1.equals("0")){
                    TextView lea = (TextView) findViewById(R.id.l);
                    lea.setText(String.valueOf(0));

                }
                else{
                    TextView lea = (TextView) findViewById(R.id.l);
                    lea.setText("N/A");
                }


                // Percentages follow the same rule as the daily tasks, with the monthly row count
                // as the total.
                if(pr1.equals("0")) {
                    presentPercentValue = (float) 0.08;
                    present_per.setText("0.00"+"%");
                }
                else {

                    presentPercentValue = Float.parseFloat(pr1);
                    Float tot_std= Float.parseFloat(student_num);
                    pres_per=(float)((presentPercentValue/tot_std)*100.0);
                    String pres_text=String.format("%.02f", pres_per);
                    if(pres_text.contains(".00")){
                        present_per.setText(pres_text.replace(".00","")+"%");
                    }
                    else{
                        present_per.setText(pres_text+"%");
                    }
                }
                if(ab1.equals("0")) {
                    absentPercentValue = (float) 0.08;
                    absent_per.setText("0.00"+"%");
                }
                else {

                    absentPercentValue = Float.parseFloat(ab1);
                    Float tot_std= Float.parseFloat(student_num);
                    ab_per=(float)((absentPercentValue/tot_std)*100.0);
                    String ab_text=String.format("%.02f", ab_per);
                    if(ab_text.contains(".00")){
                        absent_per.setText(ab_text.replace(".00","")+"%");
                    }
                    else{
                        absent_per.setText(ab_text+"%");
                    }
                }

                if(lve1.equals("0")) {
                    leavePercentValue = (float) 0.08;
                    leave_per.setText("0.00"+"%");
                }
                else {

                    leavePercentValue = Float.parseFloat(lve1);
                    Float tot_std = Float.parseFloat(student_num);

                    lea_per=(float)((leavePercentValue/tot_std)*100.0);
                    String lea_text=String.format("%.02f", lea_per);
                    if(lea_text.contains(".00")){
                        leave_per.setText(lea_text.replace(".00","")+"%");
                    }
                    else{
                        leave_per.setText(lea_text+"%");
                    }
                }
            }

            // Tapping a student opens MonthlyAttendance with the filter codes, the session display
            // name under "session", the student's roll and name, and the 31 day statuses as extras
            // d1 to d31.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    int pos=adapterView.getPositionForView(view);

                    String st_roll=arrayListAttend1.get(position).getStdRoll();
                    String st_n=arrayListAttend1.get(position).getStdName();
                    String day1=arrayListAttend1.get(position).getDay1();
                    String day2=arrayListAttend1.get(position).getDay2();
                    String day3=arrayListAttend1.get(position).getDay3();
                    String day4=arrayListAttend1.get(position).getDay4();
                    String day5=arrayListAttend1.get(position).getDay5();
                    String day6=arrayListAttend1.get(position).getDay6();
                    String day7=arrayListAttend1.get(position).getDay7();
                    String day8=arrayListAttend1.get(position).getDay8();
                    String day9=arrayListAttend1.get(position).getDay9();
                    String day10=arrayListAttend1.get(position).getDay10();
                    String day11=arrayListAttend1.get(position).getDay11();
                    String day12=arrayListAttend1.get(position).getDay12();
                    String day13=arrayListAttend1.get(position).getDay13();
                    String day14=arrayListAttend1.get(position).getDay14();
                    String day15=arrayListAttend1.get(position).getDay15();
                    String day16=arrayListAttend1.get(position).getDay16();
                    String day17=arrayListAttend1.get(position).getDay17();
                    String day18=arrayListAttend1.get(position).getDay18();
                    String day19=arrayListAttend1.get(position).getDay19();
                    String day20=arrayListAttend1.get(position).getDay20();
                    String day21=arrayListAttend1.get(position).getDay21();
                    String day22=arrayListAttend1.get(position).getDay22();
                    String day23=arrayListAttend1.get(position).getDay23();
                    String day24=arrayListAttend1.get(position).getDay24();
                    String day25=arrayListAttend1.get(position).getDay25();
                    String day26=arrayListAttend1.get(position).getDay26();
                    String day27=arrayListAttend1.get(position).getDay27();
                    String day28=arrayListAttend1.get(position).getDay28();
                    String day29=arrayListAttend1.get(position).getDay29();
                    String day30=arrayListAttend1.get(position).getDay30();
                    String day31=arrayListAttend1.get(position).getDay31();
                    Intent in=new Intent(getBaseContext(),MonthlyAttendance.class);
                    in.putExtra("month",month);
                    in.putExtra("class",cls);
                    in.putExtra("section",sec);
                    in.putExtra("shift",shift);
                    in.putExtra("session",years);
                    in.putExtra("group",group);
                    in.putExtra("roll",st_roll);
                    in.putExtra("name",st_n);
                    in.putExtra("d1",day1);
                    in.putExtra("d2",day2);
                    in.putExtra("d3",day3);
                    in.putExtra("d4",day4);
                    in.putExtra("d5",day5);
                    in.putExtra("d6",day6);
                    in.putExtra("d7",day7);
                    in.putExtra("d8",day8);
                    in.putExtra("d9",day9);
                    in.putExtra("d10",day10);
                    in.putExtra("d11",day11);
                    in.putExtra("d12",day12);
                    in.putExtra("d13",day13);
                    in.putExtra("d14",day14);
                    in.putExtra("d15",day15);
                    in.putExtra("d16",day16);
                    in.putExtra("d17",day17);
                    in.putExtra("d18",day18);
                    in.putExtra("d19",day19);
                    in.putExtra("d20",day20);
                    in.putExtra("d21",day21);
                    in.putExtra("d22",day22);
                    in.putExtra("d23",day23);
                    in.putExtra("d24",day24);
                    in.putExtra("d25",day25);
                    in.putExtra("d26",day26);
                    in.putExtra("d27",day27);
                    in.putExtra("d28",day28);
                    in.putExtra("d29",day29);
                    in.putExtra("d30",day30);
                    in.putExtra("d31",day31);
                    startActivity(in);
                }
            });


        }
    }//class end here//
    /**
     * Reader used by the attendance tasks. It does the same as readURL: it joins lines with
     * newlines and, after printing any exception, returns a partial or empty body.
     */
    private String readURL1(String theUrl) {
        StringBuilder content = new StringBuilder();

        try {
            URL url = new URL(theUrl);

            URLConnection urlConnection = url.openConnection();

            BufferedReader bufferedReader = new BufferedReader(

                    new InputStreamReader(urlConnection.getInputStream()));

            String line;

            while ((line = bufferedReader.readLine()) != null) {

                content.append(line + "\n");

            }

            bufferedReader.close();
        }catch(Exception e){

            e.printStackTrace();

        }

        return content.toString();
    }
    /**
     * Counts genders in students_info. "1" adds to male and "2" to female, and the total label is
     * their sum, so any other value is left out. For example, 1,2,1,3 gives male 2, female 1 and
     * total 3. The labels are refreshed on every row.
     */
    public class ReadJSONDashStdnum extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                JSONArray jarray = json.getJSONArray("students_info");


                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    arrayList6.add(new ProductDashboard(object.getString("student_gender")));
                    String gender= arrayList6.get(i).getDashName();
                    if(gender.equals("1")){
                        male_count=male_count+1;
                        TextView male=(TextView)findViewById(R.id.id5);
                        male.setText("Male");
                        TextView m=(TextView)findViewById(R.id.male);
                        m.setText(""+male_count);
                    }
                    if(gender.equals("2")){
                        female_count=female_count+1;
                        TextView female=(TextView)findViewById(R.id.id6);
                        female.setText("Female");
                        TextView f=(TextView)findViewById(R.id.female);
                        f.setText(""+female_count);
                    }
                    int total_students=female_count+male_count;

                    TextView std=(TextView)findViewById(R.id.students);
                    std.setText(""+total_students);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // When no rows arrived, only the answer text is updated from the network type; nothing
            // is shown on screen here.
            if (arrayList6.isEmpty()) {
                ConnectivityManager cm =
                        (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


                if (activeNetwork != null) { // connected to the internet
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        // connected to wifi
                        answer="Connected to Wifi";

                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // connected to network
                        answer="Connected to Mobile Network";

                    }
                } else {

                    answer="No Internet Connection!";
                }

            }

        }

    }

    /**
     * Daily report for one roll number. Counting matches ReadJSONDaily, except that status "4" is
     * not counted here. Each row also sets std_name and roll_no, so with several rows the header
     * shows the last one.
     */
    class ReadJSONDailySingle extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL1(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                loader.setVisibility(View.GONE);
                int dayOfMonth=day;

                String days = String.valueOf(dayOfMonth);
                String dayKey="d"+days;
                JSONObject json = new JSONObject(result);
                JSONObject data = json.getJSONObject("data");
                JSONArray jarray = data.getJSONArray("attendance");

                present=0;absent=0;leave=0;
                total=0;
                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object = jarray.getJSONObject(i);

                    // The row holds the attendance id, the status under dayKey, the student's name
                    // and the roll number, in that order.
                    arrayListAttend.add(new ProductDailyAttend(object.getString("attendance_id"),object.getString(dayKey),object.getString("student_name"),object.getString("roll_number")));
                    String pres = arrayListAttend.get(i).getDay();

                    if (pres.equals("0")||pres.equals("1")) {
                        present = present + 1;

                    }
                    if (pres.equals("2")) {
                        absent = absent + 1;
                    }
                    if (pres.equals("3")) {
                        leave = leave + 1;
                    }

                    // These fields feed the name and roll header of this view and of the monthly
                    // view.
                    std_name = arrayListAttend.get(i).getStdName();
                    roll_no = arrayListAttend.get(i).getStdRoll();

                }

            } catch (JSONException e) {
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);

            }

            final CustomListAdapterAttendDaily adapter = new CustomListAdapterAttendDaily(getApplicationContext(), R.layout.attendance_list_item, arrayListAttend);
            if(adapter.isEmpty()){
                lv1.setVisibility(View.GONE);
                ConnectivityManager cm =
                        (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if(activeNetwork!=null) {
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);
                }
                else{
                    nodata.setVisibility(View.GONE);
                }
            }
            else {
                lv1.setVisibility(View.VISIBLE);
                lv1.setClickable(false);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                lv1.setAdapter(adapter);
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.GONE);

                String student_num = String.valueOf(lv1.getAdapter().getCount());

                totalstd.setText(student_num);
                l20.setVisibility(View.GONE);
                final RelativeLayout date_rel=(RelativeLayout)findViewById(R.id.date_rel);
                final RelativeLayout mon_rel=(RelativeLayout)findViewById(R.id.mon_rel);
                final RelativeLayout ses_rel=(RelativeLayout)findViewById(R.id.ses_rel);

                date_rel.setVisibility(View.VISIBLE);
                mon_rel.setVisibility(View.GONE);
                ses_rel.setVisibility(View.GONE);
                final ScrollView sc = (ScrollView) findViewById(R.id.sc);
                items.setVisibility(View.GONE);
                dropdown.setImageResource(R.drawable.dropdown);

                count++;

                TextView rolln=(TextView)findViewById(R.id.rollno);
                rolln.setText(roll_no);

                TextView stname=(TextView)findViewById(R.id.name);
                stname.setText(std_name);

                String pr=String.valueOf(present);
                String ab=String.valueOf(absent);
                String lve=String.valueOf(leave);

                if(pr.equals("0")){
                    TextView pres = (TextView) findViewById(R.id.p);
                    pres.setText(String.valueOf(0));

                }
                else{
                    TextView pres = (TextView) findViewById(R.id.p);
                    pres.setText(pr);
                }
                if(ab.equals("0")){
                    TextView abse = (TextView) findViewById(R.id.a);
                    abse.setText(String.valueOf(0));

                }
                else{
                    TextView abse = (TextView) findViewById(R.id.a);
                    abse.setText(ab);
                }
                if(lve.equals("0")){
                    TextView lea = (TextView) findViewById(R.id.l);
                    lea.setText(String.valueOf(0));

                }
                else{
                    TextView lea = (TextView) findViewById(R.id.l);
                    lea.setText(lve);
                }


                // Same percentage rule as the whole-class daily task: for a single student with
                // status "2", absent is 1 of 1 and shows "100%" after ".00" is dropped.
                if(pr.equals("0")) {
                    presentPercentValue = (float) 0.08;
                    present_per.setText("0.00"+"%");
                }
                else {

                    presentPercentValue = Float.parseFloat(pr);
                    Float tot_std= Float.parseFloat(student_num);
                    pres_per=(float)((presentPercentValue/tot_std)*100.0);
                    String pres_text=String.format("%.02f", pres_per);
                    if(pres_text.contains(".00")){
                        present_per.setText(pres_text.replace(".00","")+"%");
                    }
                    else{
                        present_per.setText(pres_text+"%");
                    }
                }
                if(ab.equals("0")) {
                    absentPercentValue = (float) 0.08;
                    absent_per.setText("0.00"+"%");
                }
                else {

                    absentPercentValue = Float.parseFloat(ab);
                    Float tot_std= Float.parseFloat(student_num);
                    ab_per=(float)((absentPercentValue/tot_std)*100.0);
                    String ab_text=String.format("%.02f", ab_per);
                    if(ab_text.contains(".00")){
                        absent_per.setText(ab_text.replace(".00","")+"%");
                    }
                    else{
                        absent_per.setText(ab_text+"%");
                    }
                }

                if(lve.equals("0")) {
                    leavePercentValue = (float) 0.08;
                    leave_per.setText("0.00"+"%");
                }
                else {

                    leavePercentValue = Float.parseFloat(lve);
                    Float tot_std = Float.parseFloat(student_num);

                    lea_per=(float)((leavePercentValue/tot_std)*100.0);
                    String lea_text=String.format("%.02f", lea_per);
                    if(lea_text.contains(".00")){
                        leave_per.setText(lea_text.replace(".00","")+"%");
                    }
                    else{
                        leave_per.setText(lea_text+"%");
                    }
                }
            }

        }



    }//class end here//

    /**
     * Chart value formatter that returns the number formatted only by the supplied DecimalFormat,
     * without the percent sign PercentFormatter would add. For example, with the pattern "0", 37.5
     * prints as "38".
     */
    public class DecimalRemover extends PercentFormatter {
        protected DecimalFormat mFormat;

        public DecimalRemover(DecimalFormat mFormat) {
            this.mFormat = mFormat;
        }

        /**
         * The entry, data set index and view port are ignored; only the value is formatted.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }
}
