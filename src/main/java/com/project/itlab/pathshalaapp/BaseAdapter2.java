/*
 * Fills a list with attendance rows: each row inflates attendance_list_item and shows the id and
 * name found at that position in two parallel lists.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter for attendance rows; each adapter keeps the lists it was given.
 */
public class BaseAdapter2 extends BaseAdapter {
    private Activity activity;
    private ArrayList ids;
    private ArrayList names;
    private ArrayList statuses;
    private LayoutInflater inflater = null;

    private View view;


    public BaseAdapter2(Activity activity, ArrayList ids, ArrayList names, ArrayList statuses) {
        this.activity = activity;
        this.ids = ids;
        this.names = names;
        this.statuses = statuses;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // Row count follows ids only; names must have at least as many entries or getView
        // throws.
        return ids.size();

    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself rather than the row's data, so callers get the index back.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Without braces, only the inflate depends on the null check. The two text setters run for
        // recycled rows too, so a reused view is refilled with this position's data.
        if (convertView == null)

            convertView = inflater.inflate(R.layout.attendance_list_item, null);


            TextView idView = convertView.findViewById(R.id.id);
            idView.setText(ids.get(position).toString());


            TextView nameView = convertView.findViewById(R.id.txtName);
            nameView.setText(names.get(position).toString());


        return convertView;
    }

}
