/*
 * Binds ProductMarksEntryRep rows, refilling five text views on every call so that reused rows
 * show only the current item.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Marks entry report rows: subject, students, entered, incomplete, completed
public class CustomListAdapterMarksRep extends ArrayAdapter<ProductMarksEntryRep> {
    private int resource;

    public CustomListAdapterMarksRep(Context context, int resource, ArrayList<ProductMarksEntryRep> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
        }
        // Getters map to views by id: getSub_name to rep_sub, getTotal to rep_total, getComp to
        // rep_comp, getIncomp to rep_incomp and getStts to rep_stts. A new column needs both a
        // getter and a view id in the item layout.
        ProductMarksEntryRep item = getItem(pos);
        ((TextView) convertView.findViewById(R.id.rep_sub)).setText(item.getSub_name());
        ((TextView) convertView.findViewById(R.id.rep_total)).setText(item.getTotal());
        ((TextView) convertView.findViewById(R.id.rep_comp)).setText(item.getComp());
        ((TextView) convertView.findViewById(R.id.rep_incomp)).setText(item.getIncomp());
        ((TextView) convertView.findViewById(R.id.rep_stts)).setText(item.getStts());
        return convertView;
    }
}
