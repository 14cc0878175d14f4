/*
 * Binds ProductMonthlyAttend rows to a list layout, showing only roll and name; the thirty-one day
 * values held by each row are not drawn here.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Monthly rows: roll and name; a tap opens the student's month (MonthlyAttendance)
public class CustomListAdapterAttendMonthly extends ArrayAdapter<ProductMonthlyAttend> {
    private int resource;

    public CustomListAdapterAttendMonthly(Context context, int resource, ArrayList<ProductMonthlyAttend> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Inflation happens only when no recycled view is offered. Both text fields are set on
        // every call, so a reused row never keeps another student's roll or name.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
        }
        ProductMonthlyAttend item = getItem(pos);
        ((TextView) convertView.findViewById(R.id.id)).setText(item.getStdRoll());
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getStdName());
        return convertView;
    }
}
