/*
 * Shows a school class's attendance for one day or one month, fetched as JSON over HTTPS, and lets
 * the user narrow the query by class, section, shift, session, group, roll number, date or month.
 * onCreate reads the school and filter codes from the launching Intent and requests today's
 * attendance straight away. It also wires picker dialogs whose AsyncTasks fill a shared popup list
 * from a school_info response. The search button calls viewData, which picks the daily,
 * single-student or monthly task according to which placeholder texts are still showing; each task
 * parses its response on the UI thread, fills a ListView and writes present, absent and leave
 * counts and percentages. Every request point also records network traffic since the activity
 * started into the "internet" preferences, and an SQLite table keeps per-day totals, while a
 * broadcast receiver plus onStart send the user to PinLoginSquare1 after system dialogs are
 * closed.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class OverallReport extends AppCompatActivity {
    /**
     * cls holds the class ID picked in the class dialog and stays empty until then; viewData sends
     * it when set and only falls back to mapping class_name's text back to a code when it is
     * empty.
     */
    private String cls = "", cls_name, std_name, roll_no;
    /**
     * Section, shift and group codes start as the normalized Intent extras and are replaced by the
     * picker dialogs; viewData sends them as they are, so an empty value becomes an empty query
     * parameter.
     */
    private String sec = "";
    private String shift = "";
    private String year = "";
    /**
     * Month number as text, 1 to 12, set only by the Monthname dialog and empty until then;
     * monthly requests send it as the month parameter and the row click forwards it to
     * MonthlyAttendance.
     */
    private String month = "";
    private String group = "";
    /**
     * Only date_net gets an initial value here; the other strings stay null until onCreate parses
     * the stored usage record.
     */
    private String in_net, out_net, today_net, sum_net, internet, sent, received, total_int, date_net = "1";
    private String formattedDate, aday, date1, dates;
    private int mDay = 0;
    /**
     * Click counter shared by both dropdown icons; its parity decides whether the filter panel is
     * shown, and onCreate and every successful load also increment it, so the state a tap produces
     * depends on all of these.
     */
    private int count = 0;
    /**
     * Percent values and counts set by the result tasks; a zero count is given a small placeholder
     * value and shows 0.00% without any division.
     */
    private float presentPercent, absentPercent, leavePercent, presentCount, absentCount, leaveCount;
    /**
     * Day of month without a leading zero, taken from today in onCreate and from the date picker;
     * the daily parsers build the JSON key "d" plus this number, so it must be the day of the date
     * being requested.
     */
    private int day;
    private ProgressBar progres;
    private ImageView error;
    private GifImageView loader;
    private EditText roll;
    private TextView alert, dt, date, year_name, month_name, class_name, sec_name, shift_name, group_name, cross2, erroralert,
            nodata, total_std, totalstd, totalstd1, present_per, absent_per, leave_per, classLabel, sectionLabel, shiftLabel, sessionLabel,
            groupLabel, months;
    private LinearLayout items, items1, l1, l2, count1, count2, l20;
    private ImageView dropdown, dropdown1, search;
    private ListView lv, lv1, class_lv;
    String currentday, currentyear, currentmon;
    /**
     * Tallies rewritten by the result tasks: the unsuffixed set belongs to daily results, the set
     * ending in 1 to monthly results.
     */
    int total = 0, total1 = 0, present = 0, absent = 0, leave = 0, present1 = 0, absent1 = 0, leave1 = 0;
    SQLiteHelper sqLiteHelper;
    /**
     * Filter values from the launching Intent after normalization; section, shifting and groups
     * feed the startup request and are forwarded by the monthly row click, and session is also
     * overwritten by the session picker.
     */
    private String shifting, session, groups, school, classes1, section;
    private int mYear, mMonth;
    /**
     * Backing lists for the class, section, shift, session and group pickers; each is recreated
     * when its dialog opens, filled by its AsyncTask, and read by position when a row is tapped.
     */
    ArrayList<ProductClass> arrayList;
    ArrayList<ProductClass> arrayList1;
    ArrayList<ProductClass> arrayList2;
    ArrayList<ProductClass> arrayList3;
    ArrayList<ProductClass> arrayList4;
    /**
     * Result lists for the daily and monthly views; each is replaced by a new empty list before
     * its request because the parsers read rows back by loop index.
     */
    ArrayList<ProductDailyAttend> arrayListAttend;
    ArrayList<ProductMonthlyAttend> arrayListAttend1;
    private String ayear, amon;
    private int mon;
    /**
     * Megabyte totals already stored for the current day, loaded once in onCreate; every later
     * usage write adds the traffic counted since the start samples to these same baselines.
     */
    private float total_internet = 0, total_sent = 0, total_receive = 0;
    /**
     * Device-wide byte counters sampled when the activity is created; TrafficStats returns
     * UNSUPPORTED when counting is unavailable, and every usage write checks for that first.
     */
    private float mStartRX = 0, mStartTX = 0;
    /**
     * token is appended to every request URL; savedpage caches the "saved" preference that onStart
     * reads.
     */
    private String token, savedpage;
    private View v10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relaxes StrictMode for the main thread so disk or network calls made on it are not
        // flagged or rejected.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_teacher_student_attendance_report);

        // Font Awesome glyph font from assets, applied to the icon TextViews below and later to
        // the back button.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        Calendar cal = Calendar.getInstance();
        // Today's date is split and stripped of leading zeros, so month 03 and day 09 become 3 and
        // 9 and formattedDate reads year-3-9; this unpadded form is the same shape the date picker
        // later writes.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = dateFormat.format(cal.getTime());
        String[] separated1 = formattedDate.split("-");
        ayear = separated1[0];
        amon = separated1[1];
        if (amon.startsWith("0")) {
            amon = amon.substring(1);
        }
        mon = Integer.parseInt(amon);
        aday = separated1[2];
        if (aday.startsWith("0")) {
            aday = aday.substring(1);
        }
        // day must be a plain int because it builds the JSON key, for example d9 rather than d09,
        // matching the d1 to d31 keys the monthly parser reads.
        day = Integer.parseInt(aday);
        formattedDate = ayear + "-" + amon + "-" + aday;

        TextView pic1 = (TextView) findViewById(R.id.pic1);
        TextView pic2 = (TextView) findViewById(R.id.pic2);
        TextView pic3 = (TextView) findViewById(R.id.pic3);
        TextView pic4 = (TextView) findViewById(R.id.pic4);
        TextView pic5 = (TextView) findViewById(R.id.pic5);
        TextView pic6 = (TextView) findViewById(R.id.pic6);
        TextView pic7 = (TextView) findViewById(R.id.pic7);
        TextView pic8 = (TextView) findViewById(R.id.pic8);
        TextView human = (TextView) findViewById(R.id.human);
        dropdown = (ImageView) findViewById(R.id.dropdown);
        dropdown1 = (ImageView) findViewById(R.id.dropdown1);

        pic1.setTypeface(font);
        pic2.setTypeface(font);
        pic3.setTypeface(font);
        pic4.setTypeface(font);
        pic5.setTypeface(font);
        pic6.setTypeface(font);
        pic7.setTypeface(font);
        pic8.setTypeface(font);
        human.setTypeface(font);
        final Animation animRotate = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.rotate);
        items = (LinearLayout) findViewById(R.id.items);

        // Toggles the filter panel: an odd count after incrementing shows it with the up icon, an
        // even count hides it and restores the magnifier icon.
        dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (count % 2 != 0) {
                    items.setVisibility(View.VISIBLE);
                    dropdown.setImageResource(R.drawable.up);
                } else {
                    items.setVisibility(View.GONE);
                    dropdown.setImageResource(R.drawable.magnifier);
                }
            }
        });

        // Same toggle for the second header icon; both increment the one shared count, so a tap on
        // either flips the panel relative to whatever the other left.
        dropdown1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (count % 2 != 0) {
                    items.setVisibility(View.VISIBLE);
                    dropdown1.setImageResource(R.drawable.up);
                } else {
                    items.setVisibility(View.GONE);
                    dropdown1.setImageResource(R.drawable.magnifier);
                }
            }
        });

        // Each of these extras must be present, because getString returns null for a missing key
        // and the equals checks below would then throw. The values "0", "null" and empty all mean
        // none and are normalized to an empty string, which goes into the URL as an empty
        // parameter.
        Bundle extras = getIntent().getExtras();
        token = extras.getString("token");
        school = extras.getString("school");
        classes1 = extras.getString("class");
        section = extras.getString("section");
        if (section.equals("0") || section.equals("null") || section.equals("")) {
            section = "";
        }
        shifting = extras.getString("shift");
        if (shifting.equals("0") || shifting.equals("null") || shifting.equals("")) {
            shifting = "";
        }
        session = extras.getString("session");
        if (session.equals("0") || session.equals("null") || session.equals("")) {
            session = "";
        }
        groups = extras.getString("group");
        if (groups.equals("0") || groups.equals("null") || groups.equals("")) {
            groups = "";
        }
        // Seed the mutable filter fields from the Intent so a search made without opening any
        // picker still uses the caller's section, shift and group.
        sec = section;
        shift = shifting;
        group = groups;

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(school);

        // Helper for the SQLite table that keeps one usage row per day, written below and read
        // back through getAllData.
        sqLiteHelper = new SQLiteHelper(this);

        // Counters are sampled here; each usage write later subtracts these samples, so only
        // traffic after this point is added to the day's stored totals.
        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();
        // The "usage" entry is the record written by the usage blocks; a missing, empty or "0"
        // entry starts today's totals from zero.
        SharedPreferences prefs = getSharedPreferences("internet", MODE_PRIVATE);
        if (!prefs.contains("usage")) {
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
                // stored usage: date,sent,received,total (in MB)
                String[] values = internet.split(",");
                // Requires four comma-separated fields with numbers in the last three; fewer
                // fields or a non-numeric value makes the indexing or Float.parseFloat throw.
                date_net = values[0];
                sent = values[1];
                total_sent = Float.parseFloat(sent);
                received = values[2];
                total_receive = Float.parseFloat(received);
                total_int = values[3];
                total_internet = Float.parseFloat(total_int);
                // Re-pads month and day to two digits: prefixing 0 to 3 gives 03, length 2, which
                // is kept; prefixing 0 to 12 gives 012, length 3, so the extra 0 is dropped.
                // formattedDate thus becomes yyyy-MM-dd, and the startup request below sends this
                // padded form.
                String separated[] = formattedDate.split("-");
                ayear = separated[0];
                amon = separated[1];
                aday = separated[2];
                String afterschange = "0" + amon;
                if (afterschange.length() == 3) {
                    amon = afterschange.substring(1);
                } else {
                    amon = afterschange;
                }
                String afterschange1 = "0" + aday;
                if (afterschange1.length() == 3) {
                    aday = afterschange1.substring(1);
                } else {
                    aday = afterschange1;
                }
                formattedDate = ayear + "-" + amon + "-" + aday;
                // Writes the stored day's totals to SQLite before the branch below, in the
                // argument order date, received, sent, total.
                sqLiteHelper.insertData(date_net, received, sent, total_int);
                // A stored date other than today means the record belongs to an earlier day: the
                // preference entry is cleared, that day's SQLite row is rewritten, and today's
                // baselines restart at zero.
                if (!date_net.equals(formattedDate)) {
                    SharedPreferences pre1 = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pre1.edit();
                    editor1.putBoolean("net", false);
                    editor1.putString("usage", "");
                    editor1.commit();
                    // If the table has no rows, onCreate returns here, before the list views,
                    // listeners and receiver below are set up and before the startup request is
                    // sent.
                    Cursor res = sqLiteHelper.getAllData();
                    if (res.getCount() == 0) {
                        return;
                    }

                    // Column 1 of every row is concatenated into one string, so the contains check
                    // below is a substring test across all rows, not an exact match on one row.
                    StringBuffer buffer = new StringBuffer();
                    while (res.moveToNext()) {
                        buffer.append(res.getString(1));
                    }
                    // Delete then insert leaves a single row for that date carrying the latest
                    // totals instead of adding a second one.
                    if (buffer.toString().contains(date_net)) {
                        sqLiteHelper.deleteData(date_net);
                        sqLiteHelper.insertData(date_net, received, sent, total_int);
                    }
                    // The earlier day's totals are saved, so today's usage counting starts again
                    // from zero.
                    total_internet = 0;
                    total_sent = 0;
                    total_receive = 0;
                }
                // When the stored record is today's, the same delete-and-insert refreshes today's
                // SQLite row with the stored totals and the baselines are kept.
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

        lv = (ListView) findViewById(R.id.listView1);
        lv1 = (ListView) findViewById(R.id.listView2);
        progres = (ProgressBar) findViewById(R.id.progressBar);
        alert = (TextView) findViewById(R.id.alert);
        error = (ImageView) findViewById(R.id.error);
        erroralert = (TextView) findViewById(R.id.erroralert);
        nodata = (TextView) findViewById(R.id.nodataalert);
        loader = (GifImageView) findViewById(R.id.loader);
        dropdown.setImageResource(R.drawable.magnifier);
        // The filter panel starts hidden, and the count increment puts the shared toggle counter
        // at 1.
        items.setVisibility(View.GONE);
        count++;
        // Show the loader and start with an empty result list, since ReadJSONDaily appends to
        // arrayListAttend and reads rows back by loop index.
        loader.setVisibility(View.VISIBLE);
        arrayListAttend = new ArrayList<>();
        // runOnUiThread runs the Runnable at once when called on the UI thread, as here;
        // AsyncTask.execute has to be called from that thread, and the HTTP read itself runs in
        // doInBackground.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Startup query: today's attendance for the Intent's class, section, shift and
                // group, with roll, month and year left empty, so the whole class's daily list is
                // requested.
                new ReadJSONDaily().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&class=" + classes1 + "&date=" + formattedDate + "&section=" + section + "&shift=" + shifting + "&session=&group=" + groups + "&roll=&month=&year=");


                // On devices without traffic counters only an alert is shown and no usage record
                // is written.
                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(OverallReport.this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {
                    // Bytes since the start samples are converted to megabytes, rounded to three
                    // decimals, and added to the stored baselines: 3,145,728 bytes received gives
                    // 3.000, plus a stored 1.5 gives 4.500. Locale.US keeps a dot as decimal
                    // separator, so Float.parseFloat and the comma-separated record can read the
                    // values back.
                    String total_data = TrafficStats.getTotalRxBytes() - mStartRX + "";
                    String sent = TrafficStats.getTotalTxBytes() - mStartTX + "";
                    float f = Float.parseFloat(total_data) / (1024.0f * 1024.0f);
                    float g = Float.parseFloat(sent) / (1024.0f * 1024.0f);
                    float f1 = Float.parseFloat(String.format(Locale.US, "%.3f", f));
                    float g1 = Float.parseFloat(String.format(Locale.US, "%.3f", g));
                    g1 += total_sent;
                    String h = String.format(Locale.US, "%.3f", g1);
                    f1 += total_receive;
                    String h1 = String.format(Locale.US, "%.3f", f1);
                    String f5 = String.format(Locale.US, "%.3f", (g1 + f1));
                    // Overwrites the whole record as date,sent,received,total. Because the delta
                    // is always measured from the start samples and added to the same baselines,
                    // repeated writes replace the figure rather than add the same traffic twice.
                    SharedPreferences pre = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pre.edit();
                    editor.putBoolean("net", true);
                    editor.putString("usage", formattedDate + "," + h + "," + h1 + "," + f5);
                    editor.commit();
                }
            }
        });

        ImageView menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the menu_main items in a bottom sheet titled with the app name and
                // launcher icon.
                new BottomSheet.Builder(OverallReport.this).title("Pathshala App").icon(R.mipmap.ic_launcher).sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

        TextView back = (TextView) findViewById(R.id.backing);
        back.setTypeface(font);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back icon clears the saved flag that onStart checks, then
                // closes the activity.
                SharedPreferences pre = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor = pre.edit();
                editor.putBoolean("page", false);
                editor.putString("saved", "");
                editor.commit();
                finish();
            }
        });

        cross2 = (TextView) findViewById(R.id.cross);
        total_std = (TextView) findViewById(R.id.total_std);
        present_per = (TextView) findViewById(R.id.present);
        absent_per = (TextView) findViewById(R.id.absent);
        leave_per = (TextView) findViewById(R.id.leave);
        l20 = (LinearLayout) findViewById(R.id.l20);
        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        count1 = (LinearLayout) findViewById(R.id.count1);
        count2 = (LinearLayout) findViewById(R.id.count2);
        classLabel = (TextView) findViewById(R.id.cc);
        sectionLabel = (TextView) findViewById(R.id.ss);
        shiftLabel = (TextView) findViewById(R.id.sh);
        groupLabel = (TextView) findViewById(R.id.gp);
        months = (TextView) findViewById(R.id.mon);
        sessionLabel = (TextView) findViewById(R.id.ses);
        dt = (TextView) findViewById(R.id.dt);
        // dt mirrors the date label in the results header and is kept in step wherever the date
        // changes.
        dt.setText(formattedDate);
        RelativeLayout p1 = (RelativeLayout) findViewById(R.id.date_rel);
        RelativeLayout p2 = (RelativeLayout) findViewById(R.id.mon_rel);
        RelativeLayout p3 = (RelativeLayout) findViewById(R.id.ses_rel);
        // Daily mode shows the date header and hides the month and session headers; the monthly
        // task swaps these.
        p1.setVisibility(View.VISIBLE);
        p2.setVisibility(View.GONE);
        p3.setVisibility(View.GONE);

        // Class name supplied by the caller, used for the header label below.
        cls_name = extras.getString("cls_name");
        class_name = (TextView) findViewById(R.id.class_name);
        // Class codes count down: 1 shows Ten through 10 shows One; viewData applies the inverse
        // mapping when no class has been picked in the dialog, and any other code leaves the
        // layout's text.
        if (classes1.equals("1")) {
            class_name.setText("Ten");
            classLabel.setText("Ten");
        }
        if (classes1.equals("2")) {
            class_name.setText("Nine");
            classLabel.setText("Nine");
        }
        if (classes1.equals("3")) {
            class_name.setText("Eight");
            classLabel.setText("Eight");
        }
        if (classes1.equals("4")) {
            class_name.setText("Seven");
            classLabel.setText("Seven");
        }
        if (classes1.equals("5")) {
            class_name.setText("Six");
            classLabel.setText("Six");
        }
        if (classes1.equals("6")) {
            class_name.setText("Five");
            classLabel.setText("Five");
        }
        if (classes1.equals("7")) {
            class_name.setText("Four");
            classLabel.setText("Four");
        }
        if (classes1.equals("8")) {
            class_name.setText("Three");
            classLabel.setText("Three");
        }
        if (classes1.equals("9")) {
            class_name.setText("Two");
            classLabel.setText("Two");
        }
        if (classes1.equals("10")) {
            class_name.setText("One");
            classLabel.setText("One");
        }
        // classLabel then takes the caller's class name, replacing the mapped text, while
        // class_name keeps the mapped name that viewData turns back into a code.
        classLabel.setText(cls_name);
        class_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the class picker, which loads the school's classes from the server each
                // time.
                new Classname().showdialog(OverallReport.this, "");
            }
        });

        sec_name = (TextView) findViewById(R.id.section);
        // Section codes 1 to 8 map to letters A to H; an empty code shows N/A and any other code
        // leaves the layout's text.
        if (section.equals("")) {
            sec_name.setText("N/A");
            sectionLabel.setText("N/A");
        }
        if (section.equals("1")) {
            sec_name.setText("A");
            sectionLabel.setText("A");
        }
        if (section.equals("2")) {
            sec_name.setText("B");
            sectionLabel.setText("B");
        }
        if (section.equals("3")) {
            sec_name.setText("C");
            sectionLabel.setText("C");
        }
        if (section.equals("4")) {
            sec_name.setText("D");
            sectionLabel.setText("D");
        }
        if (section.equals("5")) {
            sec_name.setText("E");
            sectionLabel.setText("E");
        }
        if (section.equals("6")) {
            sec_name.setText("F");
            sectionLabel.setText("F");
        }
        if (section.equals("7")) {
            sec_name.setText("G");
            sectionLabel.setText("G");
        }
        if (section.equals("8")) {
            sec_name.setText("H");
            sectionLabel.setText("H");
        }
        // Opens the section picker, which sets sec and both section labels when a row is chosen.
        sec_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Secname().showdialog(OverallReport.this, "");
            }
        });

        shift_name = (TextView) findViewById(R.id.shift);
        // Shift code 1 shows Morning and 2 shows Day; empty shows N/A.
        if (shifting.equals("")) {
            shift_name.setText("N/A");
            shiftLabel.setText("N/A");
        }
        if (shifting.equals("1")) {
            shift_name.setText("Morning");
            shiftLabel.setText("Morning");
        }
        if (shifting.equals("2")) {
            shift_name.setText("Day");
            shiftLabel.setText("Day");
        }
        shift_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Shiftname().showdialog(OverallReport.this, "");
            }
        });

        // Session picker; choosing a session greys out the date so the screen moves to monthly
        // mode.
        year_name = (TextView) findViewById(R.id.year);
        year_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Yearname().showdialog(OverallReport.this, "");
            }
        });

        // Month picker with a fixed list of twelve months and no network request.
        month_name = (TextView) findViewById(R.id.month);
        month_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Monthname().showdialog(OverallReport.this, "");
            }
        });

        group_name = (TextView) findViewById(R.id.group);
        // Group code 1 shows Humanities, 2 Science, 3 Business studies; empty shows N/A.
        if (groups.equals("")) {
            group_name.setText("N/A");
            groupLabel.setText("N/A");
        }
        if (groups.equals("1")) {
            group_name.setText("Humanities");
            groupLabel.setText("Humanities");
        }
        if (groups.equals("2")) {
            group_name.setText("Science");
            groupLabel.setText("Science");
        }
        if (groups.equals("3")) {
            group_name.setText("Business studies");
            groupLabel.setText("Business studies");
        }
        group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Groupname().showdialog(OverallReport.this, "");
            }
        });

        // setOnClickListener makes a view clickable again, so disabling year and month has to come
        // after their listeners are attached; the grey colour marks them unavailable while the
        // screen is in daily mode.
        year_name.setClickable(false);
        year_name.setTextColor(Color.parseColor("#7f8181"));
        month_name.setClickable(false);
        month_name.setTextColor(Color.parseColor("#7f8181"));

        date = (TextView) findViewById(R.id.date);
        date.setText(formattedDate);
        date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on the previously chosen date.
                Calendar mcurrentDate = Calendar.getInstance();
                mYear = mcurrentDate.get(Calendar.YEAR);
                mMonth = mcurrentDate.get(Calendar.MONTH);
                mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker = new DatePickerDialog(OverallReport.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are 0-based, hence the +1. The date is built without
                        // zero padding, so choosing day 9 of month 3 shows year-3-9, and day
                        // becomes 9 for the d9 key.
                        selectedmonth = selectedmonth + 1;
                        day = selectedday;
                        date.setText("" + selectedyear + "-" + selectedmonth + "-" + day);
                        dt.setText("" + selectedyear + "-" + selectedmonth + "-" + day);
                        // formattedDate changes here too, so later usage records made by viewData
                        // carry the chosen date rather than today's.
                        formattedDate = selectedyear + "-" + selectedmonth + "-" + day;
                        // Picking a date returns the screen to daily mode, so year and month are
                        // disabled again.
                        year_name.setClickable(false);
                        year_name.setTextColor(Color.parseColor("#7f8181"));
                        month_name.setClickable(false);
                        month_name.setTextColor(Color.parseColor("#7f8181"));
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

        roll = (EditText) findViewById(R.id.roll);

        cross2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the visible labels to the placeholder texts that viewData tests; the cls,
                // sec, shift, group and month fields keep their last values, so those still go
                // into the next request.
                Toast.makeText(OverallReport.this, "Form Reset !", Toast.LENGTH_SHORT).show();
                class_name.setText("Select Class");
                sec_name.setText("Select Section");
                shift_name.setText("Select Shift");
                year_name.setText("Select Year");
                sessionLabel.setText("Select Year");
                // After a reset year, month and date are all clickable again, so either mode can
                // be chosen.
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
            }
        });

        final TextView btn = (TextView) findViewById(R.id.searching);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Hides the soft keyboard; getCurrentFocus can return null when nothing has
                    // focus, and the empty catch absorbs the exception that follows.
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
                // Clear error and no-data messages from an earlier search before starting a new
                // one.
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                // viewData decides from the current labels which request, if any, to send.
                viewData();
            }
        });

        totalstd = (TextView) findViewById(R.id.total);
        totalstd1 = (TextView) findViewById(R.id.total1);

        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are dismissed, for example
        // on the home or recent-apps key; the flag stored here makes the next onStart launch
        // PinLoginSquare1.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    SharedPreferences pre = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pre.edit();
                    editor.putBoolean("page", true);
                    editor.putString("saved", "1");
                    editor.commit();
                }
            }
        };
        // Registered here and unregistered in onDestroy, so the receiver stays active while the
        // activity is stopped in the background.
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the flag is still cleared afterwards, the
        // same way the back icon does it.
        super.onBackPressed();
        SharedPreferences pre = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("page", false);
        editor.putString("saved", "");
        editor.commit();
    }

    private int counter;
    private BroadcastReceiver mReceiver;

    @Override
    public void onStart() {
        super.onStart();
        counter++;
        // A stored "saved" value of "1" launches PinLoginSquare1 on every start; an absent key
        // counts as "0". Only the back paths clear the flag, not this method.
        SharedPreferences pre = getSharedPreferences("savedpage", MODE_PRIVATE);
        if (pre.contains("saved")) {
            savedpage = pre.getString("saved", "");
        }
        if (!pre.contains("saved")) {
            savedpage = "0";
        }
        if (savedpage.equals("1")) {
            Intent i = new Intent(getBaseContext(), PinLoginSquare1.class);
            startActivity(i);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        counter--;
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call at the end of onCreate; the null check covers an
        // onCreate that returned before registering.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Reads the whole body as text with a newline after each line. Any exception, such as a failed
     * connection, is printed and whatever was read so far is returned, often an empty string,
     * which then makes the caller's JSON parsing throw.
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
     * Decides what to fetch from the filter labels. No class gives a toast; a real date with year
     * and month on their placeholders fetches the daily list, or one student's day when a roll
     * number is typed; year and month with no date fetch the monthly list; anything else asks for
     * a date or a month. Each fetch also refreshes the usage record and swaps which ListView is
     * visible.
     */
    public void viewData() {
        String class1;
        String section1, sec1;
        String shift1;

        // The dialog-picked class ID wins; otherwise the class label's name is mapped back to its
        // code, Ten to 1 through One to 10, and an unmapped name is sent as it is.
        class1 = this.cls;
        if (class1.equals("")) {
            class1 = class_name.getText().toString();
            if (class1.equals("Ten")) {
                class1 = "1";
            }
            if (class1.equals("Nine")) {
                class1 = "2";
            }
            if (class1.equals("Eight")) {
                class1 = "3";
            }
            if (class1.equals("Seven")) {
                class1 = "4";
            }
            if (class1.equals("Six")) {
                class1 = "5";
            }
            if (class1.equals("Five")) {
                class1 = "6";
            }
            if (class1.equals("Four")) {
                class1 = "7";
            }
            if (class1.equals("Three")) {
                class1 = "8";
            }
            if (class1.equals("Two")) {
                class1 = "9";
            }
            if (class1.equals("One")) {
                class1 = "10";
            }
        }
        String classes = class1;

        sec1 = this.sec;
        section1 = sec1;

        String shf1 = this.shift;
        shift1 = shf1;

        String session1;
        // session1 is the displayed session name from year_name, not the session code; monthly
        // requests send it as the year parameter.
        session1 = year_name.getText().toString();

        // Copied into final locals so the Runnables below can capture them.
        String month1 = this.month;
        final String mon = month1;

        String group1 = this.group;
        final String grp = group1;

        // The date is read from its label, so a value from the date picker arrives unpadded while
        // the startup value may be padded.
        final String date1 = date.getText().toString();

        final String rollno = roll.getText().toString();

        String myear = year_name.getText().toString();

        String mymon = month_name.getText().toString();

        String today = String.valueOf(day);

        String cls = class_name.getText().toString();

        String sec = sec_name.getText().toString();

        String shift = shift_name.getText().toString();

        String group = group_name.getText().toString();

        String dat = date.getText().toString();
        // A class is required for every mode; the placeholder text means none was chosen since the
        // last reset.
        if (cls.equals("Select Class")) {
            Toast.makeText(OverallReport.this, "Please Select a Class", Toast.LENGTH_SHORT).show();
        } else if (!date1.equals("Select Date") && myear.equals("Select Year") && mymon.equals("Select Month")) {
            // Daily mode, reached when a real date shows and year and month still show their
            // placeholders; with no roll number the whole class's attendance for that date is
            // requested.
            if (rollno.equals("") && myear.equals("Select Year") && mymon.equals("Select Month")) {
                loader.setVisibility(View.VISIBLE);
                // Fresh list before the request, because ReadJSONDaily appends and reads rows back
                // by index.
                arrayListAttend = new ArrayList<>();
                final String finalClass = classes;
                final String finalSection = section1;
                final String finalShift = shift1;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends date1 exactly as displayed and leaves roll, month and year empty.
                        new ReadJSONDaily().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&class=" + finalClass + "&date=" + date1 + "&section=" + finalSection + "&shift=" + finalShift + "&session=&group=" + grp + "&roll=&month=&year=");
                    }
                });
                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {
                    // Same usage update as in onCreate; formattedDate here is the field, which the
                    // date picker may have changed, so the stored record's date follows the chosen
                    // date.
                    String total_data = TrafficStats.getTotalRxBytes() - mStartRX + "";
                    String sent = TrafficStats.getTotalTxBytes() - mStartTX + "";
                    float f = Float.parseFloat(total_data) / (1024.0f * 1024.0f);
                    float g = Float.parseFloat(sent) / (1024.0f * 1024.0f);
                    float f1 = Float.parseFloat(String.format(Locale.US, "%.3f", f));
                    float g1 = Float.parseFloat(String.format(Locale.US, "%.3f", g));
                    g1 += total_sent;
                    String h = String.format(Locale.US, "%.3f", g1);
                    f1 += total_receive;
                    String h1 = String.format(Locale.US, "%.3f", f1);
                    String f5 = String.format(Locale.US, "%.3f", (g1 + f1));
                    SharedPreferences pre = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pre.edit();
                    editor.putBoolean("net", true);
                    editor.putString("usage", formattedDate + "," + h + "," + h1 + "," + f5);
                    editor.commit();
                }
                // Daily results use lv1, and the monthly list lv is hidden so only one list shows.
                lv.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);
            }

            // With a roll number typed, ReadJSONDailySingle requests that student's entry for the
            // date and also fills the name and roll header.
            if (!rollno.equals("") && myear.equals("Select Year") && mymon.equals("Select Month")) {
                loader.setVisibility(View.VISIBLE);
                arrayListAttend = new ArrayList<>();
                final String finalClass = classes;
                final String finalSection = section1;
                final String finalShift = shift1;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The typed roll number is appended as given; everything else matches the
                        // whole-class daily request.
                        new ReadJSONDailySingle().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&class=" + finalClass + "&date=" + date1 + "&section=" + finalSection + "&shift=" + finalShift + "&session=&group=" + grp + "&roll=" + rollno + "&month=&year=");
                    }
                });
                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {
                    // Usage record refreshed again with the traffic counted up to this point.
                    String total_data = TrafficStats.getTotalRxBytes() - mStartRX + "";
                    String sent = TrafficStats.getTotalTxBytes() - mStartTX + "";
                    float f = Float.parseFloat(total_data) / (1024.0f * 1024.0f);
                    float g = Float.parseFloat(sent) / (1024.0f * 1024.0f);
                    float f1 = Float.parseFloat(String.format(Locale.US, "%.3f", f));
                    float g1 = Float.parseFloat(String.format(Locale.US, "%.3f", g));
                    g1 += total_sent;
                    String h = String.format(Locale.US, "%.3f", g1);
                    f1 += total_receive;
                    String h1 = String.format(Locale.US, "%.3f", f1);
                    String f5 = String.format(Locale.US, "%.3f", (g1 + f1));
                    SharedPreferences pre = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pre.edit();
                    editor.putBoolean("net", true);
                    editor.putString("usage", formattedDate + "," + h + "," + h1 + "," + f5);
                    editor.commit();
                }
                // Single-student results also go into lv1.
                lv.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);

            }
        } else if (!myear.equals("Select Year") && !mymon.equals("Select Month") && date1.equals("Select Date")) {
            if (!roll.equals("") && !mymon.equals("Select Month") && date1.equals("Select Date")) {
                loader.setVisibility(View.VISIBLE);
                // Monthly results go into a fresh arrayListAttend1, which ReadJSONMonthly fills
                // and the row click reads back by position.
                arrayListAttend1 = new ArrayList<>();
                final String finalClass = classes;
                final String finalSection = section1;
                final String finalShift = shift1;
                final String finalSession = session1;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Monthly query: date is left empty, month is the numeric code from
                        // Monthname and year is the session name shown in year_name.
                        new ReadJSONMonthly().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&class=" + finalClass + "&date=&section=" + finalSection + "&shift=" + finalShift + "&session=&group=" + grp + "&roll=" + rollno + "&month=" + mon + "&year=" + finalSession);
                    }
                });
                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {
                    // Usage record refreshed with the traffic so far, as in the daily branches.
                    String total_data = TrafficStats.getTotalRxBytes() - mStartRX + "";
                    String sent = TrafficStats.getTotalTxBytes() - mStartTX + "";
                    float f = Float.parseFloat(total_data) / (1024.0f * 1024.0f);
                    float g = Float.parseFloat(sent) / (1024.0f * 1024.0f);
                    float f1 = Float.parseFloat(String.format(Locale.US, "%.3f", f));
                    float g1 = Float.parseFloat(String.format(Locale.US, "%.3f", g));
                    g1 += total_sent;
                    String h = String.format(Locale.US, "%.3f", g1);
                    f1 += total_receive;
                    String h1 = String.format(Locale.US, "%.3f", f1);
                    String f5 = String.format(Locale.US, "%.3f", (g1 + f1));
                    SharedPreferences pre = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pre.edit();
                    editor.putBoolean("net", true);
                    editor.putString("usage", formattedDate + "," + h + "," + h1 + "," + f5);
                    editor.commit();
                }
                // Monthly results use lv, and the daily list lv1 is hidden.
                lv1.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);

            }
            if (roll.equals("") && !mymon.equals("Select Month") && dat.equals("Select Date")) {
                loader.setVisibility(View.VISIBLE);
                // Another fresh monthly list, for the request without a roll number.
                arrayListAttend1 = new ArrayList<>();
                final String finalClass = classes;
                final String finalSection = section1;
                final String finalShift = shift1;
                final String finalSession = session1;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same monthly query as above with the roll parameter left empty.
                        new ReadJSONMonthly().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/?token=" + token + "&class=" + finalClass + "&date=&section=" + finalSection + "&shift=" + finalShift + "&session=&group=" + grp + "&roll=&month=" + mon + "&year=" + finalSession);
                    }
                });
                if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Uh Oh!");
                    alert.setMessage("Your device does not support traffic stat monitoring.");
                    alert.show();
                } else {
                    // Usage record refreshed for this request as well.
                    String total_data = TrafficStats.getTotalRxBytes() - mStartRX + "";
                    String sent = TrafficStats.getTotalTxBytes() - mStartTX + "";
                    float f = Float.parseFloat(total_data) / (1024.0f * 1024.0f);
                    float g = Float.parseFloat(sent) / (1024.0f * 1024.0f);
                    float f1 = Float.parseFloat(String.format(Locale.US, "%.3f", f));
                    float g1 = Float.parseFloat(String.format(Locale.US, "%.3f", g));
                    g1 += total_sent;
                    String h = String.format(Locale.US, "%.3f", g1);
                    f1 += total_receive;
                    String h1 = String.format(Locale.US, "%.3f", f1);
                    String f5 = String.format(Locale.US, "%.3f", (g1 + f1));
                    SharedPreferences pre = getSharedPreferences("internet", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pre.edit();
                    editor.putBoolean("net", true);
                    editor.putString("usage", formattedDate + "," + h + "," + h1 + "," + f5);
                    editor.commit();
                }
                // Monthly list made visible in place of the daily one.
                lv1.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);

            }

        } else {
            // Reached when neither mode's label combination is met, for example a date together
            // with a chosen year or month.
            Toast.makeText(OverallReport.this, "Please Select Date or Year and Month", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same read loop as readURL; the attendance tasks call this one and the picker tasks call
     * readURL.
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
     * Fetches attendance for one date, narrowed to one student when a roll number was given; it
     * parses like ReadJSONDaily but also keeps a name and roll number for the header and does not
     * count code 4.
     */
    class ReadJSONDailySingle extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; the result string is handed to onPostExecute on the UI
            // thread.
            return readURL1(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject obj = null;
                JSONArray arr = null;
                // The loader is hidden first so it disappears even when parsing fails.
                loader.setVisibility(View.GONE);
                // Reads the outer day field, which has to be the day of the requested date, to
                // pick the matching dN key from each row.
                String day = String.valueOf(OverallReport.this.day);
                JSONObject obj1 = new JSONObject(content);
                // Expected shape: an object whose data.attendance is an array of rows with
                // attendance_id, student_name, roll_number and dN fields; any missing key throws
                // JSONException and jumps to the catch.
                JSONObject obj2 = obj1.getJSONObject("data");

                arr = obj2.getJSONArray("attendance");
                // Tallies restart at zero for each response so counts from an earlier search are
                // not carried over.
                present = 0;
                absent = 0;
                leave = 0;
                total = 0;
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    arrayListAttend.add(new ProductDailyAttend(obj.getString("attendance_id"), obj.getString("d" + day), obj.getString("student_name"), obj.getString("roll_number")));
                    // get(i) returns the row just added only because the list was empty before the
                    // loop began.
                    String att = arrayListAttend.get(i).getDay();

                    // Codes 0 and 1 count as present, 2 as absent and 3 as leave; any other code
                    // is counted in none of them.
                    if (att.equals("0") || att.equals("1")) {
                        present = present + 1;
                    }
                    if (att.equals("2")) {
                        absent = absent + 1;
                    }
                    if (att.equals("3")) {
                        leave = leave + 1;
                    }

                    // Assigned on every row, so the header shows the last row's name and roll
                    // number.
                    std_name = arrayListAttend.get(i).getStdName();
                    roll_no = arrayListAttend.get(i).getStdRoll();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }
            final CustomListAdapterAttendDaily adapter = new CustomListAdapterAttendDaily(getApplicationContext(), R.layout.attendance_list_item, arrayListAttend);

            // An empty result shows the no-data text only when a network is active; with none,
            // nodata stays hidden and any error views set by the catch remain.
            if (adapter.isEmpty()) {
                lv1.setVisibility(View.GONE);
                ConnectivityManager connMgr = (ConnectivityManager)
                        getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null) {
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
            } else {
                lv1.setVisibility(View.VISIBLE);
                lv1.setClickable(false);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                lv1.setAdapter(adapter);
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.GONE);
                RelativeLayout p1 = (RelativeLayout) findViewById(R.id.date_rel);
                RelativeLayout p2 = (RelativeLayout) findViewById(R.id.mon_rel);
                RelativeLayout p3 = (RelativeLayout) findViewById(R.id.ses_rel);
                p1.setVisibility(View.VISIBLE);
                p2.setVisibility(View.GONE);
                p3.setVisibility(View.GONE);
                // The row count from the adapter is the total that every percentage below divides
                // by.
                int alll = lv1.getAdapter().getCount();
                String all = String.valueOf(alll);

                totalstd.setText(all);
                l20.setVisibility(View.GONE);
                TextView r = (TextView) findViewById(R.id.rollno);
                r.setText(roll_no);
                TextView n = (TextView) findViewById(R.id.name);
                n.setText(std_name);

                // Collapses the filter panel after a result and increments count, which changes
                // the parity the dropdown toggles read.
                items.setVisibility(View.GONE);
                dropdown.setImageResource(R.drawable.magnifier);
                count++;
                String p = String.valueOf(present);
                String a = String.valueOf(absent);
                String l = String.valueOf(leave);

                // Each count label shows its tally as text, 0 included.
                if (p.equals("0")) {
                    TextView pre = (TextView) findViewById(R.id.p);
                    pre.setText("0");
                } else {
                    TextView pre = (TextView) findViewById(R.id.p);
                    pre.setText(p);
                }
                if (a.equals("0")) {
                    TextView abse = (TextView) findViewById(R.id.a);
                    abse.setText("0");
                } else {
                    TextView abse = (TextView) findViewById(R.id.a);
                    abse.setText(a);
                }
                if (l.equals("0")) {
                    TextView leav = (TextView) findViewById(R.id.l);
                    leav.setText("0");
                } else {
                    TextView leav = (TextView) findViewById(R.id.l);
                    leav.setText(l);
                }
                // A zero count shows 0.00% without dividing. Otherwise count divided by rows times
                // 100 is formatted to two decimals and a .00 ending is removed: 18 of 24 gives
                // 75.00, shown as 75%; 7 of 24 gives 29.17%.
                if (p.equals("0")) {
                    presentCount = 0.08f;
                    present_per.setText("0.00%");
                } else {
                    presentCount = Float.parseFloat(p);
                    Float class_total = Float.parseFloat(all);
                    presentPercent = (float) ((presentCount / class_total) * 100);
                    // String.format without a Locale uses the device default, so in locales with a
                    // comma separator the .00 test does not match and the figure keeps its
                    // decimals.
                    String p_per = String.format("%.02f", presentPercent);
                    if (p_per.contains(".00")) {
                        p_per = p_per.replace(".00", "");
                        present_per.setText("" + p_per + "%");
                    } else {
                        present_per.setText("" + p_per + "%");
                    }
                }
                // Absent percentage, worked the same way: 3 absent of 24 rows gives 12.50%.
                if (a.equals("0")) {
                    absentCount = 0.08f;
                    absent_per.setText("0.00%");
                } else {
                    absentCount = Float.parseFloat(a);
                    Float class_total = Float.parseFloat(all);
                    absentPercent = (float) ((absentCount / class_total) * 100);
                    String a_per = String.format("%.02f", absentPercent);
                    if (a_per.contains(".00")) {
                        a_per = a_per.replace(".00", "");
                        absent_per.setText("" + a_per + "%");
                    } else {
                        absent_per.setText("" + a_per + "%");
                    }
                }
                // Leave percentage, worked the same way: 6 on leave of 24 rows gives 25.00, shown
                // as 25%.
                if (l.equals("0")) {
                    leaveCount = 0.08f;
                    leave_per.setText("0.00%");
                } else {
                    leaveCount = Float.parseFloat(l);
                    Float class_total = Float.parseFloat(all);
                    leavePercent = (float) ((leaveCount / class_total) * 100);
                    String l_per = String.format("%.02f", leavePercent);
                    if (l_per.contains(".00")) {
                        l_per = l_per.replace(".00", "");
                        leave_per.setText("" + l_per + "%");
                    } else {
                        leave_per.setText("" + l_per + "%");
                    }
                }
            }
        }
    }

    /**
     * Fetches one day's attendance for the whole class into lv1 and fills the count and percent
     * panel; used at startup and by viewData when no roll number is typed.
     */
    class ReadJSONDaily extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL1(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject obj = null;
                JSONArray arr = null;
                loader.setVisibility(View.GONE);
                // The dN key is taken from the outer day field, so it follows the last date set in
                // onCreate or the date picker.
                String day = String.valueOf(OverallReport.this.day);
                JSONObject obj1 = new JSONObject(content);
                JSONObject obj2 = obj1.getJSONObject("data");

                // Same data.attendance shape as the single-student task; each response starts the
                // tallies again from zero.
                arr = obj2.getJSONArray("attendance");
                present = 0;
                absent = 0;
                leave = 0;
                total = 0;
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    arrayListAttend.add(new ProductDailyAttend(obj.getString("attendance_id"), obj.getString("d" + day), obj.getString("student_name"), obj.getString("roll_number")));
                    // get(i) reads back the row just appended, which holds because the list was
                    // emptied before the request.
                    String att = arrayListAttend.get(i).getDay();

                    if (att.equals("0") || att.equals("1")) {
                        present = present + 1;
                    }
                    if (att.equals("2")) {
                        absent = absent + 1;
                    }
                    if (att.equals("3")) {
                        leave = leave + 1;
                    }

                    // Code 4 is also counted as present here, in addition to 0 and 1.
                    if (att.equals("4")) {
                        present = present + 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }
            final CustomListAdapterAttendDaily adapter = new CustomListAdapterAttendDaily(getApplicationContext(), R.layout.attendance_list_item, arrayListAttend);

            // An empty result hides lv1 and shows the no-data text only when a network is active.
            if (adapter.isEmpty()) {
                lv1.setVisibility(View.GONE);
                ConnectivityManager connMgr = (ConnectivityManager)
                        getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null) {
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
            } else {
                lv1.setVisibility(View.VISIBLE);
                lv1.setClickable(false);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                lv1.setAdapter(adapter);
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.GONE);
                RelativeLayout p1 = (RelativeLayout) findViewById(R.id.date_rel);
                RelativeLayout p2 = (RelativeLayout) findViewById(R.id.mon_rel);
                RelativeLayout p3 = (RelativeLayout) findViewById(R.id.ses_rel);
                p1.setVisibility(View.VISIBLE);
                p2.setVisibility(View.GONE);
                p3.setVisibility(View.GONE);
                // Percentages divide by the number of rows listed, so rows with a code outside 0
                // to 4 still count in the total: 20 rows with 15 present, 3 absent, 1 leave and 1
                // other give 75%, 15% and 5%.
                int alll = lv1.getAdapter().getCount();
                String all = String.valueOf(alll);

                totalstd.setText(all);
                l20.setVisibility(View.GONE);
                // The filter panel collapses after a result and count is incremented for the
                // dropdown parity.
                items.setVisibility(View.GONE);
                count++;
                dropdown.setImageResource(R.drawable.magnifier);
                String p = String.valueOf(present);
                String a = String.valueOf(absent);
                String l = String.valueOf(leave);
                if (p.equals("0")) {
                    TextView pre = (TextView) findViewById(R.id.p);
                    pre.setText("0");
                } else {
                    TextView pre = (TextView) findViewById(R.id.p);
                    pre.setText(p);
                }
                if (a.equals("0")) {
                    TextView abse = (TextView) findViewById(R.id.a);
                    abse.setText("0");
                } else {
                    TextView abse = (TextView) findViewById(R.id.a);
                    abse.setText(a);
                }
                if (l.equals("0")) {
                    TextView leav = (TextView) findViewById(R.id.l);
                    leav.setText("0");
                } else {
                    TextView leav = (TextView) findViewById(R.id.l);
                    leav.setText(l);
                }
                // Present percentage with the same format-and-trim rule as the single-student
                // task.
                if (p.equals("0")) {
                    presentCount = 0.08f;
                    present_per.setText("0.00%");
                } else {
                    presentCount = Float.parseFloat(p);
                    Float class_total = Float.parseFloat(all);
                    presentPercent = (float) ((presentCount / class_total) * 100);
                    String p_per = String.format("%.02f", presentPercent);
                    if (p_per.contains(".00")) {
                        p_per = p_per.replace(".00", "");
                        present_per.setText("" + p_per + "%");
                    } else {
                        present_per.setText("" + p_per + "%");
                    }
                }
                // Absent percentage, same rule: 5 of 40 rows gives 12.50%.
                if (a.equals("0")) {
                    absentCount = 0.08f;
                    absent_per.setText("0.00%");
                } else {
                    absentCount = Float.parseFloat(a);
                    Float class_total = Float.parseFloat(all);
                    absentPercent = (float) ((absentCount / class_total) * 100);
                    String a_per = String.format("%.02f", absentPercent);
                    if (a_per.contains(".00")) {
                        a_per = a_per.replace(".00", "");
                        absent_per.setText("" + a_per + "%");
                    } else {
                        absent_per.setText("" + a_per + "%");
                    }
                }
                // Leave percentage, same rule: 2 of 40 rows gives 5.00, shown as 5%.
                if (l.equals("0")) {
                    leaveCount = 0.08f;
                    leave_per.setText("0.00%");
                } else {
                    leaveCount = Float.parseFloat(l);
                    Float class_total = Float.parseFloat(all);
                    leavePercent = (float) ((leaveCount / class_total) * 100);
                    String l_per = String.format("%.02f", leavePercent);
                    if (l_per.contains(".00")) {
                        l_per = l_per.replace(".00", "");
                        leave_per.setText("" + l_per + "%");
                    } else {
                        leave_per.setText("" + l_per + "%");
                    }
                }
            }
        }
    }

    /**
     * Fetches a month of attendance, one row per student with all 31 day fields, shows it in lv,
     * and lets a tapped row open MonthlyAttendance with that student's days.
     */
    class ReadJSONMonthly extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL1(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject obj = null;
                JSONArray arr = null;
                loader.setVisibility(View.GONE);
                String day = String.valueOf(OverallReport.this.day);
                JSONObject obj1 = new JSONObject(content);
                JSONObject obj2 = obj1.getJSONObject("data");

                arr = obj2.getJSONArray("attendance");
                present1 = 0;
                absent1 = 0;
                leave1 = 0;
                total1 = 0;
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    // Every row must carry d1 through d31 even in shorter months; getString throws
                    // JSONException on any missing key, which ends the loop and keeps only the
                    // rows read before it.
                    arrayListAttend1.add(new ProductMonthlyAttend(obj.getString("attendance_id"), obj.getString("attendance_student_id"), obj.getString("d1"), obj.getString("d2"), obj.getString("d3"), obj.getString("d4"), obj.getString("d5"), obj.getString("d6"), obj.getString("d7"), obj.getString("d8"), obj.getString("d9"), obj.getString("d10"), obj.getString("d11"), obj.getString("d12"), obj.getString("d13"), obj.getString("d14"), obj.getString("d15"), obj.getString("d16"), obj.getString("d17"), obj.getString("d18"), obj.getString("d19"), obj.getString("d20"), obj.getString("d21"), obj.getString("d22"), obj.getString("d23"), obj.getString("d24"), obj.getString("d25"), obj.getString("d26"), obj.getString("d27"), obj.getString("d28"), obj.getString("d29"), obj.getString("d30"), obj.getString("d31"), obj.getString("student_name"), obj.getString("roll_number")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }
            final CustomListAdapterAttendMonthly adapter = new CustomListAdapterAttendMonthly(getApplicationContext(), R.layout.attendance_monthly_list_item, arrayListAttend1);

            // An empty monthly result hides lv and shows the no-data text only when a network is
            // active.
            if (adapter.isEmpty()) {
                lv.setVisibility(View.GONE);
                ConnectivityManager connMgr = (ConnectivityManager)
                        getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null) {
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
            } else {
                lv.setVisibility(View.VISIBLE);
                // The monthly list stays clickable so row taps reach the listener set below.
                lv.setClickable(true);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                lv.setAdapter(adapter);
                // Switches the panel to monthly mode: the l2 count area, the month and session
                // headers, and totalstd1 for the row count.
                l1.setVisibility(View.GONE);
                l2.setVisibility(View.VISIBLE);
                RelativeLayout p1 = (RelativeLayout) findViewById(R.id.date_rel);
                RelativeLayout p2 = (RelativeLayout) findViewById(R.id.mon_rel);
                RelativeLayout p3 = (RelativeLayout) findViewById(R.id.ses_rel);
                p1.setVisibility(View.GONE);
                p2.setVisibility(View.VISIBLE);
                p3.setVisibility(View.VISIBLE);
                int all = lv.getAdapter().getCount();
                String alll = String.valueOf(all);
                totalstd1.setText(alll);
                l20.setVisibility(View.GONE);
                items.setVisibility(View.GONE);
                // Collapses the filter panel and resets the second dropdown's icon, incrementing
                // the shared count.
                dropdown1.setImageResource(R.drawable.magnifier);
                count++;
                TextView r = (TextView) findViewById(R.id.rollno);
                r.setText(roll_no);
                TextView n = (TextView) findViewById(R.id.name);
                n.setText(std_name);

                String p = String.valueOf(present1);
                String a = String.valueOf(absent1);
                String l = String.valueOf(leave1);

                if (p.equals("0")) {
                    TextView pre = (TextView) findViewById(R.id.p);
                    pre.setText("0");
                } else {
                    TextView pre = (TextView) findViewById(R.id.p);
                    pre.setText("N/A");
                }
                if (a.equals("0")) {
                    TextView abse = (TextView) findViewById(R.id.a);
                    abse.setText("0");
                } else {
                    TextView abse = (TextView) findViewById(R.id.a);
                    abse.setText("N/A");
                }
                if (l.equals("0")) {
                    TextView leav = (TextView) findViewById(R.id.l);
                    leav.setText("0");
                } else {
                    TextView leav = (TextView) findViewById(R.id.l);
                    leav.setText("N/A");
                }

                // Percentages use the same zero check and format-and-trim rule as the daily tasks.
                if (p.equals("0")) {
                    presentCount = 0.08f;
                    present_per.setText("0.00%");
                } else {
                    presentCount = Float.parseFloat(p);
                    Float class_total = Float.parseFloat(alll);
                    presentPercent = (float) ((presentCount / class_total) * 100);
                    String p_per = String.format("%.02f", presentPercent);
                    if (p_per.contains(".00")) {
                        p_per = p_per.replace(".00", "");
                        present_per.setText("" + p_per + "%");
                    } else {
                        present_per.setText("" + p_per + "%");
                    }
                }
                if (a.equals("0")) {
                    absentCount = 0.08f;
                    absent_per.setText("0.00%");
                } else {
                    absentCount = Float.parseFloat(a);
                    Float class_total = Float.parseFloat(alll);
                    absentPercent = (float) ((absentCount / class_total) * 100);
                    String a_per = String.format("%.02f", absentPercent);
                    if (a_per.contains(".00")) {
                        a_per = a_per.replace(".00", "");
                        absent_per.setText("" + a_per + "%");
                    } else {
                        absent_per.setText("" + a_per + "%");
                    }
                }
                if (l.equals("0")) {
                    leaveCount = 0.08f;
                    leave_per.setText("0.00%");
                } else {
                    leaveCount = Float.parseFloat(l);
                    Float class_total = Float.parseFloat(alll);
                    leavePercent = (float) ((leaveCount / class_total) * 100);
                    String l_per = String.format("%.02f", leavePercent);
                    if (l_per.contains(".00")) {
                        l_per = l_per.replace(".00", "");
                        leave_per.setText("" + l_per + "%");
                    } else {
                        leave_per.setText("" + l_per + "%");
                    }
                }
            }
            // The listener is attached even for an empty result; position indexes
            // arrayListAttend1, which still holds the list this adapter was built from.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    final String pos2 = String.valueOf(parent.getPositionForView(v));
                    // Name, roll and the 31 day codes are read from the tapped student's row.
                    String roll = arrayListAttend1.get(position).getStdRoll();
                    String name = arrayListAttend1.get(position).getStdName();
                    String d1 = arrayListAttend1.get(position).getDay1();
                    String d2 = arrayListAttend1.get(position).getDay2();
                    String d3 = arrayListAttend1.get(position).getDay3();
                    String d4 = arrayListAttend1.get(position).getDay4();
                    String d5 = arrayListAttend1.get(position).getDay5();
                    String d6 = arrayListAttend1.get(position).getDay6();
                    String d7 = arrayListAttend1.get(position).getDay7();
                    String d8 = arrayListAttend1.get(position).getDay8();
                    String d9 = arrayListAttend1.get(position).getDay9();
                    String d10 = arrayListAttend1.get(position).getDay10();
                    String d11 = arrayListAttend1.get(position).getDay11();
                    String d12 = arrayListAttend1.get(position).getDay12();
                    String d13 = arrayListAttend1.get(position).getDay13();
                    String d14 = arrayListAttend1.get(position).getDay14();
                    String d15 = arrayListAttend1.get(position).getDay15();
                    String d16 = arrayListAttend1.get(position).getDay16();
                    String d17 = arrayListAttend1.get(position).getDay17();
                    String d18 = arrayListAttend1.get(position).getDay18();
                    String d19 = arrayListAttend1.get(position).getDay19();
                    String d20 = arrayListAttend1.get(position).getDay20();
                    String d21 = arrayListAttend1.get(position).getDay21();
                    String d22 = arrayListAttend1.get(position).getDay22();
                    String d23 = arrayListAttend1.get(position).getDay23();
                    String d24 = arrayListAttend1.get(position).getDay24();
                    String d25 = arrayListAttend1.get(position).getDay25();
                    String d26 = arrayListAttend1.get(position).getDay26();
                    String d27 = arrayListAttend1.get(position).getDay27();
                    String d28 = arrayListAttend1.get(position).getDay28();
                    String d29 = arrayListAttend1.get(position).getDay29();
                    String d30 = arrayListAttend1.get(position).getDay30();
                    String d31 = arrayListAttend1.get(position).getDay31();

                    // Forwards the student's 31 day codes plus the filters; month is the numeric
                    // code from Monthname and session is the displayed session name.
                    Intent intent = new Intent(getBaseContext(), MonthlyAttendance.class);
                    intent.putExtra("month", month);
                    intent.putExtra("school", school);
                    intent.putExtra("class", classes1);
                    intent.putExtra("section", section);
                    intent.putExtra("shift", shifting);
                    intent.putExtra("session", year_name.getText().toString());
                    intent.putExtra("group", groups);
                    intent.putExtra("roll", roll);
                    intent.putExtra("name", name);
                    intent.putExtra("d1", d1);
                    intent.putExtra("d2", d2);
                    intent.putExtra("d3", d3);
                    intent.putExtra("d4", d4);
                    intent.putExtra("d5", d5);
                    intent.putExtra("d6", d6);
                    intent.putExtra("d7", d7);
                    intent.putExtra("d8", d8);
                    intent.putExtra("d9", d9);
                    intent.putExtra("d10", d10);
                    intent.putExtra("d11", d11);
                    intent.putExtra("d12", d12);
                    intent.putExtra("d13", d13);
                    intent.putExtra("d14", d14);
                    intent.putExtra("d15", d15);
                    intent.putExtra("d16", d16);
                    intent.putExtra("d17", d17);
                    intent.putExtra("d18", d18);
                    intent.putExtra("d19", d19);
                    intent.putExtra("d20", d20);
                    intent.putExtra("d21", d21);
                    intent.putExtra("d22", d22);
                    intent.putExtra("d23", d23);
                    intent.putExtra("d24", d24);
                    intent.putExtra("d25", d25);
                    intent.putExtra("d26", d26);
                    intent.putExtra("d27", d27);
                    intent.putExtra("d28", d28);
                    intent.putExtra("d29", d29);
                    intent.putExtra("d30", d30);
                    intent.putExtra("d31", d31);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Builds a borderless popup whose list is filled asynchronously by ReadJSON; the dialog shows
     * at once and the rows appear when the school_info response arrives.
     */
    public class Classname {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);

            // A transparent window background lets the popup layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Calendar cal = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // This local shadows the field and is zero-padded by SimpleDateFormat, so usage
            // records written from the pickers carry a yyyy-MM-dd date.
            String formattedDate = dateFormat.format(cal.getTime());

            // class_lv is a field shared by every picker, and the AsyncTask sets its adapter on
            // whichever list it holds when the response arrives.
            class_lv = (ListView) dialog.findViewById(R.id.listView);
            // Fresh list before the request, because ReadJSON appends to it and the click reads it
            // by position.
            arrayList = new ArrayList<>();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                }
            });
            // Opening a picker costs a request, so the usage record is refreshed here as well.
            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                AlertDialog.Builder alert = new AlertDialog.Builder(OverallReport.this);
                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            } else {
                String total_data = TrafficStats.getTotalRxBytes() - mStartRX + "";
                String sent = TrafficStats.getTotalTxBytes() - mStartTX + "";
                float f = Float.parseFloat(total_data) / (1024.0f * 1024.0f);
                float g = Float.parseFloat(sent) / (1024.0f * 1024.0f);
                float f1 = Float.parseFloat(String.format(Locale.US, "%.3f", f));
                float g1 = Float.parseFloat(String.format(Locale.US, "%.3f", g));
                g1 += total_sent;
                String h = String.format(Locale.US, "%.3f", g1);
                f1 += total_receive;
                String h1 = String.format(Locale.US, "%.3f", f1);
                String f5 = String.format(Locale.US, "%.3f", (g1 + f1));
                SharedPreferences pre = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = pre.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + h + "," + h1 + "," + f5);
                editor.commit();
            }

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // Stores the picked class ID in cls, which viewData sends ahead of the label;
                    // the labels show the server's class name.
                    cls = arrayList.get(position).getID();
                    String itemName = arrayList.get(position).getClassName();
                    class_name.setText(itemName);
                    classLabel.setText(itemName);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Same popup pattern for sections, filled by ReadJSON1 from the section array of school_info.
     */
    public class Secname {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Calendar cal = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = dateFormat.format(cal.getTime());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Section");

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            // Fresh section list for ReadJSON1 to append to.
            arrayList1 = new ArrayList<>();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ReadJSON1().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                }
            });
            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                AlertDialog.Builder alert = new AlertDialog.Builder(OverallReport.this);
                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            } else {
                String total_data = TrafficStats.getTotalRxBytes() - mStartRX + "";
                String sent = TrafficStats.getTotalTxBytes() - mStartTX + "";
                float f = Float.parseFloat(total_data) / (1024.0f * 1024.0f);
                float g = Float.parseFloat(sent) / (1024.0f * 1024.0f);
                float f1 = Float.parseFloat(String.format(Locale.US, "%.3f", f));
                float g1 = Float.parseFloat(String.format(Locale.US, "%.3f", g));
                g1 += total_sent;
                String h = String.format(Locale.US, "%.3f", g1);
                f1 += total_receive;
                String h1 = String.format(Locale.US, "%.3f", f1);
                String f5 = String.format(Locale.US, "%.3f", (g1 + f1));
                SharedPreferences pre = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = pre.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + h + "," + h1 + "," + f5);
                editor.commit();
            }

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // The section code goes into sec for the next search and the name into both
                    // labels.
                    sec = arrayList1.get(position).getID();
                    String itemName = arrayList1.get(position).getClassName();
                    sec_name.setText(itemName);
                    sectionLabel.setText(itemName);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Parses the section array of school_info into code and name pairs. Parse errors are only
     * printed, so the popup gets whatever pairs were read, possibly none.
     */
    class ReadJSON1 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject obj = null;
                JSONArray arr = null;
                JSONObject obj1 = new JSONObject(content);
                JSONObject obj2 = obj1.getJSONObject("school_info");
                arr = obj2.getJSONArray("section");
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    arrayList1.add(new ProductClass(obj.getString("section_code"), obj.getString("section_name")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList1);
            // Sets the adapter on whichever list class_lv points to when the response arrives,
            // which is the most recently opened picker.
            class_lv.setAdapter(adapter);
        }
    }

    /**
     * Same popup pattern for shifts, filled by ReadJSON2 from the shift array of school_info.
     */
    public class Shiftname {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Calendar cal = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = dateFormat.format(cal.getTime());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Shift");

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            arrayList2 = new ArrayList<>();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ReadJSON2().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                }
            });
            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                AlertDialog.Builder alert = new AlertDialog.Builder(OverallReport.this);
                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            } else {
                String total_data = TrafficStats.getTotalRxBytes() - mStartRX + "";
                String sent = TrafficStats.getTotalTxBytes() - mStartTX + "";
                float f = Float.parseFloat(total_data) / (1024.0f * 1024.0f);
                float g = Float.parseFloat(sent) / (1024.0f * 1024.0f);
                float f1 = Float.parseFloat(String.format(Locale.US, "%.3f", f));
                float g1 = Float.parseFloat(String.format(Locale.US, "%.3f", g));
                g1 += total_sent;
                String h = String.format(Locale.US, "%.3f", g1);
                f1 += total_receive;
                String h1 = String.format(Locale.US, "%.3f", f1);
                String f5 = String.format(Locale.US, "%.3f", (g1 + f1));
                SharedPreferences pre = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = pre.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + h + "," + h1 + "," + f5);
                editor.commit();
            }

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // The shift code goes into shift for the next search and the name into both
                    // labels.
                    shift = arrayList2.get(position).getID();
                    String itemName = arrayList2.get(position).getClassName();
                    shift_name.setText(itemName);
                    shiftLabel.setText(itemName);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Parses the shift array of school_info into shift_code and shift_name pairs for the shift
     * picker; parse errors are only printed.
     */
    class ReadJSON2 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject obj = null;
                JSONArray arr = null;
                JSONObject obj1 = new JSONObject(content);
                JSONObject obj2 = obj1.getJSONObject("school_info");
                arr = obj2.getJSONArray("shift");
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    arrayList2.add(new ProductClass(obj.getString("shift_code"), obj.getString("shift_name")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList2);
            class_lv.setAdapter(adapter);
        }
    }

    /**
     * Same popup pattern for sessions, filled by ReadJSON3 from the session array of school_info.
     */
    public class Yearname {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Calendar cal = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = dateFormat.format(cal.getTime());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Session");

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            arrayList3 = new ArrayList<>();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ReadJSON3().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                }
            });
            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                AlertDialog.Builder alert = new AlertDialog.Builder(OverallReport.this);
                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            } else {
                String total_data = TrafficStats.getTotalRxBytes() - mStartRX + "";
                String sent = TrafficStats.getTotalTxBytes() - mStartTX + "";
                float f = Float.parseFloat(total_data) / (1024.0f * 1024.0f);
                float g = Float.parseFloat(sent) / (1024.0f * 1024.0f);
                float f1 = Float.parseFloat(String.format(Locale.US, "%.3f", f));
                float g1 = Float.parseFloat(String.format(Locale.US, "%.3f", g));
                g1 += total_sent;
                String h = String.format(Locale.US, "%.3f", g1);
                f1 += total_receive;
                String h1 = String.format(Locale.US, "%.3f", f1);
                String f5 = String.format(Locale.US, "%.3f", (g1 + f1));
                SharedPreferences pre = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = pre.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + h + "," + h1 + "," + f5);
                editor.commit();
            }

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // Choosing a session moves to monthly mode: session holds the code, year_name
                    // shows the name that viewData sends as year, and the date is greyed out and
                    // disabled.
                    session = arrayList3.get(position).getID();
                    String itemName = arrayList3.get(position).getClassName();
                    year_name.setText(itemName);
                    sessionLabel.setText(itemName);
                    date.setClickable(false);
                    date.setTextColor(Color.parseColor("#7f8181"));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Month picker with a fixed list of month names; unlike the other pickers it makes no request
     * and writes no usage record.
     */
    public class Monthname {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Calendar cal = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = dateFormat.format(cal.getTime());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Month");

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            String[] monthly = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
            // A plain ArrayAdapter over the month names; the row index alone decides the month.
            ArrayAdapter arrayAdapter = new ArrayAdapter(OverallReport.this, android.R.layout.simple_list_item_1, monthly);
            class_lv.setAdapter(arrayAdapter);

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // getPositionForView gives the tapped row's index; index 0 to 11 maps to month
                    // codes 1 to 12, so index 8 sets month to 9 and shows September and Sep.
                    int num = parent.getPositionForView(v);
                    if (num == 0) {
                        month = "1";
                        month_name.setText("January");
                        months.setText("Jan");
                        // Every month choice also greys out and disables the date, moving the
                        // screen to monthly mode.
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 1) {
                        month = "2";
                        month_name.setText("February");
                        months.setText("Feb");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 2) {
                        month = "3";
                        month_name.setText("March");
                        months.setText("Mar");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 3) {
                        month = "4";
                        month_name.setText("April");
                        months.setText("Apr");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 4) {
                        month = "5";
                        month_name.setText("May");
                        months.setText("May");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 5) {
                        month = "6";
                        month_name.setText("June");
                        months.setText("Jun");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 6) {
                        month = "7";
                        month_name.setText("July");
                        months.setText("Jul");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 7) {
                        month = "8";
                        month_name.setText("August");
                        months.setText("Aug");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 8) {
                        month = "9";
                        month_name.setText("September");
                        months.setText("Sep");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 9) {
                        month = "10";
                        month_name.setText("October");
                        months.setText("Oct");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 10) {
                        month = "11";
                        month_name.setText("November");
                        months.setText("Nov");
                        date.setClickable(false);
                        date.setTextColor(Color.parseColor("#7f8181"));
                        dialog.dismiss();
                    }
                    if (num == 11) {
                        month = "12";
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
     * Same popup pattern for groups, filled by ReadJSON4 from the group array of school_info.
     */
    public class Groupname {
        public void showdialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Calendar cal = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = dateFormat.format(cal.getTime());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Group");

            class_lv = (ListView) dialog.findViewById(R.id.listView);
            arrayList4 = new ArrayList<>();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ReadJSON4().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                }
            });
            if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
                AlertDialog.Builder alert = new AlertDialog.Builder(OverallReport.this);
                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            } else {
                String total_data = TrafficStats.getTotalRxBytes() - mStartRX + "";
                String sent = TrafficStats.getTotalTxBytes() - mStartTX + "";
                float f = Float.parseFloat(total_data) / (1024.0f * 1024.0f);
                float g = Float.parseFloat(sent) / (1024.0f * 1024.0f);
                float f1 = Float.parseFloat(String.format(Locale.US, "%.3f", f));
                float g1 = Float.parseFloat(String.format(Locale.US, "%.3f", g));
                g1 += total_sent;
                String h = String.format(Locale.US, "%.3f", g1);
                f1 += total_receive;
                String h1 = String.format(Locale.US, "%.3f", f1);
                String f5 = String.format(Locale.US, "%.3f", (g1 + f1));
                SharedPreferences pre = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = pre.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + h + "," + h1 + "," + f5);
                editor.commit();
            }

            class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // The group code goes into group for the next search and the name into both
                    // labels.
                    group = arrayList4.get(position).getID();
                    String itemName = arrayList4.get(position).getClassName();
                    group_name.setText(itemName);
                    groupLabel.setText(itemName);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * MPAndroidChart value formatter that prints chart values through the supplied DecimalFormat,
     * without the percent suffix PercentFormatter adds; with a DecimalFormat of pattern 0, 37.4
     * prints as 37.
     */
    public class DecimalRemover extends PercentFormatter {
        protected DecimalFormat mFormat;

        public DecimalRemover(DecimalFormat mFormat) {
            // The DecimalFormat given here is the only thing that decides the output text.
            this.mFormat = mFormat;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // Entry, data set index and view port are ignored, so only the value shapes the label.
            return mFormat.format(value);
        }
    }

    /**
     * Parses the class array of school_info into class_code and class_name pairs for the class
     * picker; parse errors are only printed and the adapter is set with the pairs read so far.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject obj = null;
                JSONArray arr = null;
                JSONObject obj1 = new JSONObject(content);
                JSONObject obj2 = obj1.getJSONObject("school_info");
                arr = obj2.getJSONArray("class");
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    arrayList.add(new ProductClass(obj.getString("class_code"), obj.getString("class_name")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList);
            class_lv.setAdapter(adapter);
        }
    }

    /**
     * Parses the session array of school_info into session_code and session_name pairs for the
     * session picker; parse errors are only printed.
     */
    class ReadJSON3 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject obj = null;
                JSONArray arr = null;
                JSONObject obj1 = new JSONObject(content);
                JSONObject obj2 = obj1.getJSONObject("school_info");
                arr = obj2.getJSONArray("session");
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    arrayList3.add(new ProductClass(obj.getString("session_code"), obj.getString("session_name")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList3);
            class_lv.setAdapter(adapter);
        }
    }

    /**
     * Parses the group array of school_info into group_code and group_name pairs for the group
     * picker; parse errors are only printed.
     */
    class ReadJSON4 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject obj = null;
                JSONArray arr = null;
                JSONObject obj1 = new JSONObject(content);
                JSONObject obj2 = obj1.getJSONObject("school_info");
                arr = obj2.getJSONArray("group");
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    arrayList4.add(new ProductClass(obj.getString("group_code"), obj.getString("group_name")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList4);
            class_lv.setAdapter(adapter);
        }
    }

}
