/*
 * Shows one class's attendance for a single date and lets a teacher change each student's status
 * and submit it. onCreate reads the class filters from the intent extras, fills the header labels,
 * rolls the stored daily data-usage totals over to the current date, and starts ReadJSON for
 * today; the date picker and pull-to-refresh start ReadJSON again for the chosen date. ReadJSON
 * fills arrayList, the parallel id and status lists, and the present, absent and leave counters.
 * The per-row status dialog updates those, and Attendance or AttendanceRoll reads them to build
 * the submit URL. That URL is sent through BackgroundGet when a network is active, or kept under
 * the attendurl preferences, which Alerts can resend or discard; most network steps also rewrite
 * the usage preference.
 */
package com.project.itlab.pathshalaapp;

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
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Activity_TEACHER_class_teacher_student_attendance extends AppCompatActivity {
    /**
     * status is not bound once: ReadJSON and the status dialog point it at the p, a or l count
     * label just before each write, so it always refers to whichever label was written last.
     */
    private TextView dates,title,status,total,compt,pendingt,donet,progresst,alerts, erroralert,stopt,pauset,allt,checkedt,nodata,alert,group;
    private TextView statusText;
    private ListView lv,lv1,listing;
    /**
     * Request filters taken from the intent extras and sent unchanged in the list, submit and
     * OverallReport calls. section, shift and groups keep their raw codes, such as "1", and only
     * the labels show the decoded text.
     */
    private String appid, token, grp, groups, key, school, section, shift, session, classes = "", class_name;
    private Button button,rollbutton;
    private int mYear, mMonth, mDay;
    private ImageView menu,back,loco,plus,error;
    /**
     * URL holds the last submit request built by a confirm dialog, and the offline branch stores
     * exactly this string. today_net, in_net, out_net and sum_net are copies made by
     * CheckEditTextStatus.
     */
    private String URL,today_net,in_net,out_net,sum_net,ascii,absentRollText,presentRollText,leaveRollText;
    private String SQLiteDataBaseQueryHolder;
    private CustomListAdapterAttend adapter;
    /**
     * One ProductAttend per student row of the loaded date. It backs the adapter, so status edits
     * made through adapter.getItem change these same objects.
     */
    ArrayList<ProductAttend> arrayList;
    /**
     * Parallel lists that ReadJSON fills in row order, so index i of allStdid, allStdAttid,
     * allStdName, allStatus and allStatusID all describe arrayList item i. allStatusID carries the
     * codes 1, 2 or 3 that Attendance joins into the sts parameter, so its order must stay aligned
     * with allStdid.
     */
    List<String> allStatus,allStatusID,allStdid,allStdAtt,allStdAttid,allStdName,allPos;
    private String name, status_id, std_name, pos1, stdname,lastword,rollnumber;
    private String std_id,st,stop,pause,done,progress,checked,all,complete,pending,dp;
    private String stdid,response,sta, answer,po;
    private String loc, memid, member_id1, userid1;
    /**
     * counter rises in onStart and falls in onPause, so it holds starts minus pauses over the
     * activity's life.
     */
    private int counter, num = 1;
    /**
     * Roll counts from the last roll confirm: the number of present, absent and leave roll
     * entries. They are set in the AttendanceRoll yes handler, read the next time its dialog
     * opens, and start at 0.
     */
    private int length,length1,length2;
    private String date;
    Cursor cursor;
    Cursor res;
    SQLiteHelper sqLiteHelper;
    SQLiteDatabase sqLiteDatabaseObj;
    Boolean EditTextEmptyHold;
    private LinearLayout member_list;
    public boolean isLoading = false;
    private String msg, stdids;
    int count = 0;
    /**
     * day is the day of month whose d<day> field ReadJSON reads from each row. present, absent and
     * leave are running totals shown in the p, a and l labels, kept in step with every status
     * change.
     */
    private int day=0, present =0,absent=0,leave=0,count1=0,count2=0,count3=0,rolltotal=0;
    private EditText presentRollInput,absentRollInput,leaveRollInput;
    private TextInputLayout iaa,ipp,ill;
    private AutoCompleteTextView autoCompleteTextView;
    private CheckBox chk1,chk2,chk3;

    private String absentPercent,presentPercent,leavePercent;
    private String savedpage;


    private static final String TAG = Activity_TEACHER_class_teacher_student_attendance.class.getSimpleName();
    private SwipeRefreshLayout swiperefresh;
    private ProgressBar progres;
    private GifImageView loader;
    private Handler mHandler = new Handler();
    /**
     * Device-wide byte counters captured in onCreate. Each usage update subtracts them from the
     * current counters to get the traffic since this activity was created.
     */
    private float mStartRX = 0.0F;
    private float mStartTX = 0.0F;
    /**
     * Raw fields of the usage preference, stored as date,sent,received,total with megabyte values.
     * The "1" defaults remain until onCreate parses a stored entry.
     */
    private String internet = "", date_net = "1", receive = "1", sent = "1", totl = "1";
    /**
     * Sent, received and total megabytes already stored for the current date. Each new measurement
     * is added to these before it is written back.
     */
    private float total_internet = 0;
    private float total_receive = 0;
    private float total_sent = 0;
    private boolean isUpdate = false;
    /**
     * The date in yyyy-MM-dd form that is displayed, requested and submitted. It starts as today
     * and is replaced whenever a date is picked.
     */
    private String formattedDate;


    /**
     * Reads the class filters, fills the header, rolls the stored usage over, wires the date
     * picker, refresh, menu, back and submit controls, and starts the first load for today. The
     * attendance lists are created before ReadJSON runs because its onPostExecute appends into
     * them without creating them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // permitAll switches off StrictMode's thread checks, so disk and network calls made on the
        // main thread raise no violation. The preference and SQLite work below runs on this
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_teacher_class_teacher_student_attendance);
        // Icon font loaded from the assets folder. It is applied only to the back label, whose
        // text is expected to be a glyph in that font.
        String fonth = "fa-solid-900.ttf";
        Typeface fonts = Typeface.createFromAsset(getAssets(),  fonth);
        // The caller must supply string extras including post, class, section, shift and group.
        // getString returns null for a missing key, and the equals calls below would then throw.
        Bundle data = getIntent().getExtras();
        String post = data.getString("post");
        key = data.getString("key");
        ascii = data.getString("ascii");
        appid = data.getString("appid");
        token = data.getString("token");
        school = data.getString("school");
        // class_name is the display name, while classes keeps the code that every request sends.
        classes = data.getString("class"); class_name =   data.getString("cls_name");
        TextView title = (TextView)findViewById(R.id.toolbar_title);
        title.setText(school);
        TextView clas = (TextView)findViewById(R.id.classes);
        // The numeric class code maps to a name here, but the unconditional setText with
        // class_name that follows replaces it, so the shown class is always the cls_name extra.
        if(classes.equals("1")){clas.setText("Ten");}
        if(classes.equals("2")){clas.setText("Nine");}
        if(classes.equals("3")){clas.setText("Eight");}
        if(classes.equals("4")){clas.setText("Seven");}
        if(classes.equals("5")){clas.setText("Six");}
        if(classes.equals("6")){clas.setText("Five");}
        if(classes.equals("7")){clas.setText("Four");}
        if(classes.equals("8")){clas.setText("Three");}
        if(classes.equals("9")){clas.setText("Two");}
        if(classes.equals("10")){clas.setText("One");}
        clas.setText(class_name);
        section = data.getString("section");
        TextView sectionView = findViewById(R.id.sec);
        // Section codes 1 to 8 show as the letters A to H and an empty code shows N/A. Any other
        // code leaves the layout's default text, and the raw code is still sent to the server.
        if(section.equals("")){sectionView.setText("N/A");section = "";}
        if(section.equals("1")){sectionView.setText("A");}
        if(section.equals("2")){sectionView.setText("B");}
        if(section.equals("3")){sectionView.setText("C");}
        if(section.equals("4")){sectionView.setText("D");}
        if(section.equals("5")){sectionView.setText("E");}
        if(section.equals("6")){sectionView.setText("F");}
        if(section.equals("7")){sectionView.setText("G");}
        if(section.equals("8")){sectionView.setText("H");}
        shift = data.getString("shift");
        TextView shiftView = findViewById(R.id.shift);
        // Shift code 1 shows Morning, 2 shows Day and an empty code shows N/A; shift itself keeps
        // the code.
        if(shift.equals("")){shiftView.setText("N/A");shift = "";}
        if(shift.equals("1")){shiftView.setText("Morning");}
        if(shift.equals("2")){shiftView.setText("Day");}
        session = data.getString("session");
        groups = data.getString("group");
        TextView groupView = findViewById(R.id.grp);
        // Group codes 1 to 3 show their stream names and an empty code shows N/A; groups keeps the
        // code for the requests.
        if(groups.equals("")){groupView.setText("N/A");groups = "";}
        if(groups.equals("1")){groupView.setText("Humanities");}
        if(groups.equals("2")){groupView.setText("Science");}
        if(groups.equals("3")){groupView.setText("Business studies");}
        if(post.equals("admin")){
        }
        // get date
        final Calendar c = Calendar.getInstance();
        // Formatted with the device's default locale. The day part of the result chooses which
        // d<day> field is read for each student.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = df.format(c.getTime());
        String days = formattedDate;
        // The third dash-separated part is the day of month, with a leading zero dropped. "07"
        // becomes "7" and day is 7, matching the unpadded d7 key that ReadJSON builds.
        String pp = days.split("-")[2];
        if(pp.startsWith("0")){
            pp = pp.substring(1);
        }
        day = Integer.parseInt(pp);
        dates = findViewById(R.id.dating);
        dates.setText(formattedDate);
        // sqLiteHelper keeps usage rows by date; below it receives the totals stored in
        // preferences.
        sqLiteHelper = new SQLiteHelper(this);
        // Baselines for the traffic measurements, so every later update reports only the bytes
        // moved since this point.
        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();
        SharedPreferences prefs41 = getSharedPreferences("internet", MODE_PRIVATE);
        // With no stored usage, the counters for the day start from zero.
        if (!prefs41.contains("usage")) {
            total_sent = 0;
            total_receive = 0;
            total_internet = 0;
        }
        if (prefs41.contains("usage")) {
            internet = prefs41.getString("usage", "");
            // An empty or "0" entry is treated the same as no entry.
            if (internet.equals("") || internet.equals("0")) {
                total_sent = 0;
                total_receive = 0;
                total_internet = 0;
            } else {
                // The entry must have four comma-separated parts: date, sent, received, total. For
                // a stored value "D,0.250,1.500,1.750", total_sent becomes 0.25, total_receive 1.5
                // and total_internet 1.75. Fewer parts make list.get throw.
                ArrayList<String> list = new ArrayList<String>(Arrays.asList(internet.split(",")));
                date_net = list.get(0);
                sent = list.get(1);
                total_sent = Float.parseFloat(list.get(1));
                receive = list.get(2);
                total_receive = Float.parseFloat(list.get(2));
                totl = list.get(3);
                total_internet = Float.parseFloat(list.get(3));
                // The stored totals are written to SQLite under their own date before the date
                // comparison below.
                sqLiteHelper.insertData(date_net, receive, sent, totl);
                // The stored entry belongs to another date. The preference is cleared, that date's
                // SQLite row is rewritten with its final totals, and the running totals restart at
                // zero so today's traffic is counted on its own.
                if (!date_net.equals(formattedDate)) {
                    SharedPreferences Prefap = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor = Prefap.edit();
                    editor.putBoolean("net", false);
                    editor.putString("usage", "");
                    editor.commit();
                    Cursor res = sqLiteHelper.getAllData();
                    // With no rows at all, an error dialog is shown and onCreate returns here,
                    // before the list views, listeners and first load are set up.
                    if (res.getCount() == 0) {
                        showMessage("Error", "Nothing found");
                        return;
                    }
                    // Column 1 of every row is concatenated into one string, and contains() checks
                    // whether the date appears anywhere in it before that date's row is deleted
                    // and inserted again.
                    StringBuffer buffer = new StringBuffer();
                    while (res.moveToNext()) {
                        buffer.append(res.getString(1));
                    }
                    String kk = buffer.toString();
                    if(kk.contains(date_net)){
                        int rows = sqLiteHelper.deleteData(date_net);
                        sqLiteHelper.insertData(date_net, receive, sent, totl);
                    }
                    total_sent = 0;
                    total_receive = 0;
                    total_internet = 0;
                }
                // Same-date entry: the totals are kept so that this session's traffic adds to
                // them, and today's SQLite row is rewritten with the stored values.
                if (date_net.equals(formattedDate)) {
                    Cursor res = sqLiteHelper.getAllData();
                    if (res.getCount() == 0) {
                        showMessage("Error", "Nothing found");
                        return;
                    }
                    StringBuffer buffer = new StringBuffer();
                    while (res.moveToNext()) {
                        buffer.append(res.getString(1));
                    }
                    String kk = buffer.toString();
                    if(kk.contains(formattedDate)){
                        int rows = sqLiteHelper.deleteData(formattedDate);
                        sqLiteHelper.insertData(formattedDate, receive, sent, totl);
                    }

                }
            }
        }

        // loader is looked up before the date listener is installed, because the picker callback
        // makes it visible.
        progres = findViewById(R.id.progressBar);
        alert = findViewById(R.id.alert);
        loader = findViewById(R.id.loader);
        // Tapping the date opens a picker preset to today. Choosing a date shows it, replaces the
        // lists, reloads attendance for that date and saves the usage.
        dates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                final DatePickerDialog datePickerDialog = new DatePickerDialog( Activity_TEACHER_class_teacher_student_attendance.this,R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so 1 is added. Setting day
                                // also changes the field ReadJSON reads: picking the 5th reads d5.
                                int monthPlus = monthOfYear+1;
                                day = dayOfMonth;
                                if (monthPlus == 1 || monthPlus == 2 || monthPlus == 3 || monthPlus == 4 || monthPlus == 5 || monthPlus == 6 ||
                                        monthPlus  == 7 || monthPlus == 8 || monthPlus == 9 || day == 1 || day == 2 || day == 3 ||
                                        day == 4 || day == 5 || day == 6 || day == 7 || day == 8 || day == 9){
                                    // Month and day are zero-padded by prefixing 0 and dropping
                                    // the first character when that makes three characters. Month
                                    // 3 gives "03" and stays; month 11 gives "011" and becomes
                                    // "11"; so day 5 of month 11 in year Y shows as Y-11-05.
                                    String mo = "0"+String.valueOf(monthPlus);String mo1="";
                                    String da = "0"+String.valueOf(day);String da1="";
                                    if(mo.length() == 3){mo1 = mo.substring(1);}
                                    if(mo.length() == 2){mo1 = mo;}
                                    if(da.length() == 3){da1 = da.substring(1);}
                                    if(da.length() == 2){da1 = da;}
                                    dates.setText(year + "-"
                                            + (mo1) + "-" + (da1));
                                    // dd is a final copy for the runnable. formattedDate is
                                    // updated too, so refresh and submit use the picked date.
                                    final String dd = dates.getText().toString();
                                    formattedDate= dates.getText().toString();
                                    loader.setVisibility(View.VISIBLE);
                                    // Fresh empty lists replace the old ones, so the rows of the
                                    // new date are not appended after the previous date's rows.
                                    // The list keeps showing the earlier adapter until ReadJSON
                                    // binds a new one.
                                    arrayList = new ArrayList<ProductAttend>();
                                    allStatus = new ArrayList<String>();
                                    allStatusID = new ArrayList<String>();
                                    allStdid = new ArrayList<String>();
                                    allStdAttid = new ArrayList<String>();
                                    allStdName = new ArrayList<String>();
                                    allPos = new ArrayList<String>();
                                    // runOnUiThread runs the runnable at once when called on the
                                    // UI thread, as here, which is where AsyncTask.execute must be
                                    // called.
                                    Activity_TEACHER_class_teacher_student_attendance.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // roll, month and year are sent empty, and date
                                            // selects the day to list.
                                            new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&class=" + classes + "&section=" + section + "&shift=" + shift + "&session=" + session +"&group="+groups+"&roll=&month=&year=&date=" + dd);
                                        }
                                    });
                                    // TrafficStats reports UNSUPPORTED when the device cannot
                                    // count bytes. In that case an alert is shown and no usage is
                                    // saved.
                                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_class_teacher_student_attendance.this);
                                        alert.setTitle("Uh Oh!");
                                        alert.setMessage("Your device does not support traffic stat monitoring.");
                                        alert.show();
                                    } else {
                                        float rxBytes = TrafficStats.getTotalRxBytes() - mStartRX; // convert receive bytes into unit MegaByte
                                        // Bytes are divided by 1048576 to get megabytes and
                                        // rounded to three decimals through a string. 3145728
                                        // bytes received give 3.000, and with total_receive at
                                        // 1.5, recd becomes "4.500".
                                        float rec__ = Float.parseFloat(String.format(Locale.US, "%.3f", rxBytes / 1048576f));
                                        float txtBytes = TrafficStats.getTotalTxBytes() - mStartTX; // convert sent bytes into unit MegaByte
                                        float sent__ = Float.parseFloat(String.format(Locale.US, "%.3f", txtBytes / 1048576f));
                                        // Locale.US keeps a dot as the decimal separator, so the
                                        // Float.parseFloat calls in onCreate can read the saved
                                        // values back whatever the device locale is.
                                        String sntt = String.format(Locale.US, "%.3f", total_sent+sent__);
                                        String recd = String.format(Locale.US, "%.3f", total_receive+rec__);
                                        String score = String.format(Locale.US, "%.3f", (total_sent+sent__) + (total_receive+rec__));
                                        SharedPreferences Prefap1 = getSharedPreferences("internet", MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = Prefap1.edit();
                                        editor1.putBoolean("net", true);
                                        // The entry is keyed by formattedDate, which after a pick
                                        // is the chosen date. The next onCreate compares this key
                                        // with today to decide whether to roll the totals over.
                                        editor1.putString("usage", formattedDate + "," + sntt + "," + recd + "," + score);
                                        editor1.commit();
                                    }

                                }
                                else
                                {
                                    // Reached only when the month is 10 to 12 and the day is 10 or
                                    // more, so both already have two digits. Month 12 gives "012"
                                    // and then "12"; day 25 gives "025" and then "25".
                                    String mo = "0"+String.valueOf(monthPlus);String mo1="";
                                    String da = "0"+String.valueOf(day);String da1="";
                                    if(mo.length() == 3){mo1 = mo.substring(1);}
                                    if(mo.length() == 2){mo1 = mo;}
                                    if(da.length() == 3){da1 = da.substring(1);}
                                    if(da.length() == 2){da1 = da;}
                                    dates.setText(year + "-"
                                            + (mo1) + "-" + (da1));
                                    final String dd = dates.getText().toString();
                                    formattedDate= dates.getText().toString();
                                    loader.setVisibility(View.VISIBLE);
                                    arrayList = new ArrayList<ProductAttend>();
                                    allStatus = new ArrayList<String>();
                                    allStatusID =  new ArrayList<String>();
                                    allStdid =  new ArrayList<String>();
                                    allStdAttid =   new ArrayList<String>();
                                    allStdName = new ArrayList<String>();
                                    allPos = new ArrayList<String>();
                                    Activity_TEACHER_class_teacher_student_attendance.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&class=" + classes + "&section=" + section + "&shift=" + shift + "&session=" + session +"&group="+groups+"&roll=&month=&year=&date=" + dd);
                                        }
                                    });
                                    if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_class_teacher_student_attendance.this);
                                        alert.setTitle("Uh Oh!");
                                        alert.setMessage("Your device does not support traffic stat monitoring.");
                                        alert.show();
                                    } else {
                                        float rxBytes = TrafficStats.getTotalRxBytes() - mStartRX; // convert receive bytes into unit MegaByte
                                        float rec__ = Float.parseFloat(String.format(Locale.US, "%.3f", rxBytes / 1048576f));
                                        float txtBytes = TrafficStats.getTotalTxBytes() - mStartTX; // convert sent bytes into unit MegaByte
                                        float sent__ = Float.parseFloat(String.format(Locale.US, "%.3f", txtBytes / 1048576f));
                                        String sntt = String.format(Locale.US, "%.3f", total_sent+sent__);
                                        String recd = String.format(Locale.US, "%.3f", total_receive+rec__);
                                        String score = String.format(Locale.US, "%.3f", (total_sent+sent__) + (total_receive+rec__));
                                        SharedPreferences Prefap1 = getSharedPreferences("internet", MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = Prefap1.edit();
                                        editor1.putBoolean("net", true);
                                        editor1.putString("usage", formattedDate + "," + sntt + "," + recd + "," + score);
                                        editor1.commit();
                                    }
                                }
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        statusText = (TextView) findViewById(R.id.st);
        lv = (ListView) findViewById(R.id.listView);
        swiperefresh =  findViewById(R.id.swiperefresh);
        total =  findViewById(R.id.total);
        error = (ImageView) findViewById(R.id.error);
        erroralert = findViewById(R.id.erroralert);
        // The loader stays visible until ReadJSON's onPostExecute hides it.
        loader.setVisibility(View.VISIBLE);
        nodata =  findViewById(R.id.nodataalert);
        error.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);
        // These lists must exist before the first ReadJSON finishes, because its onPostExecute
        // only adds to them.
        arrayList = new ArrayList<ProductAttend>();
        allStatus = new ArrayList<String>();
        allStatusID =  new ArrayList<String>();
        allStdid =  new ArrayList<String>();
        allStdAttid =   new ArrayList<String>();
        allStdName = new ArrayList<String>();
        allPos = new ArrayList<String>();
        Activity_TEACHER_class_teacher_student_attendance.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first load uses today's date from formattedDate.
                new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&class="+classes+"&section="+section+"&shift="+shift+"&session="+session+"&group="+groups+"&roll=&month=&year=&date="+formattedDate);
            }
        });
        // Same usage update as after a date pick, written under today's date.
        if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
            AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_class_teacher_student_attendance.this);
            alert.setTitle("Uh Oh!");
            alert.setMessage("Your device does not support traffic stat monitoring.");
            alert.show();
        } else {
            float rxBytes = TrafficStats.getTotalRxBytes() - mStartRX; // convert receive bytes into unit MegaByte
            float rec__ = Float.parseFloat(String.format(Locale.US, "%.3f", rxBytes / 1048576f));
            float txtBytes = TrafficStats.getTotalTxBytes() - mStartTX; // convert sent bytes into unit MegaByte
            float sent__ = Float.parseFloat(String.format(Locale.US, "%.3f", txtBytes / 1048576f));
            String sntt = String.format(Locale.US, "%.3f", total_sent+sent__);
            String recd = String.format(Locale.US, "%.3f", total_receive+rec__);
            String score = String.format(Locale.US, "%.3f", (total_sent+sent__) + (total_receive+rec__));

            SharedPreferences Prefap = getSharedPreferences("internet", MODE_PRIVATE);
            SharedPreferences.Editor editor = Prefap.edit();
            editor.putBoolean("net", true);
            editor.putString("usage", formattedDate + "," + sntt + "," + recd + "," + score);
            editor.commit();

        }
        // Pull to refresh reloads the current formattedDate, hiding the error and no-data views
        // and replacing the lists first.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                swiperefresh.setRefreshing(true);
                swiperefresh.setEnabled(true);
                loader.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                arrayList = new ArrayList<ProductAttend>();
                allStatus = new ArrayList<String>();
                allStatusID =  new ArrayList<String>();
                allStdid =  new ArrayList<String>();
                allStdAttid =   new ArrayList<String>();
                allStdName = new ArrayList<String>();
                allPos = new ArrayList<String>();
                Activity_TEACHER_class_teacher_student_attendance.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token="+token+"&class="+classes+"&section="+section+"&shift="+shift+"&session="+session+"&group="+groups+"&roll=&month=&year=&date="+formattedDate);
                    }
                });

                // Each refresh writes the usage entry again as the stored totals plus everything
                // measured since onCreate. The stored totals are added only once, so repeated
                // writes replace each other instead of adding up.
                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_class_teacher_student_attendance.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {
                    float rxBytes = TrafficStats.getTotalRxBytes() - mStartRX; // convert receive bytes into unit MegaByte
                    float rec__ = Float.parseFloat(String.format(Locale.US, "%.3f", rxBytes / 1048576f));
                    float txtBytes = TrafficStats.getTotalTxBytes() - mStartTX; // convert sent bytes into unit MegaByte
                    float sent__ = Float.parseFloat(String.format(Locale.US, "%.3f", txtBytes / 1048576f));
                    String sntt = String.format(Locale.US, "%.3f", total_sent+sent__);
                    String recd = String.format(Locale.US, "%.3f", total_receive+rec__);
                    String score = String.format(Locale.US, "%.3f", (total_sent+sent__) + (total_receive+rec__));

                    SharedPreferences Prefap = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor = Prefap.edit();
                    editor.putBoolean("net", true);
                    editor.putString("usage", formattedDate + "," + sntt + "," + recd + "," + score);
                    editor.commit();

                }
                // setRefreshing(true) was called just above, so isRefreshing is true here and the
                // spinner is switched off at once. The loader shows progress until ReadJSON
                // finishes.
                if (swiperefresh.isRefreshing()) {
                    swiperefresh.setRefreshing(false);
                } else {
                    swiperefresh.setRefreshing(true);
                }
            }
        });
        // The menu icon opens a bottom sheet built from menu_main, with the app icon and title.
        final ImageView menus = (ImageView) findViewById(R.id.menu);
        menus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new BottomSheet.Builder(Activity_TEACHER_class_teacher_student_attendance.this).title("Pathshala App")
                        .icon(R.mipmap.ic_launcher)
                        .sheet(R.menu.menu_main)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });

        // The back label clears the savedpage flag before finishing, so a later onStart does not
        // open PinLoginSquare1.
        final TextView backing = findViewById(R.id.backing);
        backing.setTypeface(fonts);
        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SharedPreferences Prefap = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor = Prefap.edit();
                editor.putBoolean("page", false);
                editor.putString("saved", "");
                editor.commit();
                finish();

            }
        });
        // Submit opens the confirmation dialog through sendData.
        button = findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData();
            }
        });
        // setOnClickListener makes the button clickable, so this call must come after it. The
        // button then stays inert until a status is changed in the row dialog.
        button.setClickable(false);
        LinearLayout sts = (LinearLayout) findViewById(R.id.sts);
        ScrollView roll = (ScrollView) findViewById(R.id.roll_attend);
        ImageView cross = (ImageView) findViewById(R.id.cross);
        // mark the page as saved when system dialogs are closed
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

       // On ACTION_CLOSE_SYSTEM_DIALOGS the savedpage flag is set to "1", and the next onStart
       // then opens PinLoginSquare1.
       BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    SharedPreferences Prefap = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = Prefap.edit();
                    editor.putBoolean("page", true);
                    editor.putString("saved", "1");
                    editor.commit();
                }

            }
        };
        // Registered with this activity's context for the close-system-dialogs action only.
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Leaving with back clears the savedpage flag, the same as the back label does, so returning
     * later does not open the PIN screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences Prefap = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor editor = Prefap.edit();
        editor.putBoolean("page", false);
        editor.putString("saved", "");
        editor.commit();
    }

    /**
     * Each start reads the savedpage flag, and a missing key counts as "0". The value "1", written
     * by the close-system-dialogs receiver, launches PinLoginSquare1 on top of this activity.
     */
    @Override
    public void onStart(){
        super.onStart();
        counter++;
        final SharedPreferences prefs = getSharedPreferences("savedpage", MODE_PRIVATE);
        if (prefs.contains("saved")) {
            savedpage = prefs.getString("saved", "");
        }
        if (!prefs.contains("saved")) {
            savedpage = "0";
        }
        if (savedpage.equals("1")) {
            startActivity(new Intent(getBaseContext(), PinLoginSquare1.class));
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        counter--;
    }
    /**
     * Shows the current formattedDate in a short toast.
     */
    public void loadDatas(){
        Toast.makeText(this,formattedDate,Toast.LENGTH_SHORT).show();
    }
    /**
     * Opens or creates paths.db in app-private storage and keeps the handle in sqLiteDatabaseObj.
     * SQLiteDataBaseBuild assigns the same field with another database name.
     */
    public void OpenSQLiteDataBase() {
        sqLiteDatabaseObj = openOrCreateDatabase("paths.db", Context.MODE_PRIVATE, null);
    }

    /**
     * Cancellable dialog with a fixed usage header row (date, received, sent, total in MB) above
     * the caller's message.
     */
    public void showMessage(String title, String message) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage("Date  Received  Sent  Total(MB)" + "\n" + message);
        builder.show();
    }

    /**
     * Inserts one usage row through sqLiteHelper and reports the boolean result in a toast.
     */
    public void AddData(String newEntry,String receive,String sent,String total) {
        boolean insertData = sqLiteHelper.insertData(newEntry,receive,sent,total );

        if (insertData == true) {
            Toast.makeText(this, "Data Inserted Successfully!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Data not Inserted!", Toast.LENGTH_LONG).show();

        }

    }
    /**
     * Each call starts a thread that sleeps one second and then posts to the Handler created on
     * the calling thread. That post toggles alerts and calls blink again, so the toggle repeats
     * every second with no stop condition. The calling thread needs a Looper, such as the UI
     * thread.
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
                        // When alerts becomes visible, tapping it opens the Alerts dialog for the
                        // attendance stored offline.
                        if (alerts.getVisibility() == View.INVISIBLE) {
                            alerts.setVisibility(View.VISIBLE);
                            alerts.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Alerts alerte = new Alerts();
                                    alerte.showdialog(Activity_TEACHER_class_teacher_student_attendance.this, "");
                                }
                            });
                        } else {
                            alerts.setVisibility(View.INVISIBLE);
                        }
                        blink();
                    }
                });
            }
        }).start();
    }

    // Create SQLite database called 'pathshala'.
    public void SQLiteDataBaseBuild(){
        sqLiteDatabaseObj = openOrCreateDatabase("pathshala", Context.MODE_PRIVATE, null);
    }

    // Create the internet usage table if it does not exist yet.
    public void SQLiteTableBuild(){
        // All four data columns are text; id is an auto-increment key.
        sqLiteDatabaseObj.execSQL("CREATE TABLE IF NOT EXISTS internet_usage(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date VARCHAR, rec VARCHAR, out VARCHAR, total VARCHAR);");
    }

    /**
     * Copies the four usage strings and sets EditTextEmptyHold to false if any of them is empty,
     * true otherwise. With the "1" defaults it is true even before a usage entry is parsed.
     */
    public void CheckEditTextStatus(){
        today_net = date_net;
        in_net = receive;
        out_net = sent;
        sum_net = totl;

        // Check that none of the usage values is empty.
        if( TextUtils.isEmpty(today_net) || TextUtils.isEmpty(in_net) || TextUtils.isEmpty(out_net) || TextUtils.isEmpty(sum_net) ) {

            EditTextEmptyHold = false ;

        } else {

            EditTextEmptyHold = true ;
        }
    }

    // Insert the current internet usage into the database.
    public void InsertDataIntoSQLiteDatabase(){
        // Writes date_net, receive, sent and totl as last parsed in onCreate, not a fresh
        // measurement.
        if (sqLiteHelper.insertData(date_net,receive,sent,totl)) {
            Toast.makeText(this, "Data Inserted Successfully!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Data not Inserted!", Toast.LENGTH_LONG).show();

        }
    }


    public void sendData (){
        // nothing to submit when the last load found no student
        if (allStdid.isEmpty()) return;
        // This guard matters because Attendance cuts the last comma off the joined id string,
        // which would throw on an empty string.
        Attendance attend = new Attendance();
        attend.showdialog(Activity_TEACHER_class_teacher_student_attendance.this,"");
    }

    /**
     * AttendanceRoll reads chk1 to chk3 and the three roll inputs, so those views must be assigned
     * before this runs.
     */
    public void sendDataRoll (){
        AttendanceRoll attend = new AttendanceRoll();
        attend.showdialog(Activity_TEACHER_class_teacher_student_attendance.this,"");
    }


    /**
     * Confirmation dialog for the statuses chosen in the list. It shows the counts and, on yes,
     * either sends one request with all ids and statuses or stores it for later when offline.
     */
    public class Attendance{
        public void showdialog(final AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.attendance_confirm);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Calculate attendance percentage for present, absent, leave
            String total_std = total.getText().toString().replace(" students","");
            String present_ =  String.valueOf(present);
            String absent_ =  String.valueOf(absent);
            String leave_ =  String.valueOf(leave);
            // Each percentage is the count over the total times 100, formatted with two decimals,
            // and a trailing .00 is dropped. 27 of 30 gives "90.00" and then "90"; 25 of 30 gives
            // "83.33"; a zero count skips the division and gives "0.00".
            if(present_.equals("0")){presentPercent = "0.00";}
            else {
                Float first_n = Float.parseFloat(present_);
                Float last_n = Float.parseFloat(total_std);
                float per = (float) ((first_n / last_n) * 100.00);
                String p = String.format("%.02f", per);
                if (p.contains(".00")) {
                    p = p.replace(".00", "");
                    presentPercent = p;
                } else {
                    presentPercent = p;
                }
            }
            if(absent_.equals("0")){absentPercent = "0.00";}
            else {
                Float first_n = Float.parseFloat(absent_);
                Float last_n = Float.parseFloat(total_std);
                float per = (float) ((first_n / last_n) * 100.00);
                String p = String.format("%.02f", per);
                if (p.contains(".00")) {
                    p = p.replace(".00", "");
                    absentPercent = p;
                } else {
                    absentPercent = p;
                }
            }
            if(leave_.equals("0")){leavePercent = "0.00";}
            else {
                Float first_n = Float.parseFloat(leave_);
                Float last_n = Float.parseFloat(total_std);
                float per = (float) ((first_n / last_n) * 100.00);
                String p = String.format("%.02f", per);
                if (p.contains(".00")) {
                    p = p.replace(".00", "");
                    leavePercent = p;
                } else {
                    leavePercent = p;
                }
            }
            TextView schools = (TextView) dialog.findViewById(R.id.school);
            schools.setText(school);
            TextView totalView = dialog.findViewById(R.id.total);
            totalView.setText("Total Student : "+total_std);
            // The dialog shows the live counts, which include every change made in the status
            // dialog since the last load.
            String prearray = String.valueOf(present);
            TextView pre = (TextView) dialog.findViewById(R.id.present);
            pre.setText(""+prearray);
            String absarray = String.valueOf(absent);
            TextView abs = (TextView) dialog.findViewById(R.id.absent);
            abs.setText(""+absarray);
            String leavarray = String.valueOf(leave);
            TextView lea = (TextView) dialog.findViewById(R.id.leave);
            lea.setText(""+leavarray);
            // submit the attendance on confirm
            dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loader.setVisibility(View.VISIBLE);
                    // Student ids are joined with commas in list order and the final comma is cut,
                    // so ids 12 and 15 give "12,15".
                    Iterator<String> std = allStdid.iterator();
                    String std_ = "";
                    StringBuilder builder1 = new StringBuilder();
                    while (std.hasNext()) {
                        builder1.append(std.next()+",");
                    }
                    std_ = builder1.toString();
                    std_ = (std_.substring(0, std_.length() - 1));
                    std_.replaceAll(",", ", ");
                    // Statuses are joined the same way, passed through statusText and read back,
                    // and the final comma is cut. A class of one present, one absent and one on
                    // leave gives "1,2,3", lining up with the ids by position.
                    Iterator<String> sts = allStatusID.iterator();
                    String sts_ = "";
                    StringBuilder builder2 = new StringBuilder();
                    while (sts.hasNext()) {
                        builder2.append(sts.next()+",");
                    }
                    sts_ = builder2.toString();
                    statusText.setText(sts_);
                    String textStatus = (statusText.getText().toString());
                    textStatus = (textStatus .substring(0, textStatus .length() - 1));

                    // The sts values pair with ids by position. default is sent empty because
                    // every student has an explicit status.
                    URL = "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token=" + token + "&ids=" + std_ +"&sts="+textStatus+"&class="+classes+"&section="+section+"&shift="+shift+"&session="+session+"&group="+groups+"&default=&date="+formattedDate;
                    final ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    // A null active network means offline, and the URL is stored for a later
                    // resend. Wi-Fi and mobile take the same path; with any other network type no
                    // request is made and the dialog stays open.
                    if (null != activeNetwork) {
                        if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            HttpClient Client = new DefaultHttpClient();
                            // A 0 anywhere in the joined statuses stops the request with a toast.
                            if(textStatus.contains("0")){
                                Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Some Attendance are still undone!", Toast.LENGTH_LONG).show();
                            }
                            else {
                                // the request runs off the UI thread; its outcome is shown once it is back
                                new BackgroundGet(Client, URL) {
                                    @Override
                                    protected void onPostExecute(Exception failure) {
                                        try {
                                            // BackgroundGet passes null to onPostExecute on
                                            // success. A failure is rethrown here so the catch
                                            // blocks below can report it by type.
                                            if (failure != null) throw failure;
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                            // After success the submit button is made inert and
                                            // greyed out, the dialog closes, and OverallReport
                                            // opens with the same class filters. Usage is then
                                            // saved under formattedDate.
                                            button.setClickable(false);
                                            button.setBackgroundResource(R.drawable.login_button2);
                                            dialog.dismiss();
                                            Intent intent = new Intent(getBaseContext(), OverallReport.class);
                                            intent.putExtra("token", token);
                                            intent.putExtra("class", classes);
                                            intent.putExtra("section", section);
                                            intent.putExtra("shift", shift);
                                            intent.putExtra("session", session);
                                            intent.putExtra("group", groups);
                                            startActivity(intent);

                                            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_class_teacher_student_attendance.this);
                                                alert.setTitle("Uh Oh!");
                                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                                alert.show();
                                            } else {
                                                float rxBytes = TrafficStats.getTotalRxBytes() - mStartRX; // convert receive bytes into unit MegaByte
                                                float rec__ = Float.parseFloat(String.format(Locale.US, "%.3f", rxBytes / 1048576f));
                                                float txtBytes = TrafficStats.getTotalTxBytes() - mStartTX; // convert sent bytes into unit MegaByte
                                                float sent__ = Float.parseFloat(String.format(Locale.US, "%.3f", txtBytes / 1048576f));
                                                String sntt = String.format(Locale.US, "%.3f", total_sent+sent__);
                                                String recd = String.format(Locale.US, "%.3f", total_receive+rec__);
                                                String score = String.format(Locale.US, "%.3f", (total_sent+sent__) + (total_receive+rec__));

                                                SharedPreferences Prefap = getSharedPreferences("internet", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = Prefap.edit();
                                                editor.putBoolean("net", true);
                                                editor.putString("usage", formattedDate + "," + sntt + "," + recd + "," + score);
                                                editor.commit();

                                            }

                                        } catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();  loader.setVisibility(View.GONE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show(); loader.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Sorry! Something went wrong", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);			}
                                    }
                                }.execute();


                            }

                        }
                        // Mobile data follows exactly the Wi-Fi path.
                        if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            HttpClient Client = new DefaultHttpClient();
                            if(textStatus.contains("0")){
                                Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Some Attendance are still undone!", Toast.LENGTH_LONG).show();
                            }
                            else {
                                // the request runs off the UI thread; its outcome is shown once it is back
                                new BackgroundGet(Client, URL) {
                                    @Override
                                    protected void onPostExecute(Exception failure) {
                                        try {
                                            if (failure != null) throw failure;
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                            button.setClickable(false);
                                            button.setBackgroundResource(R.drawable.login_button2);
                                            dialog.dismiss();

                                            Intent intent = new Intent(getBaseContext(), OverallReport.class);
                                            intent.putExtra("token", token);
                                            intent.putExtra("class", classes);
                                            intent.putExtra("section", section);
                                            intent.putExtra("shift", shift);
                                            intent.putExtra("session", session);
                                            intent.putExtra("group", groups);
                                            startActivity(intent);

                                            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_class_teacher_student_attendance.this);
                                                alert.setTitle("Uh Oh!");
                                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                                alert.show();
                                            } else {
                                                float rxBytes = TrafficStats.getTotalRxBytes() - mStartRX; // convert receive bytes into unit MegaByte
                                                float rec__ = Float.parseFloat(String.format(Locale.US, "%.3f", rxBytes / 1048576f));
                                                float txtBytes = TrafficStats.getTotalTxBytes() - mStartTX; // convert sent bytes into unit MegaByte
                                                float sent__ = Float.parseFloat(String.format(Locale.US, "%.3f", txtBytes / 1048576f));
                                                String sntt = String.format(Locale.US, "%.3f", total_sent+sent__);
                                                String recd = String.format(Locale.US, "%.3f", total_receive+rec__);
                                                String score = String.format(Locale.US, "%.3f", (total_sent+sent__) + (total_receive+rec__));

                                                SharedPreferences Prefap = getSharedPreferences("internet", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = Prefap.edit();
                                                editor.putBoolean("net", true);
                                                editor.putString("usage", formattedDate + "," + sntt + "," + recd + "," + score);
                                                editor.commit();

                                            }

                                        } catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();  loader.setVisibility(View.GONE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show(); loader.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Sorry! Something went wrong", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);			}
                                    }
                                }.execute();

                            }


                        }
                    }
                    else {
                        // When Activity_TEACHER_student_attendance.earlierUnsentWaits returns true
                        // for this URL, nothing is stored and the dialog just closes.
                        if (Activity_TEACHER_student_attendance.earlierUnsentWaits(getBaseContext(), URL)) {
                            dialog.dismiss();
                            loader.setVisibility(View.GONE);
                            return;
                        }
                        // The attendurl preferences hold one url and one date, so a new store
                        // replaces whatever was there. Alerts reads these keys to resend or
                        // discard the entry.
                        SharedPreferences   Prefs = getSharedPreferences("attendurl", MODE_PRIVATE);
                        SharedPreferences.Editor   editor = Prefs.edit();
                        editor.putBoolean("atturl", true);
                        editor.putString("url", URL);
                        editor.putString("date", formattedDate);
                        editor.commit();
                        Toast.makeText(getBaseContext(), "Stored in Offline", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        loader.setVisibility(View.GONE);}
                }
            });
            // if button is clicked, close the custom dialog
            dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Loads the list for one date. The URL is fetched off the UI thread, then the JSON is parsed
     * on it to fill arrayList, the parallel lists and the three counters, and finally the adapter
     * and the row status dialog are bound.
     */
    public class ReadJSON extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // readURL returns whatever text it received, or an empty string when nothing was read.
            // An empty string makes the JSONObject constructor throw, which shows the error views.
            return readURL(params[0]);

        }

        @Override
        protected void onPostExecute(String content) {
            try {
                // day is today's day from onCreate or the day of the last pick.
                String day_ = String.valueOf(day);
                loader.setVisibility(View.GONE);
                // Expected shape: an object whose data object holds an attendance array. Each row
                // needs attendance_id, roll_number, student_name and a d<day> status field, or
                // getString throws.
                JSONObject jsonResponse = new JSONObject(content);
                JSONObject mainObject = jsonResponse.getJSONObject("data");
                JSONArray attendance = mainObject.getJSONArray("attendance");
                // Counters restart at zero so a reload does not add to the previous date's totals.
                present =0; absent =0;leave =0;
                for (int i = 0; i < attendance.length(); i++) {
                    JSONObject row = attendance.getJSONObject(i);
                    arrayList.add(new ProductAttend(row.getString("attendance_id"), row.getString("roll_number"),   row.getString("student_name"), row.getString("d"+day_)));
                    // allStdid receives each row's getStdID value in server order; these are the
                    // ids the submit request sends.
                    String stdid = arrayList.get(i).getStdID();
                    allStdid.add(stdid);
                    Iterator<String> std = allStdid.iterator();
                    String std_ = "";
                    StringBuilder builder = new StringBuilder();
                    while (std.hasNext()) {
                        builder.append(std.next()+",");
                    }
                    std_ = builder.toString();
                    std_ = (std_.substring(0, std_.length() - 1));
                    // Student name
                    String name = arrayList.get(i).getName();
                    allStdName.add(name);
                    Iterator<String> stdName = allStdName.iterator();
                    String stdName_ = "";
                    StringBuilder builder1 = new StringBuilder();
                    while (stdName.hasNext()) {
                        builder1.append(stdName.next()+",");
                    }
                    stdName_ = builder1.toString();
                    stdName_ = (stdName_.substring(0, stdName_.length() - 1));
                    // Attendance id
                    stdids = arrayList.get(i).getID();
                    // allStdAttid keeps each row's getID value at the same index.
                    allStdAttid.add(stdids);
                    Iterator<String> stdAttid = allStdAttid.iterator();
                    String stdAttid_ = "";
                    StringBuilder builder2 = new StringBuilder();
                    while (stdAttid.hasNext()) {
                        builder2.append(stdAttid.next()+",");
                    }
                    stdAttid_ = builder2.toString();
                    stdAttid_ = (stdAttid_.substring(0, stdAttid_.length() - 1));
                    sta = arrayList.get(i).getStdSts();
                    // 0, 1 and 4 count as present, 2 as absent and 3 as leave; any other value is
                    // in no count. Rows with statuses 0, 2, 4 and 3 give present 2, absent 1 and
                    // leave 1.
                    if(sta.equals("0")){
                        present = present +1;
                    }
                    if(sta.equals("1")){
                        present = present +1;
                    }
                    if(sta.equals("2")){
                        absent = absent +1;
                    }
                    if(sta.equals("3")){
                        leave = leave +1;
                    }
                    if(sta.equals("4")){
                        present = present +1;
                    }
                    // 0 and 4 become 1 in the status lists, so the submit sends only 1, 2 or 3.
                    // The ProductAttend objects keep the raw code, which is why the status dialog
                    // still checks for 0 and 4. The rows above give allStatusID 1, 2, 1, 3.
                    sta = sta.replaceAll("0", "1");
                    sta = sta.replaceAll("4", "1");
                    allStatus.add(sta);
                    allStatusID.add(sta);
                    // Status id
                    Iterator<String> status = allStatusID.iterator();
                    String status_ = "";
                    StringBuilder builder3 = new StringBuilder();
                    while (status.hasNext()) {
                        builder3.append(status.next()+",");
                    }
                    status_ = builder3.toString();
                    status_ = (status_.substring(0, status_ .length() - 1));
                    // std_id and std_name end up holding the last row's values.
                    std_id = arrayList.get(i).getStdID();
                    std_name = arrayList.get(i).getName();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }
            // The adapter wraps arrayList itself, so item edits made through adapter.getItem also
            // change arrayList.
            final CustomListAdapterAttend adapter = new CustomListAdapterAttend(getApplicationContext(),R.layout.attendance_list_item, arrayList);
            // An empty result hides the list. The no-data message is shown only when a network is
            // active; with no active network it stays hidden.
            if (adapter.isEmpty()) {
                lv.setVisibility(View.GONE);
                final ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    // connected to the internet
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
            }
            else{
                lv.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                lv.setAdapter(adapter);
                // Student total
                String total_std = String.valueOf(lv.getAdapter().getCount());
                total.setText(total_std +" students");
                // Counts go to the p, a and l labels, and a zero is written as "0".
                String present_ =  String.valueOf(present);
                if(present_.equals("0")){
                    status = (TextView) findViewById(R.id.p);
                    status.setText("0");
                }
                else {
                    status = (TextView) findViewById(R.id.p);
                    status.setText(present_);
                }
                String absent_ =  String.valueOf(absent);
                if(absent_.equals("0")){
                    status = (TextView) findViewById(R.id.a);
                    status.setText("0");
                }
                else {
                    status = (TextView) findViewById(R.id.a);
                    status.setText(absent_);
                }
                String leave_ =  String.valueOf(leave);
                if(leave_.equals("0")){
                    status = (TextView) findViewById(R.id.l);
                    status.setText("0");
                }
                else {
                    status = (TextView) findViewById(R.id.l);
                    status.setText(leave_);
                }
            }
            // Setting on Item Click Listener for the ListView
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int groupPosition, long id) {
                    // pos1 is the row position used to index allStatus and allStatusID, while
                    // groupPosition indexes arrayList and the adapter; both come from the tapped
                    // row.
                    int i = parent.getPositionForView(view);
                    pos1 = String.valueOf((i));
                    stdid = arrayList.get(groupPosition).getID();
                    rollnumber = arrayList.get(groupPosition).getStdID();
                    stdname = arrayList.get(groupPosition).getName();
                    arrayList.get(groupPosition).getName();
                    arrayList.get(groupPosition).getStdSts();
                    LayoutInflater inflate = getLayoutInflater();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_TEACHER_class_teacher_student_attendance.this);
                    // status_options offers present, absent and leave, with the roll number and
                    // name shown at the top.
                    View convertView1 = inflate.inflate(R.layout.status_options, null);
                    builder.setView(convertView1);
                    final AlertDialog alert = builder.create();
                    TextView roll = (TextView) convertView1.findViewById(R.id.rollno);
                    roll.setText(rollnumber);
                    TextView stdname1= (TextView) convertView1.findViewById(R.id.name);
                    stdname1.setText(stdname);

                    TextView prs = (TextView)convertView1.findViewById(R.id.present);
                    prs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String position = pos1;
                            final Integer pos = Integer.parseInt(position);
                            // Present: a row marked absent (2 or A) or on leave (3 or L) moves one
                            // unit from that count to present. 0, 1, 4 and P are already counted
                            // as present and leave the counts alone. With present 20 and absent 3,
                            // marking an absent student present gives 21 and 2.
                            String status_id = arrayList.get(groupPosition).getStdSts();
                            if(status_id.equals("1")){

                            }
                            if(status_id.equals("P")){

                            }
                            if (status_id.equals("2")) {
                                absent = absent-1;
                                present = present+1;
                                String presentd = String.valueOf(present);
                                status = (TextView) findViewById(R.id.p);
                                status.setText(presentd);
                                String absentd = String.valueOf(absent);
                                status = (TextView) findViewById(R.id.a);
                                status.setText(absentd);
                            }

                            if(status_id.equals("A")){
                                absent = absent-1;
                                present = present+1;
                                String presentd = String.valueOf(present);
                                status = (TextView) findViewById(R.id.p);
                                status.setText(presentd);
                                String absentd = String.valueOf(absent);
                                status = (TextView) findViewById(R.id.a);
                                status.setText(absentd);
                            }
                            if (status_id.equals("3")) {
                                leave = leave - 1;
                                present = present + 1;
                                String presentd = String.valueOf(present);
                                status = (TextView) findViewById(R.id.p);
                                status.setText(presentd);
                                String leaved = String.valueOf(leave);
                                status = (TextView) findViewById(R.id.l);
                                status.setText(leaved);
                            }
                            if(status_id.equals("L")){
                                leave = leave-1;
                                present = present+1;
                                String presentd = String.valueOf(present);
                                status = (TextView) findViewById(R.id.p);
                                status.setText(presentd);
                                String leaved = String.valueOf(leave);
                                status = (TextView) findViewById(R.id.l);
                                status.setText(leaved);
                            }
                            // The item's status becomes the letter P, used for display and later
                            // checks, while allStatusID stores the code 1 that the submit sends.
                            adapter.getItem(groupPosition).setStdSts("P");
                            adapter.notifyDataSetChanged();
                            allStatus.set(pos, "P");
                            allStatusID.set(pos, "1");
                            // allPos receives the position on every change, so a row changed twice
                            // appears twice.
                            allPos.add(position);
                            lv.smoothScrollToPosition(pos);
                            // Any change enables the submit button and gives it the active
                            // drawable.
                            button.setClickable(true);
                            button.setBackgroundResource(R.drawable.login_button1);
                            alert.cancel();
                        }
                    });

                    TextView abs = (TextView)convertView1.findViewById(R.id.absent);
                    abs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String position = pos1;
                            final Integer pos = Integer.parseInt(position);
                            // Absent: a present row (0, 1, 4 or P) moves one from present to
                            // absent, and a leave row (3 or L) moves one from leave to absent. An
                            // absent row (2 or A) changes no count.
                            String status_id = arrayList.get(groupPosition).getStdSts();
                            if (status_id.equals("0") || status_id.equals("4")) {
                                absent = absent+1;
                                present = present-1;
                                String presentd = String.valueOf(present);
                                status = (TextView) findViewById(R.id.p);
                                status.setText(presentd);
                                String absentd = String.valueOf(absent);
                                status = (TextView) findViewById(R.id.a);
                                status.setText(absentd);
                            }
                            if(status_id.equals("1")){
                                absent = absent+1;
                                present = present-1;
                                String presentd = String.valueOf(present);
                                status = (TextView) findViewById(R.id.p);
                                status.setText(presentd);
                                String absentd = String.valueOf(absent);
                                status = (TextView) findViewById(R.id.a);
                                status.setText(absentd);
                            }
                            if (status_id.equals("P")) {
                                absent = absent+1;
                                present = present-1;
                                String presentd = String.valueOf(present);
                                status = (TextView) findViewById(R.id.p);
                                status.setText(presentd);
                                String absentd = String.valueOf(absent);
                                status = (TextView) findViewById(R.id.a);
                                status.setText(absentd);
                            }
                            if (status_id.equals("2")) {

                            }

                            if(status_id.equals("A")){

                            }
                            if (status_id.equals("3")) {
                                leave = leave - 1;
                                absent = absent + 1;
                                String absentd = String.valueOf(absent);
                                status = (TextView) findViewById(R.id.a);
                                status.setText(absentd);
                                String leaved = String.valueOf(leave);
                                status = (TextView) findViewById(R.id.l);
                                status.setText(leaved);
                            }
                            if(status_id.equals("L")){
                                leave = leave-1;
                                absent = absent+1;
                                String absentd = String.valueOf(absent);
                                status = (TextView) findViewById(R.id.a);
                                status.setText(absentd);
                                String leaved = String.valueOf(leave);
                                status = (TextView) findViewById(R.id.l);
                                status.setText(leaved);
                            }
                            // The item gets the letter A, and the submit gets code 2.
                            adapter.getItem(groupPosition).setStdSts("A");
                            adapter.notifyDataSetChanged();
                            allStatus.set(pos, "A");
                            allStatusID.set(pos, "2");
                            allPos.add(position);
                            lv.smoothScrollToPosition(pos);
                            button.setClickable(true);
                            button.setBackgroundResource(R.drawable.login_button1);
                            alert.cancel();
                        }
                    });

                    TextView lev = (TextView) convertView1.findViewById(R.id.leave);
                    lev.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String position = pos1;
                            final Integer pos = Integer.parseInt(position);
                            // Leave: a present row (0, 1, 4 or P) moves one from present to leave,
                            // and an absent row (2 or A) moves one from absent to leave. A leave
                            // row (3 or L) changes no count.
                            String status_id = arrayList.get(groupPosition).getStdSts();
                            if(status_id.equals("0") || status_id.equals("4")){
                                leave = leave + 1;
                                present = present - 1;
                                String presentd = String.valueOf(present);
                                status = (TextView) findViewById(R.id.p);
                                status.setText(presentd);
                                String leaved = String.valueOf(leave);
                                status = (TextView) findViewById(R.id.l);
                                status.setText(leaved);

                            }
                            if(status_id.equals("1")){
                                leave = leave + 1;
                                present = present - 1;
                                String presentd = String.valueOf(present);
                                status = (TextView) findViewById(R.id.p);
                                status.setText(presentd);
                                String leaved = String.valueOf(leave);
                                status = (TextView) findViewById(R.id.l);
                                status.setText(leaved);
                            }
                            if(status_id.equals("P")){
                                leave = leave + 1;
                                present = present - 1;
                                String presentd = String.valueOf(present);
                                status = (TextView) findViewById(R.id.p);
                                status.setText(presentd);
                                String leaved = String.valueOf(leave);
                                status = (TextView) findViewById(R.id.l);
                                status.setText(leaved);
                            }
                            if (status_id.equals("2")) {
                                leave = leave+1;
                                absent = absent - 1;
                                String absentd = String.valueOf(absent);
                                status = (TextView) findViewById(R.id.a);
                                status.setText(absentd);
                                String leaved = String.valueOf(leave);
                                status = (TextView) findViewById(R.id.l);
                                status.setText(leaved);
                            }
                            if(status_id.equals("A")){
                                leave = leave+1;
                                absent = absent - 1;
                                String absentd = String.valueOf(absent);
                                status = (TextView) findViewById(R.id.a);
                                status.setText(absentd);
                                String leaved = String.valueOf(leave);
                                status = (TextView) findViewById(R.id.l);
                                status.setText(leaved);
                            }
                            if (status_id.equals("3")) {

                            }
                            if(status_id.equals("L")){

                            }
                            // The item gets the letter L, and the submit gets code 3.
                            adapter.getItem(groupPosition).setStdSts("L");
                            adapter.notifyDataSetChanged();
                            allStatus.set(pos, "L");
                            allStatusID.set(pos, "3");
                            allPos.add(position);
                            lv.smoothScrollToPosition(pos);
                            button.setClickable(true);
                            button.setBackgroundResource(R.drawable.login_button1);
                            alert.cancel();
                        }
                    });
                    alert.show();
                }
            });
        }
    }
    /**
     * Reads the whole response body line by line, ending each line with a newline. Any exception
     * is printed, and the text read so far, possibly empty, is returned. It runs inside
     * ReadJSON.doInBackground, off the UI thread.
     */
    private String readURL(String theURL) {
        StringBuilder contents = new StringBuilder();
        try {
            URL url = new URL(theURL);
            URLConnection urlConnection = url.openConnection();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            while((line = bufferedReader.readLine()) != null){
                contents.append(line + "\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return contents.toString();
    }



    /**
     * Confirmation dialog for roll-number entry. The teacher types the roll numbers for some
     * statuses and checks which status is computed as the rest of the class. On yes, the rolls
     * become ids, statuses and a default, which are sent or stored the same way Attendance does.
     */
    public class AttendanceRoll{
        public void showdialog(final AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.attendance_confirm);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Calculate present, absent and leave counts from the roll lists
            String total_std = total.getText().toString().replace(" students","");
            // These counts come from the previous confirm, because length, length1 and length2 are
            // set only in the yes handler. On the first open they are 0.
            Integer present = length;
            Integer absent = length1;
            Integer leave = length2;
            rolltotal = 0;
            // chk1 derives present as the total minus absent and leave: 30 students with 3 absent
            // and 2 on leave show 25 present. chk2 and chk3 derive absent and leave the same way.
            // If more than one box is checked, the later block overwrites the labels and
            // rolltotal.
            if(chk1.isChecked()){
                int pre_abs_leave = absent+leave;
                rolltotal = pre_abs_leave;
                int pre = Integer.valueOf(Integer.parseInt(total_std))-rolltotal;
                String presentd = String.valueOf(pre);
                TextView pre1 = (TextView) dialog.findViewById(R.id.present);
                pre1.setText(""+presentd);
                String aberished = String.valueOf(absent);
                TextView abs = (TextView) dialog.findViewById(R.id.absent);
                abs.setText(""+aberished);
                String leaved = String.valueOf(leave);
                TextView lea = (TextView) dialog.findViewById(R.id.leave);
                lea.setText(""+leaved);
            }
            if(chk2.isChecked()){
                int pre_abs_leave = present+leave;
                int pre = Integer.valueOf(Integer.parseInt(total_std))-pre_abs_leave;
                rolltotal = pre_abs_leave;
                String presentd = String.valueOf(present);
                TextView pre1 = (TextView) dialog.findViewById(R.id.present);
                pre1.setText(""+presentd);
                String aberished = String.valueOf(pre);
                TextView abs = (TextView) dialog.findViewById(R.id.absent);
                abs.setText(""+aberished);
                String leaved = String.valueOf(leave);
                TextView lea = (TextView) dialog.findViewById(R.id.leave);
                lea.setText(""+leaved);
            }

            if(chk3.isChecked()){
                int pre_abs_leave = present+absent;
                int pre  = Integer.valueOf(Integer.parseInt(total_std))-pre_abs_leave;
                rolltotal = pre_abs_leave;
                String presentd = String.valueOf(present);
                TextView pre1= (TextView) dialog.findViewById(R.id.present);
                pre1.setText(""+presentd);
                String aberished = String.valueOf(absent);
                TextView abs = (TextView) dialog.findViewById(R.id.absent);
                abs.setText(""+aberished);
                String leaved = String.valueOf(pre);
                TextView lea = (TextView) dialog.findViewById(R.id.leave);
                lea.setText(""+leaved);
            }

            TextView schools = (TextView) dialog.findViewById(R.id.school);
            schools.setText(school);
            TextView totalView = dialog.findViewById(R.id.total);
            totalView.setText("Total Student : "+total_std);
            // submit the roll attendance on confirm
            dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loader.setVisibility(View.VISIBLE);

                    // Each input is split on single spaces: "3 7 12" gives three rolls and
                    // "3,7,12," in present_. An empty input splits to one empty string, so
                    // present_ becomes "," and is then reset to "".
                    presentRollText = presentRollInput.getText().toString();
                    absentRollText  = absentRollInput.getText().toString();
                    leaveRollText  = leaveRollInput.getText().toString();
                    String[] present_roll = presentRollText.split(" ");
                    String[] absent_roll = absentRollText.split(" ");
                    String[] leave_roll = leaveRollText.split(" ");

                    List<String> present1 = new ArrayList<String>(Arrays.asList(presentRollText.split(" ")));
                    StringBuilder lis0 = new StringBuilder();
                    for( String name: present1)
                    {
                        lis0.append(name+",");
                    }
                    String   present_ = lis0.toString();

                    if(present_.equals("") || present_.equals("0") ||present_.equals(" ") || present_.equals(",")){
                        present_ = "";
                    }
                    List<String> present2 = new ArrayList<String>(Arrays.asList(presentRollText.split(" ")));
                    StringBuilder lis4 = new StringBuilder();
                    for( String name: present2)
                    {
                        lis4.append(name+",");
                    }
                    String   present_status = lis4.toString();
                    present_status = present_status.substring(0, present_status.length() - 1);
                    // length is the number of present rolls, or 0 when the input was empty. Each
                    // entry is then replaced by status 1, so three rolls give "1,1,1,". With an
                    // empty input the list keeps its single empty entry and yields ",".
                    if(present_.equals("")){
                        length = 0;
                    }else {length = present2.size();}
                    for (int i=0; i<length; i++) {
                        present2.set(i, "1");
                    }
                    if(present_.equals("")){
                        for (int i=0; i<length; i++) {
                            present2.set(i, "");
                        }
                    }
                    StringBuilder lis4new = new StringBuilder();
                    for( String name: present2)
                    {
                        lis4new.append(name+",");
                    }
                    String   present_statusnew = lis4new.toString();
                    // Absent rolls go through the same steps with status 2, counted in length1.
                    List<String> absent1 = new ArrayList<String>(Arrays.asList(absentRollText.split(" ")));
                    StringBuilder lis1 = new StringBuilder();
                    for( String name: absent1)
                    {
                        lis1.append(name+",");
                    }
                    String  absent_ = lis1.toString();

                    if(  absent_.equals("") ||  absent_.equals("0") ||  absent_.equals(" ") ||  absent_.equals(",")){
                        absent_ = "";
                    }
                    List<String> absent2 = new ArrayList<String>(Arrays.asList(absentRollText.split(" ")));
                    StringBuilder lis5 = new StringBuilder();
                    for( String name: absent2)
                    {
                        lis5.append(name+",");
                    }
                    String  absent_status = lis5.toString();
                    absent_status = absent_status.substring(0, absent_status.length() - 1);
                    if(absent_.equals("")){
                        length1 = 0;
                    }else {length1 = absent2.size();}
                    for (int i=0; i<length1; i++) {
                        absent2.set(i, "2");
                    }
                    if(absent_.equals("")){
                        for (int i=0; i<length1; i++) {
                            absent2.set(i, "");
                        }
                    }
                    StringBuilder lis5new = new StringBuilder();
                    for( String name: absent2)
                    {
                        lis5new.append(name+",");
                    }
                    String  absent_statusnew = lis5new.toString();
                    // Leave rolls go through the same steps with status 3, counted in length2.
                    List<String> leave1 = new ArrayList<String>(Arrays.asList(leaveRollText.split(" ")));
                    StringBuilder lis2 = new StringBuilder();
                    for( String name: leave1)
                    {
                        lis2.append(name+",");
                    }
                    String leave_ = lis2.toString();
                    if(leave_.equals("") || leave_.equals("0") || leave_.equals(" ") || leave_.equals(",")){
                        leave_ = "";
                    }
                    List<String> leave2 = new ArrayList<String>(Arrays.asList(leaveRollText.split(" ")));
                    StringBuilder lis6 = new StringBuilder();
                    for( String name: leave2)
                    {
                        lis6.append(name+",");
                    }
                    String   leave_status = lis6.toString();
                    leave_status = leave_status.substring(0, leave_status.length() - 1);
                    if(leave_.equals("")){
                        length2 = 0;
                    }else {length2 = leave2.size();}
                    for (int i=0; i<length2; i++) {
                        leave2.set(i, "3");
                    }
                    if(leave_.equals("")){
                        for (int i=0; i<length2; i++) {
                            leave2.set(i, "");
                        }
                    }
                    StringBuilder lis6new = new StringBuilder();
                    for( String name: leave2)
                    {
                        lis6new.append(name+",");
                    }
                    String  leave_statusnew = lis6new.toString();
                    String token1 = token;
                    String sk1 = formattedDate;
                    // ids is the three roll lists joined together with the final comma cut. With
                    // present empty, absent "4 9" and leave "6", it is "4,9,6".
                    String ids = present_+absent_+leave_  ;
                    ids = ids.substring(0, ids.length() - 1);
                    String  stsids = present_statusnew+absent_statusnew+leave_statusnew;
                    if (present_statusnew.equals("") || present_statusnew.equals("0") || present_statusnew.equals("null")){
                        present_statusnew = "";
                    }
                    if (absent_statusnew.equals("") || absent_statusnew.equals("0") || absent_statusnew.equals("null")){
                        absent_statusnew = "";
                    }
                    if (leave_statusnew.equals("") || leave_statusnew.equals("0") || leave_statusnew.equals("null")){
                        leave_statusnew = "";
                    }
                    // The status string loses its last character and then its first. With present
                    // empty, its part is a single comma, so ",", "2,2," and "3," give ",2,2,3,"
                    // and finally "2,2,3", matching the ids position by position.
                    stsids = present_statusnew+absent_statusnew+leave_statusnew;
                    stsids = stsids.substring(0, stsids.length() - 1);
                    stsids = stsids.substring(1);
                    // The default tells the server which status applies to students not listed,
                    // and the empty category decides it. When more than one category is empty the
                    // later check wins, so leave beats absent and absent beats present.
                    if( present_.equals("")){
                        URL = "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token=" + token1 + "&ids=" + ids +"&sts="+stsids+"&date="+sk1+"&class="+classes+"&section="+section+"&shift="+shift+"&session="+session+"&group="+groups+"&default=P";
                    }
                    if(absent_.equals("")){
                        URL = "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token=" + token1 + "&ids=" + ids +"&sts="+stsids+"&date="+sk1+"&class="+classes+"&section="+section+"&shift="+shift+"&session="+session+"&group="+groups+"&default=A";
                    }
                    if(leave_.equals("")){
                        URL = "https://203.0.113.10/pathshala_2011_app/student_attendance/add_edit/?token=" + token1 + "&ids=" + ids +"&sts="+stsids+"&date="+sk1+"&class="+classes+"&section="+section+"&shift="+shift+"&session="+session+"&group="+groups+"&default=L";
                    }
                    // Sending works as in Attendance, except that there is no 0 check and the
                    // submit button is left as it is.
                    final ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if (null != activeNetwork) {
                        if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            HttpClient Client = new DefaultHttpClient();
                                // the request runs off the UI thread; its outcome is shown once it is back
                                new BackgroundGet(Client, URL) {
                                    @Override
                                    protected void onPostExecute(Exception failure) {
                                        try {
                                            if (failure != null) throw failure;
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                            dialog.dismiss();
                                            Intent intent = new Intent(getBaseContext(), OverallReport.class);
                                            intent.putExtra("token", token);
                                            intent.putExtra("class", classes);
                                            intent.putExtra("section", section);
                                            intent.putExtra("shift", shift);
                                            intent.putExtra("session", session);
                                            intent.putExtra("group", groups);
                                            startActivity(intent);

                                            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_class_teacher_student_attendance.this);
                                                alert.setTitle("Uh Oh!");
                                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                                alert.show();
                                            } else {
                                                float rxBytes = TrafficStats.getTotalRxBytes() - mStartRX; // convert receive bytes into unit MegaByte
                                                float rec__ = Float.parseFloat(String.format(Locale.US, "%.3f", rxBytes / 1048576f));
                                                float txtBytes = TrafficStats.getTotalTxBytes() - mStartTX; // convert sent bytes into unit MegaByte
                                                float sent__ = Float.parseFloat(String.format(Locale.US, "%.3f", txtBytes / 1048576f));
                                                String sntt = String.format(Locale.US, "%.3f", total_sent+sent__);
                                                String recd = String.format(Locale.US, "%.3f", total_receive+rec__);
                                                String score = String.format(Locale.US, "%.3f", (total_sent+sent__) + (total_receive+rec__));
                                                SharedPreferences Prefap = getSharedPreferences("internet", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = Prefap.edit();
                                                editor.putBoolean("net", true);
                                                editor.putString("usage", formattedDate + "," + sntt + "," + recd + "," + score);
                                                editor.commit();

                                            }

                                        } catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();  loader.setVisibility(View.GONE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show(); loader.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Sorry! Something went wrong", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);   }
                                    }
                                }.execute();

                        }
                        if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            HttpClient Client = new DefaultHttpClient();
                                // the request runs off the UI thread; its outcome is shown once it is back
                                new BackgroundGet(Client, URL) {
                                    @Override
                                    protected void onPostExecute(Exception failure) {
                                        try {
                                            if (failure != null) throw failure;
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);
                                            dialog.dismiss();

                                            Intent intent = new Intent(getBaseContext(), OverallReport.class);
                                            intent.putExtra("token", token);
                                            intent.putExtra("class", classes);
                                            intent.putExtra("section", section);
                                            intent.putExtra("shift", shift);
                                            intent.putExtra("session", session);
                                            intent.putExtra("group", groups);
                                            startActivity(intent);

                                            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                                                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_class_teacher_student_attendance.this);
                                                alert.setTitle("Uh Oh!");
                                                alert.setMessage("Your device does not support traffic stat monitoring.");
                                                alert.show();
                                            } else {
                                                float rxBytes = TrafficStats.getTotalRxBytes() - mStartRX; // convert receive bytes into unit MegaByte
                                                float rec__ = Float.parseFloat(String.format(Locale.US, "%.3f", rxBytes / 1048576f));
                                                float txtBytes = TrafficStats.getTotalTxBytes() - mStartTX; // convert sent bytes into unit MegaByte
                                                float sent__ = Float.parseFloat(String.format(Locale.US, "%.3f", txtBytes / 1048576f));
                                                String sntt = String.format(Locale.US, "%.3f", total_sent+sent__);
                                                String recd = String.format(Locale.US, "%.3f", total_receive+rec__);
                                                String score = String.format(Locale.US, "%.3f", (total_sent+sent__) + (total_receive+rec__));

                                                SharedPreferences Prefap = getSharedPreferences("internet", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = Prefap.edit();
                                                editor.putBoolean("net", true);
                                                editor.putString("usage", formattedDate + "," + sntt + "," + recd + "," + score);
                                                editor.commit();

                                            }

                                        } catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show();  loader.setVisibility(View.GONE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, e.toString(), Toast.LENGTH_LONG).show(); loader.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Sorry! Something went wrong", Toast.LENGTH_LONG).show();
                                            loader.setVisibility(View.GONE);   }
                                    }
                                }.execute();

                        }
                    }
                    else {
                        // Offline storage uses the same single attendurl slot as Attendance.
                        if (Activity_TEACHER_student_attendance.earlierUnsentWaits(getBaseContext(), URL)) {
                            dialog.dismiss();
                            loader.setVisibility(View.GONE);
                            return;
                        }
                        SharedPreferences   Prefs = getSharedPreferences("attendurl", MODE_PRIVATE);
                        SharedPreferences.Editor   editor = Prefs.edit();
                        editor.putBoolean("atturl", true);
                        editor.putString("url", URL);
                        editor.putString("date", formattedDate);
                        editor.commit();
                        Toast.makeText(getBaseContext(), "Stored in Offline", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        loader.setVisibility(View.GONE);}
                }
            });
            // if button is clicked, close the custom dialog
            dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Dialog for the attendance stored offline. It shows the stored date, resends the stored URL
     * on yes, and clears the stored entry on no.
     */
    public class Alerts{
        public void showdialog(final AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.offline_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // the attendance stored offline, and its date
            response = getSharedPreferences("attendurl", MODE_PRIVATE).getString("url", "");
            date = getSharedPreferences("attendurl", MODE_PRIVATE).getString("date", "");
            TextView dates = (TextView) dialog.findViewById(R.id.date);
            dates.setText(date);
            // resend the attendance stored offline
            dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpClient Client = new DefaultHttpClient();
                    // The stored URL is copied at the moment yes is tapped.
                    String savedUrl = response;
                    // the request runs off the UI thread; its outcome is shown once it is back
                    new BackgroundGet(Client, savedUrl) {
                        @Override
                        protected void onPostExecute(Exception failure) {
                            try {
                                // Only a successful resend clears the stored entry. Failures show
                                // no toast, so the entry stays for another try.
                                if (failure != null) throw failure;
                                Toast.makeText(Activity_TEACHER_class_teacher_student_attendance.this, "Previous Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                SharedPreferences   Prefs = getSharedPreferences("attendurl", MODE_PRIVATE);
                                SharedPreferences.Editor   editor = Prefs.edit();
                                editor.putBoolean("atturl", false);
                                editor.putString("url", "");
                                editor.putString("date", "");
                                editor.commit();
                                loader.setVisibility(View.GONE);
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }  catch (Exception e) {
                            }
                        }
                    }.execute();
                }
            });
            // discard the attendance stored offline
            dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No clears the url, date and atturl flag without sending anything.
                    SharedPreferences   Prefs = getSharedPreferences("attendurl", MODE_PRIVATE);
                    SharedPreferences.Editor   editor = Prefs.edit();
                    editor.putBoolean("atturl", false);
                    editor.putString("url", "");
                    editor.putString("date", "");
                    editor.commit();
                }
            });
            dialog.show();
        }
    }



}
