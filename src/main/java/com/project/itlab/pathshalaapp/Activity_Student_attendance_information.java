/*
 * Shows one student's attendance for a chosen date range that must lie within a single calendar
 * month. The student's identity comes from the "studentdata" preferences, and two date pickers
 * share one Calendar to record the start and end as yyyy-MM-dd strings plus a year-month key.
 * Search checks the range, zeroes the summary counters, replaces dataModels and fetches JSON on a
 * background task. When the reply arrives, showJSON_category tallies each day's status code into
 * the counters and hands the rows to the inner ArrayAdapter. A reply whose search has since been
 * replaced by a newer one is dropped.
 */
package com.project.itlab.pathshalaapp;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Student_attendance_information extends AppCompatActivity {
    /**
     * The seven counter views from total_txtvw to na_txtvw hold both the displayed summary and the
     * running count, since showJSON_category parses their text back into ints before adding one.
     */
    private TextView school_name, start_date_txtvw, end_date_txtvw, total_txtvw, present_txtvw, absent_txtvw, leave_txtvw, holiday_txtvw, fugitive_txtvw, na_txtvw;
    private ImageView toolbar_back;
    private LinearLayout search, main_data;
    private Calendar myCalendar;
    /**
     * Year-month keys built by showStartDate and showEndDate; both stay null until their picker is
     * used, and search compares them to enforce a single-month range.
     */
    private String start_month, end_month;
    /**
     * start_date and end_date hold the picked days as yyyy-MM-dd, or "" until picked; school_id
     * and student_registration_code together with them form the request path appended to
     * attendance_url.
     */
    private String start_date = "", end_date = "", JSON_STRING_CAT, current_status_info_id = "", student_name = "", class_name = "", section_name = "", shift_name = "", roll_number = "",
            img_src = "", school_id = "", student_registration_code = "", attendance_url = "https://203.0.113.10/pathshala_2011_app/information/get_specific_student_attendance/";
    /**
     * Rows for the current search; the list is replaced, not cleared, on each search so that a
     * pending GetJSON can tell that its search is outdated.
     */
    private ArrayList<String_student_attendance_info> dataModels;
    private ListView mList;
    private RecyclerView.Adapter adapter;
    private static final int VERTICAL_ITEM_SPACE = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__student_attendance_information);
        // Lifts the thread-policy checks for the whole app thread, so StrictMode does not flag
        // work such as network calls made on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SharedPreferences prfs = getSharedPreferences("studentdata", Context.MODE_PRIVATE);
        // Each key overwrites its "" default only when present, so fields whose keys are missing
        // stay empty strings.
        if (prfs.contains("current_status_info_id")){current_status_info_id=prfs.getString("current_status_info_id","");}
        if (prfs.contains("student_name")){student_name=prfs.getString("student_name","");}
        if (prfs.contains("class_name")){class_name=prfs.getString("class_name","");}
        if (prfs.contains("section_name")){section_name=prfs.getString("section_name","");}
        if (prfs.contains("shift_name")){shift_name=prfs.getString("shift_name","");}
        if (prfs.contains("roll_number")){roll_number=prfs.getString("roll_number","");}
        if (prfs.contains("img_src")){img_src=prfs.getString("img_src","");}
        if (prfs.contains("school_id")){school_id=prfs.getString("school_id","");}
        if (prfs.contains("student_registration_code")){student_registration_code=prfs.getString("student_registration_code","");}
        toolbar_back=findViewById(R.id.toolbar_back);
        mList= findViewById(R.id.attendance_list);
        start_date_txtvw= findViewById(R.id.start_date);
        end_date_txtvw= findViewById(R.id.end_date);
        school_name= findViewById(R.id.school_name);
        search= findViewById(R.id.search);
        main_data = findViewById(R.id.main_data);
        total_txtvw= findViewById(R.id.t);
        present_txtvw= findViewById(R.id.p);
        absent_txtvw= findViewById(R.id.a);
        leave_txtvw= findViewById(R.id.l);
        holiday_txtvw= findViewById(R.id.h);
        fugitive_txtvw= findViewById(R.id.f);
        na_txtvw= findViewById(R.id.na);
        school_name.setText(getIntent().getStringExtra("school_name"));
        // One Calendar serves both pickers, so each dialog opens on whichever date was picked
        // last, start or end.
        myCalendar = Calendar.getInstance();
        // Copies the picked day into the shared calendar before showStartDate reads it back;
        // DatePicker months are 0-based, the same as Calendar.MONTH.
        DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                showStartDate();

            }
        };

        // Same as the start listener but records into the end fields through showEndDate.
        DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                showEndDate();

            }
        };

        start_date_txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Activity_Student_attendance_information.this, startDateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        end_date_txtvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Activity_Student_attendance_information.this, endDateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Search runs in this order: same-month check, both-dates-present check, then start not
        // after end; only then are the counters reset and a request sent.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Objects.equals treats two nulls as equal, so when neither date is picked,
                // control reaches the empty-date toast. When only one is picked, a null is
                // compared with a key and the same-month toast shows instead.
                if (Objects.equals(start_month, end_month)){
                    if (start_date.equals("")&&end_date.equals("")){
                        Toast.makeText(Activity_Student_attendance_information.this, "Please Add Start Date & End Date!", Toast.LENGTH_LONG).show();
                    }else {
                        // Both strings were written by the pickers in this same pattern, so
                        // parsing them back yields comparable Dates at midnight.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date start = null;
                        try {
                            start = sdf.parse(start_date);
                            // The before and equal branches are identical; a one-day range where
                            // start equals end is allowed.
                            if (start.before(sdf.parse(end_date))) {
                                total_txtvw.setText("00");
                                present_txtvw.setText("00");
                                absent_txtvw.setText("00");
                                holiday_txtvw.setText("00");
                                leave_txtvw.setText("00");
                                fugitive_txtvw.setText("00");
                                na_txtvw.setText("00");
                                // A fresh list makes any reply still in flight fail its identity
                                // check in onPostExecute; clear on the new empty list has no
                                // effect.
                                dataModels = new ArrayList<>();
                                dataModels.clear();
                                getData();
                            } else if (start.equals(sdf.parse(end_date))){
                                total_txtvw.setText("00");
                                present_txtvw.setText("00");
                                absent_txtvw.setText("00");
                                holiday_txtvw.setText("00");
                                leave_txtvw.setText("00");
                                fugitive_txtvw.setText("00");
                                na_txtvw.setText("00");
                                dataModels = new ArrayList<>();
                                dataModels.clear();
                                getData();
                            } else{
                                Toast.makeText(Activity_Student_attendance_information.this, "Start date is greater than end date", Toast.LENGTH_SHORT).show();
                            }
                        } catch (ParseException e) {
                            // A parse failure only logs, leaving counters and list as they were.
                            e.printStackTrace();
                        }
                    }
                }else {
                    Toast.makeText(Activity_Student_attendance_information.this, "Please select date range from same month.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Shows and stores the picked start day, then derives start_month from it.
     */
    private void showStartDate() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        start_date_txtvw.setText(dateFormat.format(myCalendar.getTime()));
        start_date= dateFormat.format(myCalendar.getTime());
        Date pickedDate = null;
        try {
            // Round-tripping through the formatter drops the time of day; this parse is what makes
            // pickedDate non-null for the key below.
            pickedDate = dateFormat.parse(dateFormat.format(myCalendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Date.getYear counts from 1900 and getMonth from 0, so any day in the third month of year
        // Y gives the key "(Y-1900)-2". Only equality of two keys is used, so the offsets do not
        // matter.
        start_month= String.valueOf(pickedDate.getYear()) + "-" + pickedDate.getMonth();
    }
    /**
     * Mirror of showStartDate for the end of the range, setting end_date and end_month.
     */
    private void showEndDate() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        end_date_txtvw.setText(dateFormat.format(myCalendar.getTime()));
        end_date= dateFormat.format(myCalendar.getTime());
        Date pickedDate = null;
        try {
            pickedDate = dateFormat.parse(dateFormat.format(myCalendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        end_month= String.valueOf(pickedDate.getYear()) + "-" + pickedDate.getMonth();
    }
    /**
     * Starts the request for the current range on an AsyncTask. The reply is processed on the UI
     * thread only if dataModels is still the list this call started with.
     */
    private void getData() {
        // Captures the list identity at call time; a later search assigns a new list, which the
        // reference check in onPostExecute detects.
        final ArrayList<String_student_attendance_info> asked = dataModels;
        class GetJSON extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (asked != dataModels) return; // a later search has started over
                // The raw reply is kept in a field because showJSON_category reads it from there
                // rather than taking a parameter.
                JSON_STRING_CAT = s;
                main_data.setVisibility(View.VISIBLE);
                showJSON_category();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler();
                // The path segments are joined in the order school, registration code, start date,
                // end date. The date fields are read when the background work runs, not when
                // getData was called.
                String s = rh.sendGetRequest(attendance_url+school_id+"/"+student_registration_code+"/"+start_date+"/"+end_date);
                return s;
            }
        }
        GetJSON ge = new GetJSON();
        ge.execute();
    }
    /**
     * Parses the "result" array into rows and tallies each row's status code into the summary
     * views. The list is then bound to mList even if parsing failed partway.
     */
    public void showJSON_category(){
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            // Every record is added to the list, but only codes 0 through 5 touch the counters;
            // each of those also adds one to total, so total equals the sum of the six counters.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                dataModels.add(new String_student_attendance_info(
                            obj.getString("name"), obj.getString("class"), obj.getString("roll"), obj.getString("date"), obj.getString("attendance")
                 ) );
                String attendance = obj.getString("attendance");
                /*values of attendance = 1 means present , 2 means absent , 3 means leave , 4 means holiday , 5 means fugitive and 0 means not taken */
                if (attendance.equals("1")){
                    // The counter text is parsed as an int, increased and written back padded to
                    // two digits below ten: "00" becomes "01", and "09" becomes "10" with no
                    // padding.
                    int p =Integer.parseInt(present_txtvw.getText().toString())+1;
                    if (p<10) {present_txtvw.setText("0" + String.valueOf(p));}
                    else present_txtvw.setText(String.valueOf(p));
                    int t = Integer.parseInt(total_txtvw.getText().toString()) +1;
                    if (t<10) {total_txtvw.setText("0" + String.valueOf(t));}
                    else total_txtvw.setText(String.valueOf(t));
                }else if (attendance.equals("2")){
                    int a = Integer.parseInt(absent_txtvw.getText().toString())+1;
                    if (a<10) {absent_txtvw.setText("0" + String.valueOf(a));}
                    else absent_txtvw.setText(String.valueOf(a));
                    int t = Integer.parseInt(total_txtvw.getText().toString())+1;
                    if (t<10) {total_txtvw.setText("0" + String.valueOf(t));}
                    else total_txtvw.setText(String.valueOf(t));
                }else if (attendance.equals("3")){
                    int l = Integer.parseInt(leave_txtvw.getText().toString())+1;
                    if (l<10) {leave_txtvw.setText("0" + String.valueOf(l));}
                    else leave_txtvw.setText(String.valueOf(l));
                    int t = Integer.parseInt(total_txtvw.getText().toString())+1;
                    if (t<10) {total_txtvw.setText("0" + String.valueOf(t));}
                    else total_txtvw.setText(String.valueOf(t));
                }else if (attendance.equals("4")){
                    int h = Integer.parseInt(holiday_txtvw.getText().toString())+1;
                    if (h<10) {holiday_txtvw.setText("0" + String.valueOf(h));}
                    else holiday_txtvw.setText(String.valueOf(h));
                    int t = Integer.parseInt(total_txtvw.getText().toString())+1;
                    if (t<10) {total_txtvw.setText("0" + String.valueOf(t));}
                    else total_txtvw.setText(String.valueOf(t));
                }else if (attendance.equals("5")){
                    int f = Integer.parseInt(fugitive_txtvw.getText().toString())+1;
                    if (f<10) {fugitive_txtvw.setText("0" + String.valueOf(f));}
                    else fugitive_txtvw.setText(String.valueOf(f));
                    int t = Integer.parseInt(total_txtvw.getText().toString())+1;
                    if (t<10) {total_txtvw.setText("0" + String.valueOf(t));}
                    else total_txtvw.setText(String.valueOf(t));
                }else if (attendance.equals("0")){
                    int n = Integer.parseInt(na_txtvw.getText().toString())+1;
                    if (n<10) {na_txtvw.setText("0" + String.valueOf(n));}
                    else na_txtvw.setText(String.valueOf(n));
                    int t = Integer.parseInt(total_txtvw.getText().toString())+1;
                    if (t<10) {total_txtvw.setText("0" + String.valueOf(t));}
                    else total_txtvw.setText(String.valueOf(t));
                }
            }
        } catch (JSONException e) {
            // Any missing key or malformed reply lands here: the summary block is hidden and a
            // not-found toast shown. Rows parsed before the failure still reach the adapter below.
            e.printStackTrace();
            main_data.setVisibility(View.GONE);
            Toast.makeText(Activity_Student_attendance_information.this, "Attendance report not found for this date range !", Toast.LENGTH_LONG).show();
        }
        // A new adapter is built on every call and holds dataModels itself, so mList shows exactly
        // the rows gathered for this search.
        CustomListAdapterExp adapter = new CustomListAdapterExp(getApplicationContext(), R.layout.recyclerview_student_attendance_list, dataModels);
        mList.setAdapter(adapter);
    }
    /**
     * Binds each attendance row to the row layout, turning the numeric status into a label and a
     * coloured bullet drawable.
     */
    public class CustomListAdapterExp extends ArrayAdapter<String_student_attendance_info> {
        Context context;
        int resource;
        ArrayList<String_student_attendance_info> days;
        /**
         * The row list is passed to ArrayAdapter, which supplies getItem and the count; days,
         * context and resource keep references that getView does not use.
         */
        public CustomListAdapterExp(Context context, int resource, ArrayList<String_student_attendance_info> days) {
            super(context, resource, days);

            this.days = days;
            this.context = context;
            this.resource = resource;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and only new rows are inflated.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating without a parent means the row's root layout parameters from the XML
                // are not applied against the list.
                convertView = layoutInflater.inflate(R.layout.recyclerview_student_attendance_list, null, true);
            }

            String_student_attendance_info info = getItem(position);
            TextView name = convertView.findViewById(R.id.name);
            TextView clas = convertView.findViewById(R.id.clas);
            TextView roll = convertView.findViewById(R.id.roll);
            TextView date = convertView.findViewById(R.id.date);
            TextView attendance = convertView.findViewById(R.id.attendance);
            LinearLayout color = convertView.findViewById(R.id.color);
            LinearLayout bullet = convertView.findViewById(R.id.bullet);


            name.setText(info.getName());
            clas.setText(info.getClas());
            roll.setText(info.getRoll());
            date.setText(info.getDate());
            // Codes 1 to 5 map to Present, Absent, Leave, Holiday and Fugitive, and 0 maps to N/A.
            // Each gets the same right-rounded background and a status-specific bullet.
            String status = info.getAttendance();
            if (status.equals("1")){
                attendance.setText("Present");
                color.setBackgroundResource(R.drawable.bg_right_radius);
                bullet.setBackgroundResource(R.drawable.bg_circle_present);
            }else if (status.equals("2")){
                attendance.setText("Absent");
                color.setBackgroundResource(R.drawable.bg_right_radius);
                bullet.setBackgroundResource(R.drawable.bg_circle_absent);
            }else if (status.equals("3")){
                attendance.setText("Leave");
                color.setBackgroundResource(R.drawable.bg_right_radius);
                bullet.setBackgroundResource(R.drawable.bg_circle_leave);
            }else if (status.equals("4")){
                attendance.setText("Holiday");
                color.setBackgroundResource(R.drawable.bg_right_radius);
                bullet.setBackgroundResource(R.drawable.bg_circle_holiday);
            }else if (status.equals("5")){
                attendance.setText("Fugitive");
                color.setBackgroundResource(R.drawable.bg_right_radius);
                bullet.setBackgroundResource(R.drawable.bg_circle_fugutive);
            }else if (status.equals("0")){
                attendance.setText("N/A");
                color.setBackgroundResource(R.drawable.bg_right_radius);
                bullet.setBackgroundResource(R.drawable.bg_circle_na);
            }

            return convertView;
        }

    }
}
