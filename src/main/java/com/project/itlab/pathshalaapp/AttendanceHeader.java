package com.project.itlab.pathshalaapp;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

// The top of the teachers' and school attendance screens: the school's name, the back arrow and the date label,
// which shows today; where a screen passes onDate, a tap on it picks another day, shows it and runs onDate.
class AttendanceHeader {

    /**
     * The activity's layout must contain toolbar_title, backing and date, so call this after
     * setContentView. onDate may be null.
     */
    static TextView show(final AppCompatActivity activity, String school, final Runnable onDate) {
        TextView title = activity.findViewById(R.id.toolbar_title);
        title.setText(school);

        TextView back = activity.findViewById(R.id.backing);
        // The back label is a glyph, so it shows as an arrow only when drawn in this bundled font.
        back.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fa-solid-900.ttf"));
        back.setOnClickListener(v -> activity.finish());

        final TextView date = activity.findViewById(R.id.date);
        date.setText(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
        if (onDate != null) {
            date.setOnClickListener(v -> {
                // The picker always opens at today, not at the date the label shows.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(activity, R.style.DialogTheme, (view, year, monthOfYear, dayOfMonth) -> {
                    // DatePicker months count from 0, hence the +1. The zero padding keeps the
                    // yyyy-MM-dd form of the first label.
                    date.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                    onDate.run();
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            });
        }
        return date;
    }
}
