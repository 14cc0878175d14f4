/*
 * Shows a per-class attendance summary for one date. onCreate reads token and school from the
 * intent and lets AttendanceHeader set the title and a date label that starts at today. It passes
 * loadData as the callback, so each picked date triggers a reload. loadData builds a GET from the
 * token and the label's current text, and ReadJSON fetches it off the UI thread. Back on the UI
 * thread, ReadJSON parses the body into arrayList and rebinds the list.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

// School attendance report: the chosen day's present, absent, leave and holiday figures per class.
public class Activity_teacher_school_attendance_report extends AppCompatActivity {
    private String token, school;
    private ListView lv;
    private TextView date, nodata;
    ArrayList<ProductSchoolAttend> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_school_attendance_report);

        Bundle extras = getIntent().getExtras();
        // Both extras must be present; a missing key makes getString return null, and string
        // concatenation then puts the text null into the request URL.
        token = extras.getString("token");
        school = extras.getString("school");

        lv = findViewById(R.id.listView);
        nodata = findViewById(R.id.nodataalert);

        // The returned label is kept because loadData reads its text for every request, so it has
        // to be assigned before the first loadData call below.
        date = AttendanceHeader.show(this, school, this::loadData);

        loadData();
    }

    private void loadData() {
        // onPostExecute appends to this field, so it is replaced before each fetch; without that,
        // a second date would add its rows under the previous date's rows.
        arrayList = new ArrayList<ProductSchoolAttend>();
        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/student_attendance/school_report/?token=" + token + "&date=" + date.getText());
    }

    class ReadJSON extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; the returned string is handed unchanged to onPostExecute on
            // the UI thread.
            return new RequestHandler().sendGetRequest(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Expects data.attendance to be an array of objects. getString throws JSONException on
            // a missing key, so rows parsed before a bad one stay and the rest are dropped.
            // Numeric values come back as their string form.
            try {
                JSONObject json = new JSONObject(result);
                JSONArray jarray = json.getJSONObject("data").getJSONArray("attendance");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    arrayList.add(new ProductSchoolAttend(object.getString("class_name"), object.getString("present"),
                            object.getString("absent"), object.getString("leave"), object.getString("holiday")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is built even after a parse failure, so the list shows whatever was
            // parsed, and an empty result turns on the no-data label.
            SchoolAdapter adapter = new SchoolAdapter(getApplicationContext(), R.layout.school_attendance_list_item, arrayList);
            lv.setAdapter(adapter);
            nodata.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    // rows: class name, present, absent, leave, holiday
    class SchoolAdapter extends ArrayAdapter<ProductSchoolAttend> {
        private int resource;

        SchoolAdapter(Context context, int resource, ArrayList<ProductSchoolAttend> objects) {
            super(context, resource, objects);
            this.resource = resource;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Inflation happens only when no recycled row is offered. Every text field is set
            // below on each call, so no value from another class survives in a reused row. The
            // root is null, so the attach flag has no effect and the inflated view is returned.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
            }
            ProductSchoolAttend item = getItem(pos);
            ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getClassName());
            ((TextView) convertView.findViewById(R.id.p)).setText(item.getPresent());
            ((TextView) convertView.findViewById(R.id.a)).setText(item.getAbsent());
            ((TextView) convertView.findViewById(R.id.l)).setText(item.getLeave());
            ((TextView) convertView.findViewById(R.id.h)).setText(item.getHoliday());
            return convertView;
        }
    }
}
