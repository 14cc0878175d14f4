/*
 * Lists today's attendance for each employee the server returns and lets the logged-in teacher
 * stamp a check-in or check-out. onCreate reads the session extras and fixes formattedDate once
 * from the header's date label. It then fills the name and post views and wires the two buttons to
 * submit. loadData fetches the day's list through ReadJSON off the UI thread. submit sends the
 * stamp synchronously, then calls loadData so the new time appears in the list.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

// Teacher attendance for today: the school's employees with their check-in and check-out times.
// The logged-in teacher (teach_id) marks his own check-in or check-out.
public class Activity_teacher_teacher_attendance extends AppCompatActivity {
    private String token, school, post, teach_id, teach_name, formattedDate;
    private ListView lv;
    private TextView nodata;
    ArrayList<ProductEmployee> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // permitAll drops the thread policy's checks, which lets submit's blocking client.execute
        // run on the main thread without the network-on-main-thread check stopping it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_teacher_teacher_attendance);

        Bundle extras = getIntent().getExtras();
        token = extras.getString("token");
        school = extras.getString("school");
        post = extras.getString("post");
        teach_id = extras.getString("teach_id");
        teach_name = extras.getString("teach_name");

        // Passing null as onDate leaves the label without a click listener, so formattedDate stays
        // today's yyyy-MM-dd text for the life of this screen, even if it stays open past
        // midnight.
        formattedDate = AttendanceHeader.show(this, school, null).getText().toString();
        TextView name = findViewById(R.id.name);
        name.setText(teach_name);
        TextView designation = findViewById(R.id.post);
        designation.setText(post);

        lv = findViewById(R.id.listView);
        nodata = findViewById(R.id.nodataalert);

        TextView checkIn = findViewById(R.id.check_in);
        checkIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(true);
            }
        });
        TextView checkOut = findViewById(R.id.check_out);
        checkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(false);
            }
        });

        loadData();
    }

    private void loadData() {
        // Replaced before each fetch, including the one after submit, because onPostExecute
        // appends to the field; without this, a reload would list every employee twice.
        arrayList = new ArrayList<ProductEmployee>();
        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/teacher_attendance/?token=" + token + "&date=" + formattedDate);
    }

    // sends the current time as the teacher's check-in (or check-out) for today
    private void submit(boolean checkingIn) {
        // HH:mm is the 24-hour clock in the device's default time zone, e.g. 2:05 pm becomes
        // 14:05.
        String time = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
        // One endpoint serves both buttons: the chosen field carries the time and the other is
        // sent empty, e.g. a check-in at 08:30 gives check_in=08:30&check_out= for teach_id on
        // formattedDate.
        String url = "https://203.0.113.10/pathshala_2011_app/teacher_attendance/add_edit/?token=" + token + "&teacher=" + teach_id
                + "&date=" + formattedDate + "&check_in=" + (checkingIn ? time : "") + "&check_out=" + (checkingIn ? "" : time);
        HttpClient client = new DefaultHttpClient();
        try {
            // BasicResponseHandler throws for an HTTP status of 300 or above, so only a success
            // response reaches the toast and the reload. Any failure goes to the catch, which
            // shows the exception text instead.
            client.execute(new HttpGet(url), new BasicResponseHandler());
            Toast.makeText(Activity_teacher_teacher_attendance.this, "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
            loadData();
        } catch (Exception e) {
            Toast.makeText(Activity_teacher_teacher_attendance.this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    class ReadJSON extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return new RequestHandler().sendGetRequest(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Parses data.attendance; a missing key in any row raises JSONException, which
                // keeps the earlier rows and drops the rest.
                JSONObject json = new JSONObject(result);
                JSONArray jarray = json.getJSONObject("data").getJSONArray("attendance");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    arrayList.add(new ProductEmployee(object.getString("teacher_code"), object.getString("teacher_name"),
                            object.getString("teacher_type"), object.getString("employee_type"), object.getString("attendance_id"),
                            object.getString("check_in"), object.getString("check_out")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Setting a new adapter replaces the whole list; the no-data label shows only when no
            // row was parsed.
            EmployeeAdapter adapter = new EmployeeAdapter(getApplicationContext(), R.layout.teacher_attendance_list_item, arrayList);
            lv.setAdapter(adapter);
            nodata.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    // rows: name, teacher type / employee type, check-in, check-out
    class EmployeeAdapter extends ArrayAdapter<ProductEmployee> {
        private int resource;

        EmployeeAdapter(Context context, int resource, ArrayList<ProductEmployee> objects) {
            super(context, resource, objects);
            this.resource = resource;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // All four text fields are reset on every bind because recycled rows keep their
            // previous text; the type cell joins teacher type and employee type with " / ".
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
            }
            ProductEmployee item = getItem(pos);
            ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getTeachName());
            ((TextView) convertView.findViewById(R.id.type)).setText(item.getTeachType() + " / " + item.getEmpType());
            ((TextView) convertView.findViewById(R.id.in_time)).setText(item.getCheckin());
            ((TextView) convertView.findViewById(R.id.out_time)).setText(item.getCheckout());
            return convertView;
        }
    }
}
