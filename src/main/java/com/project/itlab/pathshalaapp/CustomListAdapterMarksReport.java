/*
 * Binds ProductMarksReport rows as roll, name and a one-letter status badge, all reset on each
 * bind for recycled views.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Report rows: roll, name and the attendance status, a server code "0".."4"
public class CustomListAdapterMarksReport extends ArrayAdapter<ProductMarksReport> {
    private int resource;

    public CustomListAdapterMarksReport(Context context, int resource, ArrayList<ProductMarksReport> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
        }
        ProductMarksReport item = getItem(pos);
        ((TextView) convertView.findViewById(R.id.id)).setText(item.getStdID());
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getName());
        String sts = item.getStdSts();
        TextView status = (TextView) convertView.findViewById(R.id.status);
        // Only 2 and 3 are matched, to absent and leave. Every other code, including 0, 1 and 4,
        // shows P on the present circle, whereas CustomListAdapterAttend gives 0 a dash. The
        // status must be non-null, since equals is called on it.
        if (sts.equals("2")) {
            status.setText("A");
            status.setBackgroundResource(R.drawable.bg_circle_absent);
        } else if (sts.equals("3")) {
            status.setText("L");
            status.setBackgroundResource(R.drawable.bg_circle_leave);
        } else {
            status.setText("P");
            status.setBackgroundResource(R.drawable.bg_circle_present);
        }
        return convertView;
    }
}
