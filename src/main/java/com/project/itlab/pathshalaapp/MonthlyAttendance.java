/*
 * Displays one student's attendance for a single month as a grid of 31 day cells, with totals for
 * present, absent, leave and holiday days. Every input arrives as a string extra on the launching
 * Intent. onCreate maps numeric codes to labels, colours each day cell, and counts each status. It
 * then hides the cells past the month's length and removes them from the counts. A "savedpage"
 * SharedPreferences file holds a flag: a receiver registered in onCreate sets it to "1", and the
 * back paths clear it. onStart reads that flag and opens PinLoginSquare1 when it is "1", and
 * onDestroy unregisters the receiver.
 */
package com.project.itlab.pathshalaapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cocosw.bottomsheet.BottomSheet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * All view wiring and counting happens once, in onCreate. The fields below are filled there and
 * read only within this instance, so each new instance starts with fresh zero counters.
 */
public class MonthlyAttendance extends AppCompatActivity{

    /**
     * The header labels for class, group, month, session, shift and section are looked up in
     * onCreate and receive text decoded from the Intent's codes.
     */
    private TextView classLabel;
    private TextView groupLabel;
    private TextView months;
    private TextView sessionLabel;
    private TextView shiftLabel;
    private TextView sectionLabel;
    /**
     * These hold the raw codes from the extras, not the displayed text. The empty-string initial
     * values are overwritten in onCreate by whatever the Intent carries.
     */
    String section = "",shift = "",session = "",groups = "";
    /**
     * Holds the raw class code; "1" shows as "Ten", and the order runs in reverse down to "10"
     * shown as "One".
     */
    String classes;

    /**
     * Each counter is incremented once per day block that matches it, for all 31 days. The days
     * beyond the month's length are then subtracted, so the final totals cover only real days.
     */
    int presentCount = 0, absentCount = 0, leaveCount = 0,holidayCount = 0;
    /**
     * These are float copies of the four counts. A count of zero is stored as 0.08 instead of 0,
     * so none of these floats ends up exactly zero.
     */
    float pr = 0.0F, abs = 0.0F, leaves = 0.0F, holi = 0.0F;
    /**
     * Today's year, month and day as formatted strings, e.g. "2024", "03", "09"; the month and day
     * keep their leading zero.
     */
    String currentyear,currentmon,currentday;

