/*
 * Lets a student pick a school and enter a student ID, looks the student up on a remote service,
 * and on confirmation saves the student's details to shared preferences and opens the student home
 * page. Tapping the school field opens a dialog that fetches the school list into a searchable
 * text box and a grid. Picking a school sets the school name and school_id fields that the find
 * button needs. Both fetches run as AsyncTasks and pass their response through JSON_STRING_CAT2,
 * which the parse methods read on the main thread. The dialog field holds whichever popup was
 * opened last, and the selection handlers dismiss that one.
 */
package com.project.itlab.pathshalaapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_StudentSchool_IDCheck extends AppCompatActivity {
    private ImageView toolbar_back;
    private TextView select_school;
    private EditText student_id;
    private CustomAdapterArea adapter;
    private GridView schoolGrid;
    private Dialog dialog;
    /**
     * Empty strings mean nothing has been chosen or entered yet; the find button refuses to search
     * while school_id or student_id_string is still empty.
     */
    private String school_id = "", student_id_string = "", schoolname = "";
    private Button find;
    private RelativeLayout no;
    /**
     * Raw response shared by both fetches; each onPostExecute writes it and at once calls its
     * parser, which reads it back.
     */
    private String JSON_STRING_CAT2;
    private String school_name_url = "https://203.0.113.10/pathshala_2011_app/information/get_all_school_info";

    private String student_info_url = "https://203.0.113.10/pathshala_2011_app/information/get_specific_student_data/";
    /**
     * Details of the student parsed last; the confirmation dialog shows them and the yes button
     * saves them.
     */
    private String current_status_info_id, student_name, class_name, section_name, shift_name, roll_number, img_src;
    private String student_registration_code;
    private String schl_name;

    private ArrayList<StringSchoolname_id> schools;
    private ArrayList<String_student_information_check> students;
    private AutoCompleteTextView search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_school__idcheck);
        // Lifts every thread-policy restriction for the main thread, so StrictMode does not flag
        // disk or network work done there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        select_school = findViewById(R.id.select_school);
        student_id = findViewById(R.id.student_id);
        find = findViewById(R.id.find);

        toolbar_back = findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(view -> finish());

        select_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Popup popup = new Popup();
                popup.showDialog1(Activity_StudentSchool_IDCheck.this);
            }
        });


        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                student_id_string = student_id.getText().toString().trim();

                // Both the trimmed ID and a chosen school are required; an ID of only spaces trims
                // to empty and is rejected.
                if (student_id_string.equals("") || school_id.equals("")) {
                    Toast.makeText(Activity_StudentSchool_IDCheck.this, "Select School & Student ID !", Toast.LENGTH_SHORT).show();
                } else {
                    // A fresh list is needed because the parser only appends, so results from an
                    // earlier search would otherwise remain.
                    students = new ArrayList<>();
                    get_student_info();
                }
            }
        });

    }

    // Fetches the data of the entered student at the selected school
    public void get_student_info() {
        class GetJSON extends AsyncTask<Void, Void, String> {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSON_STRING_CAT2 = s;
                // Skips parsing if the activity is closing, since the parser opens a dialog that
                // needs a live window.
                if (!isFinishing() && !isDestroyed()) showJSON_category_get_student_info();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler();
                String s = rh.sendGetRequest(student_info_url + school_id + "/" + student_id_string);
                return s;
            }
        }

        GetJSON gj = new GetJSON();
        gj.execute();
    }

    /**
     * Parses the "result" array and, for each element, stores it, copies its fields into the
     * activity's fields and opens a confirmation dialog. An empty array opens no dialog and shows
     * no message. A missing "result" key, a missing field or a reply that is not JSON raises
     * JSONException and shows the check-your-input toast.
     */
    public void showJSON_category_get_student_info() {
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT2);
            JSONArray result = jsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);
                students.add(new String_student_information_check(jo.getString("current_status_info_id"), jo.getString("student_name"), jo.getString("class_name"), jo.getString("section_name"), jo.getString("shift_name"), jo.getString("roll_number"), jo.getString("img_src"), jo.getString("student_registration_code")));
                current_status_info_id = jo.getString("current_status_info_id");
                student_name = jo.getString("student_name");
                class_name = jo.getString("class_name");
                section_name = jo.getString("section_name");
                shift_name = jo.getString("shift_name");
                roll_number = jo.getString("roll_number");
                img_src = jo.getString("img_src");
                student_registration_code = jo.getString("student_registration_code");

                PopupStudentinfo popup_studentinfo = new PopupStudentinfo();
                popup_studentinfo.showDialog1(this);
            }
        } catch (JSONException e) {
            Toast.makeText(this, "Please Check School Name & Student ID ! ", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    // Fetches the list of all schools
    public void getArea() {
        class GetJSON extends AsyncTask<Void, Void, String> {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSON_STRING_CAT2 = s;
                showJSON_category2();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler();
                String s = rh.sendGetRequest(school_name_url);
                return s;
            }
        }

        GetJSON gj = new GetJSON();
        gj.execute();
    }


    /**
     * Fills two views from one response: the search box gets "id - name" strings and the grid gets
     * the school objects. On a JSONException the toast is shown, and the adapters are still
     * attached with whatever schools were parsed before the error.
     */
    public void showJSON_category2() {
        ArrayAdapter<String> searchAdapter = new ArrayAdapter<String>(this, R.layout.gridview_place, R.id.areaname);
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT2);
            JSONArray result = jsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);
                schools.add(new StringSchoolname_id(jo.getString("schl_id"), jo.getString("schl_name"), jo.getString("schl_url"), jo.getString("schl_code")));
                searchAdapter.add(jo.getString("schl_id") + " - " + jo.getString("schl_name"));
            }
        } catch (JSONException e) {
            Toast.makeText(this, "Please check your internet connection !", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        // Uses the schools list that Popup reset just before the fetch, so the grid only holds
        // this fetch's schools.
        adapter = new CustomAdapterArea(schools, getApplicationContext());
        schoolGrid.setAdapter(adapter);

        search.setAdapter(searchAdapter);
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen text is split on hyphens: "7 - Model School" gives "7 " and " Model
                // School", and the trimmed first part becomes school_id. Only the text between the
                // first and second hyphen is shown as the name.
                schoolname = (String) parent.getItemAtPosition(position);
                String[] spl = schoolname.split("-");
                select_school.setText(spl[1]);
                school_id = spl[0].trim();
                dialog.dismiss();
            }
        });

        // Grid selection reads the id straight from the school object, so it needs no string
        // splitting.
        schoolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringSchoolname_id school = (StringSchoolname_id) parent.getItemAtPosition(position);
                schoolname = school.getSchl_name();
                select_school.setText(schoolname);
                school_id = school.getSchl_id();
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        alert();
    }

    /**
     * Builds a notice dialog with a message and a registration link. A Handler on the main thread
     * cancels it four seconds after it is created.
     */
    private void alert() {
        // This local dialog shadows the dialog field, so the cancel calls below close only this
        // notice and leave the school or student popups alone.
        AlertDialog dialog = new AlertDialog.Builder(this).create();

        LayoutInflater inflater = getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.popup_alert_msg, null);

        dialog.setView(dialogLayout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView msg = dialogLayout.findViewById(R.id.msg);
        msg.setText("এই সুবিধা শুধুমাত্র\nপাঠশালা নিবন্ধিত প্রতিষ্ঠানের জন্য প্রযোজ্য।");

        TextView registration = dialogLayout.findViewById(R.id.registration);
        registration.setText("আপনার শিক্ষা প্রতিষ্ঠান নিবন্ধন করুন");
        registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the registration request screen; the notice stays until it times out or is
                // cancelled.
                Intent intent = new Intent(getBaseContext(), Activity_pathshala_registration_request.class);
                startActivity(intent);
            }
        });

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.cancel();
            }
        }, 4 * 1000);

        LinearLayout cancel = dialogLayout.findViewById(R.id.cancel);
        cancel.setOnClickListener(view -> dialog.cancel());

        dialog.show();
    }

    /**
     * School picker dialog. It must assign search, schoolGrid and no before calling getArea,
     * because the parse that runs after the fetch attaches adapters and listeners to these views.
     */
    public class Popup {
        public void showDialog1(Activity_StudentSchool_IDCheck activity) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_school_name_id);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            search = dialog.findViewById(R.id.searcharea);
            schoolGrid = dialog.findViewById(R.id.areagrid);
            no = dialog.findViewById(R.id.no);

            // Reset before each fetch so reopening the picker does not add duplicate schools to
            // the grid.
            schools = new ArrayList<>();
            getArea();

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            dialog.show();
        }
    }

    /**
     * Confirmation dialog for a found student. It cannot be dismissed by back or outside taps, so
     * the user must answer yes or no.
     */
    public class PopupStudentinfo {
        public void showDialog1(Activity_StudentSchool_IDCheck activity) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.popup_student_info_activity_student_id_check);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            CircleImageView image = dialog.findViewById(R.id.image);
            TextView name = dialog.findViewById(R.id.name);
            TextView school = dialog.findViewById(R.id.school);
            TextView clas = dialog.findViewById(R.id.clas);
            TextView shift = dialog.findViewById(R.id.shift);
            TextView roll = dialog.findViewById(R.id.roll);
            TextView section = dialog.findViewById(R.id.section);
            RelativeLayout no = dialog.findViewById(R.id.no);
            RelativeLayout yes = dialog.findViewById(R.id.yes);

            name.setText(student_name);
            // The school shown is the label on the school field, not a value from the student
            // reply.
            school.setText(select_school.getText().toString());
            clas.setText(class_name);
            // Shift is treated as absent whenever the reply text contains "null" in any of these
            // three casings, and a dash is shown instead.
            if (shift_name.contains("null") || shift_name.contains("NULL") || shift_name.contains("Null")) {
                shift.setText("-");
            } else {
                shift.setText(shift_name);
            }
            roll.setText(roll_number);
            section.setText(section_name);

            // Removes each pair of consecutive single quotes; if nothing is left, no image is
            // loaded and the view keeps its layout default.
            img_src = img_src.replace("\'\'","");

            if (!img_src.equals("")) {
                // Both the network and memory caches are bypassed on read and write, so the photo
                // is downloaded fresh each time the dialog opens.
                Picasso.get().load(img_src)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.logo)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(image);
            }

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The yes handler reads the activity fields when clicked, so it saves whatever
                    // record was parsed last.
                    SharedPreferences.Editor editor = getSharedPreferences("studentdata", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("student_login", true);
                    editor.putString("student_flag", "1");
                    editor.putString("student_registration_code", student_registration_code);
                    editor.putString("current_status_info_id", current_status_info_id);
                    editor.putString("student_name", student_name);
                    editor.putString("class_name", class_name);
                    editor.putString("section_name", section_name);
                    editor.putString("shift_name", shift_name);
                    editor.putString("roll_number", roll_number);
                    editor.putString("img_src", img_src);
                    editor.putString("school_id", school_id);
                    // commit writes synchronously, so the preferences are on disk before the home
                    // page, which may read them, is started.
                    editor.commit();
                    Intent intent = new Intent(getBaseContext(), Activity_Student_Home_page.class);
                    startActivity(intent);
                    dialog.cancel();
                    // Finishing removes this screen from the back stack, so back from the home
                    // page does not return to the lookup.
                    finish();
                }
            });

            dialog.show();
        }
    }

    /**
     * Grid adapter for the school picker, showing one school name per cell from the list it is
     * given.
     */
    public class CustomAdapterArea extends ArrayAdapter<StringSchoolname_id> implements View.OnClickListener {

        private ArrayList<StringSchoolname_id> dataSet;
        Context mContext;

        // View lookup cache
        private class ViewHolder {
            /**
             * Cached references to the cell's views, stored in the cell's tag so a recycled cell
             * skips repeated findViewById calls.
             */
            TextView area;
            LinearLayout layout;
        }

        CustomAdapterArea(ArrayList<StringSchoolname_id> data, Context context) {
            super(context, R.layout.gridview_place, data);
            this.dataSet = data;
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            final StringSchoolname_id dataModel = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            final ViewHolder viewHolder; // view lookup cache stored in tag

            // A null convertView means there is no recycled cell, so a new one is inflated and its
            // holder is attached as its tag.
            if (convertView == null) {

                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.gridview_place, parent, false);
                viewHolder.area = convertView.findViewById(R.id.areaname);
                viewHolder.layout = convertView.findViewById(R.id.layout);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Sets the name each time, because a recycled cell still shows the school it displayed
            // before.
            viewHolder.area.setText(dataModel.getSchl_name());

            // The listener is set on the cell's inner layout and does the same as the grid's item
            // listener: it stores the name and id, updates the school field and closes the picker.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schoolname = dataModel.getSchl_name();
                    select_school.setText(dataModel.getSchl_name());
                    school_id = dataModel.getSchl_id();
                    dialog.dismiss();
                }
            });

            return convertView;
        }
    }


}
