package com.project.itlab.pathshalaapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.robolectric.Shadows.shadowOf;

/** What the routine tests share: reading a screen's texts and list rows, the screen it started, its dialog. */
final class RoutineViews {
    private RoutineViews() {
    }

    /** The rows a RecyclerView shows, laid out on a tall screen. */
    static List<View> rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // RecyclerView only creates rows that fit. Measuring it exactly 1080×8000 gives room for
        // every row of these lists, which would otherwise be missing as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** "class | subject | title | date | time" of a routine row. */
    static String lesson(View row) {
        return text(row, R.id.clas) + " | " + text(row, R.id.sub) + " | " + text(row, R.id.topics) + " | "
                + text(row, R.id.date) + " | " + text(row, R.id.time);
    }

    /** Whether the row's play button has the given colour (youtube, facebook or no_video). */
    static boolean playColour(View row, int colour) {
        int argb = ContextCompat.getColor(RuntimeEnvironment.getApplication(), colour);
        // PorterDuffColorFilter equality compares both the colour and the mode, so the app's
        // filter must also use SRC_IN.
        return new PorterDuffColorFilter(argb, PorterDuff.Mode.SRC_IN)
                .equals(((ImageView) row.findViewById(R.id.play_button_color)).getColorFilter());
    }

    /** The short class name of the screen started last, or null. */
    static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call gives the next start
        // not yet read, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextName() {
        Intent next = next();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /** The dialog shown last, while it is showing, else null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, hence the isShowing check.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
