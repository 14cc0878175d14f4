/*
 * Checks the favourite-class picker and the plain class list in Robolectric. A home screen opened
 * with no favourites starts the picker. Ticking rows and saving writes the chosen ids to the
 * "routine" preferences, and the next picker opened shows them ticked. Changing a tick and saving
 * again overwrites the saved value.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.igenius.customcheckbox.CustomCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.project.itlab.pathshalaapp.RoutineViews.rows;
import static com.project.itlab.pathshalaapp.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The favourite classes, kept on the device, and the plain class list. */
@RunWith(RobolectricTestRunner.class)
public class RoutineFavouritesTest {

    @Before
    public void fresh() {
        AppRun.inline();
    }

    /**
     * Builds a new picker, so its ticks come only from the saved preferences.
     */
    private static Activity picker() {
        Activity picker = Robolectric.buildActivity(R_Activity_add_favourite_class.class).setup().get();
        AppRun.idle();
        return picker;
    }

    /**
     * Joins the names of rows with a checked CustomCheckBox with ",". No ticked rows give the
     * empty string.
     */
    private static String ticked(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            // The cast holds only while R.id.check in each row is a CustomCheckBox.
            if (((CustomCheckBox) row.findViewById(R.id.check)).isChecked()) {
                names.add(text(row, R.id.class_name));
            }
        }
        return String.join(",", names);
    }

    private static String saved() {
        // Null when nothing has been saved yet.
        return AppRun.prefs("routine").getString("class_name", null);
    }

    @Test
    public void favouritesArePickedKeptAndChanged() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), R_Activity_Home.class).putExtra("from", "1");
        ActivityController<R_Activity_Home> home = Robolectric.buildActivity(R_Activity_Home.class, intent).setup();
        // With no favourites saved, the home starts the picker straight away.
        assertEquals(".R_Activity_add_favourite_class", RoutineViews.nextName());

        Activity picker = picker();
        List<View> rows = rows(picker.getWindow().getDecorView(), R.id.main_list);
        assertEquals(3, rows.size());
        assertEquals("", ticked(rows));
        // Both the row layout and the checkbox itself toggle a tick, so each route is used once.
        rows.get(0).findViewById(R.id.total_layout).performClick();
        rows.get(1).findViewById(R.id.check).performClick();
        picker.findViewById(R.id.save).performClick();
        // Ids are saved in row order, each prefixed with "-": the first two rows give "-3-4".
        assertEquals("-3-4", saved());
        assertEquals("পছন্দের ক্লাস তালিকা সংরক্ষিত হয়েছে", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());

        // Pausing and resuming the home makes it reread the favourites. It then shows 2 favourites
        // and 3 classes today, in Bengali digits.
        home.pause().resume();
        AppRun.idle();
        assertEquals("২", text(home.get().getWindow().getDecorView(), R.id.total_fab_class));
        assertEquals("৩", text(home.get().getWindow().getDecorView(), R.id.number_of_class));

        picker = picker();
        rows = rows(picker.getWindow().getDecorView(), R.id.main_list);
        assertEquals("Class Six,Class Seven", ticked(rows));
        // Unticking the first class of "-3-4" leaves "-4".
        rows.get(0).findViewById(R.id.total_layout).performClick();
        picker.findViewById(R.id.save).performClick();
        assertEquals("-4", saved());
    }

    @Test
    public void theClassListShowsEveryClass() {
        Activity list = Robolectric.buildActivity(R_Z_Activity_view_class_list_for_routine.class).setup().get();
        AppRun.idle();
        List<View> rows = rows(list.getWindow().getDecorView(), R.id.main_list);
        assertEquals(3, rows.size());
        assertEquals("Class Ten", text(rows.get(2), R.id.class_name));
    }
}
