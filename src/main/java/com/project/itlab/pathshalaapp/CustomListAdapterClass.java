/*
 * Binds ProductClass rows to a list layout, putting each item's code in the id view and its name
 * in txtName.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomListAdapterClass extends ArrayAdapter<ProductClass> {
    private int resource;

    public CustomListAdapterClass(Context context, int resource, ArrayList<ProductClass> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so the layout is inflated without
        // a parent; otherwise the old row is refilled.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
        }
        ProductClass item = getItem(pos);
        ((TextView) convertView.findViewById(R.id.id)).setText(item.getID());
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getClassName());
        return convertView;
    }
}
