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

// School attendance report: the chosen day's present, absent, leave and holiday figures per class.
public class Activity_teacher_school_attendance_report extends AppCompatActivity {
    private String token, school, formattedDate;
    private ListView lv;
    private TextView date, nodata;
    ArrayList<ProductSchoolAttend> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_school_attendance_report);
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
        nodata = (TextView) findViewById(R.id.nodataalert);

        formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        date = (TextView) findViewById(R.id.date);
        date.setText(formattedDate);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(Activity_teacher_school_attendance_report.this, R.style.DialogTheme,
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
        arrayList = new ArrayList<ProductSchoolAttend>();
        new ReadJSON().execute("http://203.0.113.10/pathshala_2011_app/student_attendance/school_report/?token=" + token + "&date=" + formattedDate);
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
                JSONArray jarray = json.getJSONObject("data").getJSONArray("attendance");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    arrayList.add(new ProductSchoolAttend(object.getString("class_name"), object.getString("present"),
                            object.getString("absent"), object.getString("leave"), object.getString("holiday")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
