/*
 * Binds ProductStudentInfo search results to a list layout, reusing a recycled row when one is
 * offered and inflating one otherwise.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Student search rows: name, registration id, roll and class
public class CustomListAdapterStdInfo extends ArrayAdapter<ProductStudentInfo> {
    private int resource;

    public CustomListAdapterStdInfo(Context context, int resource, ArrayList<ProductStudentInfo> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
        }
        // All four fields are written on every call: name to txtName, student id to id, roll to
        // roll and class name to cls. A recycled row therefore never shows a previous student's
        // data.
        ProductStudentInfo item = getItem(pos);
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.id)).setText(item.getStdID());
        ((TextView) convertView.findViewById(R.id.roll)).setText(item.getRoll());
        ((TextView) convertView.findViewById(R.id.cls)).setText(item.getClassname());
        return convertView;
    }
}
