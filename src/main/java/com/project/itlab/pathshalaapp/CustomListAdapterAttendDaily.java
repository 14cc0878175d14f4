/*
 * Binds ProductDailyAttend rows, refilling roll, name and the day badge on every call because
 * recycled views keep the previous row's values; the badge is a letter plus a matching circle
 * drawable picked from the day code.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// One student's status for the chosen day: roll, name and the day code
// (1 present, 2 absent, 3 leave, 4 holiday, 5 fugitive, 0 not taken)
public class CustomListAdapterAttendDaily extends ArrayAdapter<ProductDailyAttend> {
    private int resource;

    public CustomListAdapterAttendDaily(Context context, int resource, ArrayList<ProductDailyAttend> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
        }
        ProductDailyAttend item = getItem(pos);
        ((TextView) convertView.findViewById(R.id.id)).setText(item.getStdRoll());
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getStdName());
        // The code is compared as a string, so it must be non-null. For example, 3 gives L on the
        // leave circle, while 0 or any value outside 1 to 5 lands in the final branch as a dash on
        // the neutral circle.
        String code = item.getDay();
        TextView status = (TextView) convertView.findViewById(R.id.status);
        if (code.equals("1")) {
            status.setText("P");
            status.setBackgroundResource(R.drawable.bg_circle_present);
        } else if (code.equals("2")) {
            status.setText("A");
            status.setBackgroundResource(R.drawable.bg_circle_absent);
        } else if (code.equals("3")) {
            status.setText("L");
            status.setBackgroundResource(R.drawable.bg_circle_leave);
        } else if (code.equals("4")) {
            status.setText("H");
            status.setBackgroundResource(R.drawable.bg_circle_holiday);
        } else if (code.equals("5")) {
            status.setText("F");
            status.setBackgroundResource(R.drawable.bg_circle_fugutive);
        } else {
            status.setText("-");
            status.setBackgroundResource(R.drawable.bg_circle_na);
        }
        return convertView;
    }
}
