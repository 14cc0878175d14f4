package com.project.itlab.pathshalaapp;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

// Teacher attendance report: the employees who have no attendance (no check-in) on the chosen date.
public class Activity_teacher_teacher_attendance_report extends AppCompatActivity {
    private String token, school, formattedDate;
    private ListView lv;
    private TextView date, total, nodata;
    ArrayList<ProductEmployeeReport> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_teacher_attendance_report);
        Typeface fa = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");

        Bundle extras = getIntent().getExtras();
        token = extras.getString("token");
        school = extras.getString("school");

        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(school);

        TextView back = (TextView) findViewById(R.id.backing);
        back.setTypeface(fa);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv = (ListView) findViewById(R.id.listView);
        total = (TextView) findViewById(R.id.total);
        nodata = (TextView) findViewById(R.id.nodataalert);

        formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        date = (TextView) findViewById(R.id.date);
        date.setText(formattedDate);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(Activity_teacher_teacher_attendance_report.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                formattedDate = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                                date.setText(formattedDate);
                                loadData();
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        loadData();
    }

    private void loadData() {
        arrayList = new ArrayList<ProductEmployeeReport>();
        new ReadJSON().execute("http://203.0.113.10/pathshala_2011_app/teacher_attendance/report/?token=" + token + "&date=" + formattedDate);
    }

    private String readURL(String theUrl) {
        StringBuilder content = new StringBuilder();
        try {
            URL url = new URL(theUrl);
            URLConnection urlConnection = url.openConnection();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line + "\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    class ReadJSON extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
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