    /**
     * Set in onStart from the "saved" preference; the value "1" triggers the PIN screen.
     */
    String savedpage;
    /**
     * Raised in onStart and lowered in onPause.
     */
    int counter;
    /**
     * The reference is kept so that onDestroy can unregister the same receiver object that
     * onCreate registered.
     */
    BroadcastReceiver closeDialogReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthly_report);

        // The icon font is applied to the back view further down, so that view's text renders as
        // an arrow glyph.
        Typeface fa = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");

        // The three patterns split the current date into separate strings using the default time
        // zone and locale.
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
        SimpleDateFormat sdf3 = new SimpleDateFormat("dd");
        currentyear = sdf.format(ca.getTime());
        currentmon = sdf2.format(ca.getTime());
        currentday = sdf3.format(ca.getTime());

        // The strings are parsed back to ints so the calendar can be set explicitly and y can feed
        // the leap-year test below. Parsing "03" gives 3, because the leading zero is ignored.
        int y = Integer.parseInt(currentyear);
        int m = Integer.parseInt(currentmon);
        int d = Integer.parseInt(currentday);
        // Calendar months are zero-based, hence m - 1; March (m = 3) becomes 2.
        ca.set(y, m - 1, d);
        // This is the length of the current month, e.g. "30" in April. The month-based block below
        // overwrites days for every month code from "1" to "12", so this value survives only when
        // the month extra is outside that set.
        String days = String.valueOf(ca.getActualMaximum(Calendar.DAY_OF_MONTH));

        TextView name, roll;
        roll = (TextView) findViewById(R.id.rollno);
        name = (TextView) findViewById(R.id.name);
        classLabel = (TextView) findViewById(R.id.cc);
        sectionLabel = (TextView) findViewById(R.id.ss);
        shiftLabel = (TextView) findViewById(R.id.sh);
        groupLabel = (TextView) findViewById(R.id.gp);
        months = (TextView) findViewById(R.id.mon);
        sessionLabel = (TextView) findViewById(R.id.ses);


        // getExtras returns null when the Intent carries no extras, and the next line would then
        // throw. Callers must always pass the bundle.
        Bundle extras = getIntent().getExtras();

        String schoolname = extras.getString("school");
        ((TextView) findViewById(R.id.toolbar_title)).setText(schoolname);//school name at toolbar

        // The month code is a 1-based number without a leading zero. "3" shows "Mar", while "03"
        // matches no branch and the label keeps its layout text.
        String mont = extras.getString("month");
        if (mont.equals("1")) {
            months.setText("Jan");
        }
        if (mont.equals("2")) {
            months.setText("Feb");
        }
        if (mont.equals("3")) {
            months.setText("Mar");
        }
        if (mont.equals("4")) {
            months.setText("Apr");
        }
        if (mont.equals("5")) {
            months.setText("May");
        }
        if (mont.equals("6")) {
            months.setText("Jun");
        }
        if (mont.equals("7")) {
            months.setText("Jul");
        }
        if (mont.equals("8")) {
            months.setText("Aug");
        }
        if (mont.equals("9")) {
            months.setText("Sep");
        }
        if (mont.equals("10")) {
            months.setText("Oct");
        }
        if (mont.equals("11")) {
            months.setText("Nov");
        }
        if (mont.equals("12")) {
            months.setText("Dec");
        }

        // The class codes map in descending order: "1" is Ten, "3" is Eight, "10" is One. Any
        // other code leaves the label unchanged.
        classes = extras.getString("class");
        if (classes.equals("1")) {
            classLabel.setText("Ten");
        }
        if (classes.equals("2")) {
            classLabel.setText("Nine");
        }
        if (classes.equals("3")) {
            classLabel.setText("Eight");
        }
        if (classes.equals("4")) {
            classLabel.setText("Seven");
        }
        if (classes.equals("5")) {
            classLabel.setText("Six");
        }
        if (classes.equals("6")) {
            classLabel.setText("Five");
        }
        if (classes.equals("7")) {
            classLabel.setText("Four");
        }
        if (classes.equals("8")) {
            classLabel.setText("Three");
        }
        if (classes.equals("9")) {
            classLabel.setText("Two");
        }
        if (classes.equals("10")) {
            classLabel.setText("One");
        }


        // An empty section code shows "N/A", and "1" through "8" map to the letters A through H.
        // Any other code leaves the label as the layout set it.
        section = extras.getString("section");
        if (section.equals("")) {
            sectionLabel.setText("N/A");
        }
        if (section.equals("1")) {
            sectionLabel.setText("A");
        }
        if (section.equals("2")) {
            sectionLabel.setText("B");
        }
        if (section.equals("3")) {
            sectionLabel.setText("C");
        }
        if (section.equals("4")) {
            sectionLabel.setText("D");
        }
        if (section.equals("5")) {
            sectionLabel.setText("E");
        }
        if (section.equals("6")) {
            sectionLabel.setText("F");
        }
        if (section.equals("7")) {
            sectionLabel.setText("G");
        }
        if (section.equals("8")) {
            sectionLabel.setText("H");
        }

        // The shift has only two coded values plus an empty one; "1" is Morning and "2" is Day.
        shift = extras.getString("shift");
        if (shift.equals("")) {
            shiftLabel.setText("N/A");
        }
        if (shift.equals("1")) {
            shiftLabel.setText("Morning");
        }
        if (shift.equals("2")) {
            shiftLabel.setText("Day");
        }

        // The callers pass the session's name (its year), as picked in their session list.
        session = extras.getString("session");
        // The session is shown verbatim unless it is empty.
        if (session.equals("")) {
            sessionLabel.setText("N/A");
        } else {
            sessionLabel.setText(session);
        }

        // The group codes are "1" to "3"; an empty code shows "N/A", and any other code leaves the
        // label untouched.
        groups = extras.getString("group");
        if (groups.equals("")) {
            groupLabel.setText("N/A");
        }
        if (groups.equals("1")) {
            groupLabel.setText("Humanities");
        }
        if (groups.equals("2")) {
            groupLabel.setText("Science");
        }
        if (groups.equals("3")) {
            groupLabel.setText("Business studies");
        }

        // The day count is now rederived from the requested month, replacing the current-month
        // value computed above. For example, "4" gives "30" and "7" gives "31".
        if (mont.equals("4")) {
            days = "30";
        }
        if (mont.equals("6")) {
            days = "30";
        }
        if (mont.equals("9")) {
            days = "30";
        }
        if (mont.equals("11")) {
            days = "30";
        }
        // February starts at 28 and may be raised to 29 on the next test.
        if (mont.equals("2")) {
            days = "28";
        }
        // February of a leap year
        if (mont.equals("2") && (y % 400 == 0 || (y % 4 == 0 && y % 100 != 0))) {
            days = "29";
        }
        if (mont.equals("1") || mont.equals("3") || mont.equals("5") || mont.equals("7") || mont.equals("8") || mont.equals("10") || mont.equals("12")) {
            days = "31";
        }

        // The roll number and name are displayed exactly as passed.
        roll.setText(extras.getString("roll"));
        name.setText(extras.getString("name"));


        // Day 1 sets the pattern that every day block repeats: read extra "dN", find view statusN,
        // then style it and count it by code. Codes "0" and "1" both mean present (P), "2" absent
        // (A), "3" leave (L) and "4" holiday (H). Each marked cell gets a status drawable and
        // white text.
        String p1 = extras.getString("d1");
        final TextView t1 = (TextView) findViewById(R.id.status1);
        // Two distinct codes fall into the present bucket, so a month of "0" and "1" values still
        // totals as all present.
        if (p1.equals("0") || p1.equals("1")) {
            t1.setBackgroundResource(R.drawable.present);
            t1.setText("P");
            t1.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p1.equals("2")) {
            t1.setBackgroundResource(R.drawable.absent);
            t1.setText("A");
            t1.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p1.equals("3")) {
            t1.setBackgroundResource(R.drawable.leave);
            t1.setText("L");
            t1.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p1.equals("4")) {
            t1.setBackgroundResource(R.drawable.att_back_holi);
            t1.setText("H");
            t1.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }


        // The four checks are separate ifs, not else-ifs. Because the codes are distinct strings,
        // at most one of them can match for a given day.
        String p2 = extras.getString("d2");
        final TextView t2 = (TextView) findViewById(R.id.status2);
        if (p2.equals("0") || p2.equals("1")) {
            t2.setBackgroundResource(R.drawable.present);
            t2.setText("P");
            t2.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p2.equals("2")) {
            t2.setBackgroundResource(R.drawable.absent);
            t2.setText("A");
            t2.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p2.equals("3")) {
            t2.setBackgroundResource(R.drawable.leave);
            t2.setText("L");
            t2.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p2.equals("4")) {
            t2.setBackgroundResource(R.drawable.att_back_holi);
            t2.setText("H");
            t2.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }


        // A code outside "0" to "4", such as "" or "5", matches no branch. The cell keeps its
        // layout appearance and no counter moves.
        String p3 = extras.getString("d3");
        final TextView t3 = (TextView) findViewById(R.id.status3);
        if (p3.equals("0") || p3.equals("1")) {
            t3.setBackgroundResource(R.drawable.present);
            t3.setText("P");
            t3.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p3.equals("2")) {
            t3.setBackgroundResource(R.drawable.absent);
            t3.setText("A");
            t3.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p3.equals("3")) {
            t3.setBackgroundResource(R.drawable.leave);
            t3.setText("L");
            t3.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p3.equals("4")) {
            t3.setBackgroundResource(R.drawable.att_back_holi);
            t3.setText("H");
            t3.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        // The view is looked up on every run, but it is dereferenced only inside a matching
        // branch. So status4 must exist in the layout whenever d4 carries a known code.
        String p4 = extras.getString("d4");
        final TextView t4 = (TextView) findViewById(R.id.status4);
        if (p4.equals("0") || p4.equals("1")) {
            t4.setBackgroundResource(R.drawable.present);
            t4.setText("P");
            t4.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p4.equals("2")) {
            t4.setBackgroundResource(R.drawable.absent);
            t4.setText("A");
            t4.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p4.equals("3")) {
            t4.setBackgroundResource(R.drawable.leave);
            t4.setText("L");
            t4.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p4.equals("4")) {
            t4.setBackgroundResource(R.drawable.att_back_holi);
            t4.setText("H");
            t4.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }


        // The counters accumulate across blocks. For example, days 1 to 5 coded
        // "1","0","2","3","4" leave present = 2, absent = 1, leave = 1 and holiday = 1.
        String p5 = extras.getString("d5");
        final TextView t5 = (TextView) findViewById(R.id.status5);
        if (p5.equals("0") || p5.equals("1")) {
            t5.setBackgroundResource(R.drawable.present);
            t5.setText("P");
            t5.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p5.equals("2")) {
            t5.setBackgroundResource(R.drawable.absent);
            t5.setText("A");
            t5.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p5.equals("3")) {
            t5.setBackgroundResource(R.drawable.leave);
            t5.setText("L");
            t5.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p5.equals("4")) {
            t5.setBackgroundResource(R.drawable.att_back_holi);
            t5.setText("H");
            t5.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        // Days 6 to 28 repeat the block unchanged; only the extra key and the view id advance.
        String p6 = extras.getString("d6");
        final TextView t6 = (TextView) findViewById(R.id.status6);
        if (p6.equals("0") || p6.equals("1")) {
            t6.setBackgroundResource(R.drawable.present);
            t6.setText("P");
            t6.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p6.equals("2")) {
            t6.setBackgroundResource(R.drawable.absent);
            t6.setText("A");
            t6.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p6.equals("3")) {
            t6.setBackgroundResource(R.drawable.leave);
            t6.setText("L");
            t6.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p6.equals("4")) {
            t6.setBackgroundResource(R.drawable.att_back_holi);
            t6.setText("H");
            t6.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p7 = extras.getString("d7");
        final TextView t7 = (TextView) findViewById(R.id.status7);
        if (p7.equals("0") || p7.equals("1")) {
            t7.setBackgroundResource(R.drawable.present);
            t7.setText("P");
            t7.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p7.equals("2")) {
            t7.setBackgroundResource(R.drawable.absent);
            t7.setText("A");
            t7.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p7.equals("3")) {
            t7.setBackgroundResource(R.drawable.leave);
            t7.setText("L");
            t7.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p7.equals("4")) {
            t7.setBackgroundResource(R.drawable.att_back_holi);
            t7.setText("H");
            t7.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p8 = extras.getString("d8");
        final TextView t8 = (TextView) findViewById(R.id.status8);
        if (p8.equals("0") || p8.equals("1")) {
            t8.setBackgroundResource(R.drawable.present);
            t8.setText("P");
            t8.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p8.equals("2")) {
            t8.setBackgroundResource(R.drawable.absent);
            t8.setText("A");
            t8.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p8.equals("3")) {
            t8.setBackgroundResource(R.drawable.leave);
            t8.setText("L");
            t8.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p8.equals("4")) {
            t8.setBackgroundResource(R.drawable.att_back_holi);
            t8.setText("H");
            t8.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p9 = extras.getString("d9");
        final TextView t9 = (TextView) findViewById(R.id.status9);
        if (p9.equals("0") || p9.equals("1")) {
            t9.setBackgroundResource(R.drawable.present);
            t9.setText("P");
            t9.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p9.equals("2")) {
            t9.setBackgroundResource(R.drawable.absent);
            t9.setText("A");
            t9.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p9.equals("3")) {
            t9.setBackgroundResource(R.drawable.leave);
            t9.setText("L");
            t9.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p9.equals("4")) {
            t9.setBackgroundResource(R.drawable.att_back_holi);
            t9.setText("H");
            t9.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p10 = extras.getString("d10");
        final TextView t10 = (TextView) findViewById(R.id.status10);
        if (p10.equals("0") || p10.equals("1")) {
            t10.setBackgroundResource(R.drawable.present);
            t10.setText("P");
            t10.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p10.equals("2")) {
            t10.setBackgroundResource(R.drawable.absent);
            t10.setText("A");
            t10.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p10.equals("3")) {
            t10.setBackgroundResource(R.drawable.leave);
            t10.setText("L");
            t10.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p10.equals("4")) {
            t10.setBackgroundResource(R.drawable.att_back_holi);
            t10.setText("H");
            t10.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p11 = extras.getString("d11");
        final TextView t11 = (TextView) findViewById(R.id.status11);
        if (p11.equals("0") || p11.equals("1")) {
            t11.setBackgroundResource(R.drawable.present);
            t11.setText("P");
            t11.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p11.equals("2")) {
            t11.setBackgroundResource(R.drawable.absent);
            t11.setText("A");
            t11.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p11.equals("3")) {
            t11.setBackgroundResource(R.drawable.leave);
            t11.setText("L");
            t11.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p11.equals("4")) {
            t11.setBackgroundResource(R.drawable.att_back_holi);
            t11.setText("H");
            t11.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        // The drawables used here are present, absent, leave and att_back_holi, each paired with
        // one letter.
        String p12 = extras.getString("d12");
        final TextView t12 = (TextView) findViewById(R.id.status12);
        if (p12.equals("0") || p12.equals("1")) {
            t12.setBackgroundResource(R.drawable.present);
            t12.setText("P");
            t12.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p12.equals("2")) {
            t12.setBackgroundResource(R.drawable.absent);
            t12.setText("A");
            t12.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p12.equals("3")) {
            t12.setBackgroundResource(R.drawable.leave);
            t12.setText("L");
            t12.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p12.equals("4")) {
            t12.setBackgroundResource(R.drawable.att_back_holi);
            t12.setText("H");
            t12.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p13 = extras.getString("d13");
        final TextView t13 = (TextView) findViewById(R.id.status13);
        if (p13.equals("0") || p13.equals("1")) {
            t13.setBackgroundResource(R.drawable.present);
            t13.setText("P");
            t13.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p13.equals("2")) {
            t13.setBackgroundResource(R.drawable.absent);
            t13.setText("A");
            t13.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p13.equals("3")) {
            t13.setBackgroundResource(R.drawable.leave);
            t13.setText("L");
            t13.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p13.equals("4")) {
            t13.setBackgroundResource(R.drawable.att_back_holi);
            t13.setText("H");
            t13.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p14 = extras.getString("d14");
        final TextView t14 = (TextView) findViewById(R.id.status14);
        if (p14.equals("0") || p14.equals("1")) {
            t14.setBackgroundResource(R.drawable.present);
            t14.setText("P");
            t14.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p14.equals("2")) {
            t14.setBackgroundResource(R.drawable.absent);
            t14.setText("A");
            t14.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p14.equals("3")) {
            t14.setBackgroundResource(R.drawable.leave);
            t14.setText("L");
            t14.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p14.equals("4")) {
            t14.setBackgroundResource(R.drawable.att_back_holi);
            t14.setText("H");
            t14.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p15 = extras.getString("d15");
        final TextView t15 = (TextView) findViewById(R.id.status15);
        if (p15.equals("0") || p15.equals("1")) {
            t15.setBackgroundResource(R.drawable.present);
            t15.setText("P");
            t15.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p15.equals("2")) {
            t15.setBackgroundResource(R.drawable.absent);
            t15.setText("A");
            t15.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p15.equals("3")) {
            t15.setBackgroundResource(R.drawable.leave);
            t15.setText("L");
            t15.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p15.equals("4")) {
            t15.setBackgroundResource(R.drawable.att_back_holi);
            t15.setText("H");
            t15.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p16 = extras.getString("d16");
        final TextView t16 = (TextView) findViewById(R.id.status16);
        if (p16.equals("0") || p16.equals("1")) {
            t16.setBackgroundResource(R.drawable.present);
            t16.setText("P");
            t16.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p16.equals("2")) {
            t16.setBackgroundResource(R.drawable.absent);
            t16.setText("A");
            t16.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p16.equals("3")) {
            t16.setBackgroundResource(R.drawable.leave);
            t16.setText("L");
            t16.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p16.equals("4")) {
            t16.setBackgroundResource(R.drawable.att_back_holi);
            t16.setText("H");
            t16.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p17 = extras.getString("d17");
        final TextView t17 = (TextView) findViewById(R.id.status17);
        if (p17.equals("0") || p17.equals("1")) {
            t17.setBackgroundResource(R.drawable.present);
            t17.setText("P");
            t17.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p17.equals("2")) {
            t17.setBackgroundResource(R.drawable.absent);
            t17.setText("A");
            t17.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p17.equals("3")) {
            t17.setBackgroundResource(R.drawable.leave);
            t17.setText("L");
            t17.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p17.equals("4")) {
            t17.setBackgroundResource(R.drawable.att_back_holi);
            t17.setText("H");
            t17.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p18 = extras.getString("d18");
        final TextView t18 = (TextView) findViewById(R.id.status18);
        if (p18.equals("0") || p18.equals("1")) {
            t18.setBackgroundResource(R.drawable.present);
            t18.setText("P");
            t18.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p18.equals("2")) {
            t18.setBackgroundResource(R.drawable.absent);
            t18.setText("A");
            t18.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p18.equals("3")) {
            t18.setBackgroundResource(R.drawable.leave);
            t18.setText("L");
            t18.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p18.equals("4")) {
            t18.setBackgroundResource(R.drawable.att_back_holi);
            t18.setText("H");
            t18.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p19 = extras.getString("d19");
        final TextView t19 = (TextView) findViewById(R.id.status19);
        if (p19.equals("0") || p19.equals("1")) {
            t19.setBackgroundResource(R.drawable.present);
            t19.setText("P");
            t19.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p19.equals("2")) {
            t19.setBackgroundResource(R.drawable.absent);
            t19.setText("A");
            t19.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p19.equals("3")) {
            t19.setBackgroundResource(R.drawable.leave);
            t19.setText("L");
            t19.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p19.equals("4")) {
            t19.setBackgroundResource(R.drawable.att_back_holi);
            t19.setText("H");
            t19.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p20 = extras.getString("d20");
        final TextView t20 = (TextView) findViewById(R.id.status20);
        if (p20.equals("0") || p20.equals("1")) {
            t20.setBackgroundResource(R.drawable.present);
            t20.setText("P");
            t20.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p20.equals("2")) {
            t20.setBackgroundResource(R.drawable.absent);
            t20.setText("A");
            t20.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p20.equals("3")) {
            t20.setBackgroundResource(R.drawable.leave);
            t20.setText("L");
            t20.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p20.equals("4")) {
            t20.setBackgroundResource(R.drawable.att_back_holi);
            t20.setText("H");
            t20.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p21 = extras.getString("d21");
        final TextView t21 = (TextView) findViewById(R.id.status21);
        if (p21.equals("0") || p21.equals("1")) {
            t21.setBackgroundResource(R.drawable.present);
            t21.setText("P");
            t21.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p21.equals("2")) {
            t21.setBackgroundResource(R.drawable.absent);
            t21.setText("A");
            t21.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p21.equals("3")) {
            t21.setBackgroundResource(R.drawable.leave);
            t21.setText("L");
            t21.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p21.equals("4")) {
            t21.setBackgroundResource(R.drawable.att_back_holi);
            t21.setText("H");
            t21.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p22 = extras.getString("d22");
        final TextView t22 = (TextView) findViewById(R.id.status22);
        if (p22.equals("0") || p22.equals("1")) {
            t22.setBackgroundResource(R.drawable.present);
            t22.setText("P");
            t22.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p22.equals("2")) {
            t22.setBackgroundResource(R.drawable.absent);
            t22.setText("A");
            t22.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p22.equals("3")) {
            t22.setBackgroundResource(R.drawable.leave);
            t22.setText("L");
            t22.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p22.equals("4")) {
            t22.setBackgroundResource(R.drawable.att_back_holi);
            t22.setText("H");
            t22.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p23 = extras.getString("d23");
        final TextView t23 = (TextView) findViewById(R.id.status23);
        if (p23.equals("0") || p23.equals("1")) {
            t23.setBackgroundResource(R.drawable.present);
            t23.setText("P");
            t23.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p23.equals("2")) {
            t23.setBackgroundResource(R.drawable.absent);
            t23.setText("A");
            t23.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p23.equals("3")) {
            t23.setBackgroundResource(R.drawable.leave);
            t23.setText("L");
            t23.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p23.equals("4")) {
            t23.setBackgroundResource(R.drawable.att_back_holi);
            t23.setText("H");
            t23.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p24 = extras.getString("d24");
        final TextView t24 = (TextView) findViewById(R.id.status24);
        if (p24.equals("0") || p24.equals("1")) {
            t24.setBackgroundResource(R.drawable.present);
            t24.setText("P");
            t24.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p24.equals("2")) {
            t24.setBackgroundResource(R.drawable.absent);
            t24.setText("A");
            t24.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p24.equals("3")) {
            t24.setBackgroundResource(R.drawable.leave);
            t24.setText("L");
            t24.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p24.equals("4")) {
            t24.setBackgroundResource(R.drawable.att_back_holi);
            t24.setText("H");
            t24.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p25 = extras.getString("d25");
        final TextView t25 = (TextView) findViewById(R.id.status25);
        if (p25.equals("0") || p25.equals("1")) {
            t25.setBackgroundResource(R.drawable.present);
            t25.setText("P");
            t25.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p25.equals("2")) {
            t25.setBackgroundResource(R.drawable.absent);
            t25.setText("A");
            t25.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p25.equals("3")) {
            t25.setBackgroundResource(R.drawable.leave);
            t25.setText("L");
            t25.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p25.equals("4")) {
            t25.setBackgroundResource(R.drawable.att_back_holi);
            t25.setText("H");
            t25.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p26 = extras.getString("d26");
        final TextView t26 = (TextView) findViewById(R.id.status26);
        if (p26.equals("0") || p26.equals("1")) {
            t26.setBackgroundResource(R.drawable.present);
            t26.setText("P");
            t26.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p26.equals("2")) {
            t26.setBackgroundResource(R.drawable.absent);
            t26.setText("A");
            t26.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p26.equals("3")) {
            t26.setBackgroundResource(R.drawable.leave);
            t26.setText("L");
            t26.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p26.equals("4")) {
            t26.setBackgroundResource(R.drawable.att_back_holi);
            t26.setText("H");
            t26.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p27 = extras.getString("d27");
        final TextView t27 = (TextView) findViewById(R.id.status27);
        if (p27.equals("0") || p27.equals("1")) {
            t27.setBackgroundResource(R.drawable.present);
            t27.setText("P");
            t27.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p27.equals("2")) {
            t27.setBackgroundResource(R.drawable.absent);
            t27.setText("A");
            t27.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p27.equals("3")) {
            t27.setBackgroundResource(R.drawable.leave);
            t27.setText("L");
            t27.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p27.equals("4")) {
            t27.setBackgroundResource(R.drawable.att_back_holi);
            t27.setText("H");
            t27.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        String p28 = extras.getString("d28");
        final TextView t28 = (TextView) findViewById(R.id.status28);
        if (p28.equals("0") || p28.equals("1")) {
            t28.setBackgroundResource(R.drawable.present);
            t28.setText("P");
            t28.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p28.equals("2")) {
            t28.setBackgroundResource(R.drawable.absent);
            t28.setText("A");
            t28.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p28.equals("3")) {
            t28.setBackgroundResource(R.drawable.leave);
            t28.setText("L");
            t28.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p28.equals("4")) {
            t28.setBackgroundResource(R.drawable.att_back_holi);
            t28.setText("H");
            t28.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        // Day 29 is counted here for every month, even February. For a 28-day month, that
        // contribution is removed later along with its cell.
        String p29 = extras.getString("d29");
        final TextView t29 = (TextView) findViewById(R.id.status29);
        if (p29.equals("0") || p29.equals("1")) {
            t29.setBackgroundResource(R.drawable.present);
            t29.setText("P");
            t29.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p29.equals("2")) {
            t29.setBackgroundResource(R.drawable.absent);
            t29.setText("A");
            t29.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p29.equals("3")) {
            t29.setBackgroundResource(R.drawable.leave);
            t29.setText("L");
            t29.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p29.equals("4")) {
            t29.setBackgroundResource(R.drawable.att_back_holi);
            t29.setText("H");
            t29.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        // Day 30 is counted unconditionally here. The 28-day and 29-day branches below subtract it
        // again.
        String p30 = extras.getString("d30");
        final TextView t30 = (TextView) findViewById(R.id.status30);
        if (p30.equals("0") || p30.equals("1")) {
            t30.setBackgroundResource(R.drawable.present);
            t30.setText("P");
            t30.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p30.equals("2")) {
            t30.setBackgroundResource(R.drawable.absent);
            t30.setText("A");
            t30.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p30.equals("3")) {
            t30.setBackgroundResource(R.drawable.leave);
            t30.setText("L");
            t30.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p30.equals("4")) {
            t30.setBackgroundResource(R.drawable.att_back_holi);
            t30.setText("H");
            t30.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        // Day 31 is always counted at this point. Every branch below except the 31-day one
        // subtracts it back out.
        String p31 = extras.getString("d31");
        final TextView t31 = (TextView) findViewById(R.id.status31);
        if (p31.equals("0") || p31.equals("1")) {
            t31.setBackgroundResource(R.drawable.present);
            t31.setText("P");
            t31.setTextColor(Color.parseColor("#ffffff"));
            presentCount++;
        }
        if (p31.equals("2")) {
            t31.setBackgroundResource(R.drawable.absent);
            t31.setText("A");
            t31.setTextColor(Color.parseColor("#ffffff"));
            absentCount++;
        }
        if (p31.equals("3")) {
            t31.setBackgroundResource(R.drawable.leave);
            t31.setText("L");
            t31.setTextColor(Color.parseColor("#ffffff"));
            leaveCount++;
        }
        if (p31.equals("4")) {
            t31.setBackgroundResource(R.drawable.att_back_holi);
            t31.setText("H");
            t31.setTextColor(Color.parseColor("#ffffff"));
            holidayCount++;
        }

        // These rows wrap the cells for days 29, 30 and 31. Hiding a row is how a shorter month
        // drops its trailing days from view.
        final LinearLayout l29 = (LinearLayout) findViewById(R.id.l29);
        final LinearLayout l30 = (LinearLayout) findViewById(R.id.l30);
        final LinearLayout l31 = (LinearLayout) findViewById(R.id.l31);
        // For a 31-day month, all three rows are forced visible and no counts are adjusted.
        if(days.equals("31")) {
            l31.setVisibility(View.VISIBLE);
            l30.setVisibility(View.VISIBLE);
            l29.setVisibility(View.VISIBLE);
        }
        // For a 30-day month, only day 31 is hidden and its code is taken back out of the matching
        // counter. For example, d31 = "2" raised absentCount by one earlier and lowers it by one
        // here, for a net of zero. Rows 29 and 30 keep whatever visibility the layout gave them.
        if(days.equals("30")) {
            l31.setVisibility(View.GONE);
            if (p31.equals("0") || p31.equals("1")) {
                presentCount--;
            }
            if (p31.equals("2")) {
                absentCount--;
            }
            if (p31.equals("3")) {
                leaveCount--;
            }
            if (p31.equals("4")) {
                holidayCount--;
            }
        }
        // For a 28-day month, days 31, 30 and 29 are each hidden and subtracted, undoing all three
        // increments from the day blocks above.
        if(days.equals("28")) {
            l31.setVisibility(View.GONE);
            if (p31.equals("0") || p31.equals("1")) {
                presentCount--;
            }
            if (p31.equals("2")) {
                absentCount--;
            }
            if (p31.equals("3")) {
                leaveCount--;
            }
            if (p31.equals("4")) {
                holidayCount--;
            }

            l30.setVisibility(View.GONE);
            if (p30.equals("0") || p30.equals("1")) {
                presentCount--;
            }
            if (p30.equals("2")) {
                absentCount--;
            }
            if (p30.equals("3")) {
                leaveCount--;
            }
            if (p30.equals("4")) {
                holidayCount--;
            }

            l29.setVisibility(View.GONE);
            if (p29.equals("0") || p29.equals("1")) {
                presentCount--;
            }
            if (p29.equals("2")) {
                absentCount--;
            }
            if (p29.equals("3")) {
                leaveCount--;
            }
            if (p29.equals("4")) {
                holidayCount--;
            }
        }
        // For a 29-day month, days 31 and 30 are hidden and uncounted, while day 29 stays counted.
        // Row 29's visibility is not set here.
        if(days.equals("29")) {
            l31.setVisibility(View.GONE);
            if (p31.equals("0") || p31.equals("1")) {
                presentCount--;
            }
            if (p31.equals("2")) {
                absentCount--;
            }
            if (p31.equals("3")) {
                leaveCount--;
            }
            if (p31.equals("4")) {
                holidayCount--;
            }

            l30.setVisibility(View.GONE);
            if (p30.equals("0") || p30.equals("1")) {
                presentCount--;
            }
            if (p30.equals("2")) {
                absentCount--;
            }
            if (p30.equals("3")) {
                leaveCount--;
            }
            if (p30.equals("4")) {
                holidayCount--;
            }
        }

        // The totals are written only after the month-length correction, so they reflect just the
        // days that remain visible.
        final TextView pre = (TextView) findViewById(R.id.present);
        final TextView ab = (TextView) findViewById(R.id.absent);
        final TextView le = (TextView) findViewById(R.id.leave);
        final TextView ho = (TextView) findViewById(R.id.holiday);

        // For example, 18 present days displays as "18 Days".
        pre.setText(presentCount+" Days");
        ab.setText(absentCount+" Days");
        le.setText(leaveCount+" Days");
        ho.setText(holidayCount+" Days");


        // Each count is turned into a string and compared with "0" to choose between the
        // placeholder and the parsed value.
        String p = String.valueOf(presentCount);
        String h = String.valueOf(holidayCount);
        String l = String.valueOf(leaveCount);
        String a = String.valueOf(absentCount);


        // A zero count becomes 0.08 rather than 0. A non-zero count parses back to the same
        // number, so "18" gives 18.0f. The same rule is applied to all four statuses.
        if (p.equals("0")) {
            pr = (float)0.08;
        }
        else {
            pr = Float.parseFloat(p);
        }
        if (a.equals("0")) {
            abs = (float)0.08;
        }
        else {
            abs = Float.parseFloat(a);
        }
        if (l.equals("0")) {
            leaves = (float)0.08;
        }
        else {
            leaves = Float.parseFloat(l);
        }
        if (h.equals("0")) {

            holi = (float) 0.08;

        } else {
            holi = Float.parseFloat(h);
        }
        // The menu icon opens a bottom sheet titled with the app name and filled from the
        // menu_main resource.
        final ImageView menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomSheet.Builder(MonthlyAttendance.this).title("Pathshala App").icon(R.mipmap.ic_launcher).sheet(R.menu.menu_main).listener(new
                                                                                                                                                             DialogInterface.OnClickListener() {
                                                                                                                                                                 // The item click callback has an empty body, so
                                                                                                                                                                 // choosing an entry runs no code in this activity.
                                                                                                                                                                 @Override
                                                                                                                                                                 public void onClick(DialogInterface dialog, int which) {

                                                                                                                                                                 }
                                                                                                                                                             }).show();
            }
        });

        // The back view displays an icon-font glyph and acts as an in-screen back button.
        TextView back;
        back = (TextView) findViewById(R.id.backing);
        back.setTypeface(fa);//Icon back arrow
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before finishing, the flag is cleared to false and "" so that onStart will not
                // treat the next return as needing the PIN screen. These are the same values
                // onBackPressed writes.
                SharedPreferences sp = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("page", false);
                editor.putString("saved", "");
                // commit writes synchronously, so the cleared flag is on disk before finish runs.
                editor.commit();

                finish();
            }
        });

        // The filter admits only the system's close-system-dialogs broadcast.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // A new receiver instance is registered each time onCreate runs, and released in onDestroy.
        this.registerReceiver(closeDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Since the filter allows only this one action, the check passes for every
                // broadcast this receiver gets. A null action, though, would throw on equals.
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    // The flag is set to "1", which onStart later reads and acts on by launching
                    // PinLoginSquare1. The write goes through the base context's preferences file
                    // of the same name, so onStart sees it.
                    SharedPreferences sp = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("page", true);
                    editor.putString("saved", "1");
                    editor.commit();

                }
            }
        }, filter);

    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();

        // Clearing "saved" to "" means a later onStart on any instance reading this file does not
        // launch the PIN screen.
        SharedPreferences sp = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("page", false);
        editor.putString("saved", "");
        editor.commit();

    }

    @Override
    public void onStart() {
        super.onStart();

        // counter goes up here and down in onPause; no code in this class reads it.
        counter++;
        SharedPreferences sp = getSharedPreferences("savedpage", MODE_PRIVATE);
        // There are three cases. A stored "saved" value is copied as-is. A missing key counts as
        // "0". A stored "" (written by the back paths) is also not "1", so no launch happens.
        if (sp.contains("saved")) {
            savedpage = sp.getString("saved", "");
        }
        if (!sp.contains("saved")) {
            savedpage = "0";
        }

        // Only the exact string "1", written by the receiver, starts the PIN activity. Nothing
        // here resets the stored value afterwards.
        if (savedpage.equals("1")) {
            // The Intent is built from the base context and points at PinLoginSquare1, started on
            // top of this report.
            Intent myIntent = new Intent(getBaseContext(), PinLoginSquare1.class);
            startActivity(myIntent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        counter--;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeDialogReceiver);
        super.onDestroy();
    }








    /**
     * A chart value formatter that returns only the DecimalFormat text of a value. As an inner
     * class it keeps a reference to the enclosing activity instance.
     */
    public class DecimalRemover extends PercentFormatter {

        /**
         * Holds the format given to the constructor; a null format would throw on the first call
         * to getFormattedValue.
         */
        protected DecimalFormat mFormat;

        /**
         * The superclass's no-argument constructor runs implicitly before the format is stored.
         */
        public DecimalRemover(DecimalFormat format) {
            mFormat = format;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            return mFormat.format(value);
        }
    }
}
