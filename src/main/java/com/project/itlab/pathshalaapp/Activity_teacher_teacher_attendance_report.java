/*
 * Lists the employees the server reports for a chosen date and shows how many there are. The
 * header sets the school title and a date label that starts at today. Picking a date reruns
 * loadData, which rebuilds arrayList and fetches the report for the label's text. ReadJSON fetches
 * off the UI thread, then parses data.report into rows, rebinds the list and updates the total and
 * the no-data label.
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

// Teacher attendance report: the employees who have no attendance (no check-in) on the chosen date.
public class Activity_teacher_teacher_attendance_report extends AppCompatActivity {
    private String token, school;
    private ListView lv;
    private TextView date, total, nodata;
    ArrayList<ProductEmployeeReport> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_teacher_attendance_report);

        Bundle extras = getIntent().getExtras();
        token = extras.getString("token");
        school = extras.getString("school");

        lv = findViewById(R.id.listView);
        total = findViewById(R.id.total);
        nodata = findViewById(R.id.nodataalert);

        // Kept as a field because loadData reads the label's text on each fetch, so it must be set
        // before the first loadData call.
        date = AttendanceHeader.show(this, school, this::loadData);

        loadData();
    }

    private void loadData() {
        // A new list per fetch stops a date change from appending to the previous date's rows.
        arrayList = new ArrayList<ProductEmployeeReport>();
        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/teacher_attendance/report/?token=" + token + "&date=" + date.getText());
    }

    class ReadJSON extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return new RequestHandler().sendGetRequest(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // getString throws on a missing key, so a bad row ends parsing with the earlier
                // rows kept; the count and the list still reflect whatever was added.
                JSONObject json = new JSONObject(result);
                JSONArray jarray = json.getJSONObject("data").getJSONArray("report");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    arrayList.add(new ProductEmployeeReport(object.getString("teacher_code"), object.getString("teacher_name"),
                            object.getString("teacher_type"), object.getString("employee_type")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EmployeeAdapter adapter = new EmployeeAdapter(getApplicationContext(), R.layout.teacher_attendance_report_list_item, arrayList);
            lv.setAdapter(adapter);
            // total is the row count, e.g. 3 parsed employees show 3, and a failed or empty
            // response shows 0 alongside the no-data label.
            total.setText(String.valueOf(adapter.getCount()));
            nodata.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    // rows: name, teacher type / employee type
    class EmployeeAdapter extends ArrayAdapter<ProductEmployeeReport> {
        private int resource;

        EmployeeAdapter(Context context, int resource, ArrayList<ProductEmployeeReport> objects) {
            super(context, resource, objects);
            this.resource = resource;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Recycled views are refilled on every call; the second cell joins teacher type and
            // employee type with " / ".
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
            }
            ProductEmployeeReport item = getItem(pos);
            ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getTeachName());
            ((TextView) convertView.findViewById(R.id.type)).setText(item.getTeachType() + " / " + item.getEmpType());
            return convertView;
        }
    }
}
