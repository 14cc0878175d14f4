/*
 * Binds ProductAttend rows to a list layout, reusing recycled views and setting roll, name and a
 * colored status badge on every call; the badge letter and background both come from the status
 * string.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Attendance rows: roll, name and the status, a server code "0".."4" or "P"/"A"/"L" once edited ("0": not taken yet)
public class CustomListAdapterAttend extends ArrayAdapter<ProductAttend> {
    private int resource;

    public CustomListAdapterAttend(Context context, int resource, ArrayList<ProductAttend> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
        }
        ProductAttend item = getItem(pos);
        ((TextView) convertView.findViewById(R.id.id)).setText(item.getStdID());
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getName());
        String sts = item.getStdSts();
        TextView status = (TextView) convertView.findViewById(R.id.status);
        // Checked in order: 2 or A gives absent, 3 or L gives leave, and 0 gives a dash on the
        // neutral circle. Everything else, including 1, P and 4, falls through to P on the present
        // circle. The status must be non-null, since equals is called on it.
        if (sts.equals("2") || sts.equals("A")) {
            status.setText("A");
            status.setBackgroundResource(R.drawable.bg_circle_absent);
        } else if (sts.equals("3") || sts.equals("L")) {
            status.setText("L");
            status.setBackgroundResource(R.drawable.bg_circle_leave);
        } else if (sts.equals("0")) {
            status.setText("-");
            status.setBackgroundResource(R.drawable.bg_circle_na);
        } else {
            status.setText("P");
            status.setBackgroundResource(R.drawable.bg_circle_present);
        }
        return convertView;
    }
}
