/*
 * Shows the logged-in student's home screen. It reads the profile saved under the "studentdata"
 * preferences, fills the header views and photo, and wires each menu tile to its own screen.
 * onCreate creates dataModels and only then calls getSchoolDetails, whose background task fetches
 * the school record by school_id. When the fetch completes, showJSON_category parses it, sets the
 * school name and stores school_website_for_webview. The tile handlers read the school name view
 * and that website field at click time, so what they pass on depends on whether the fetch has
 * finished. The background animation runs between onResume and onPause.
 */
package com.project.itlab.pathshalaapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Student_Home_page extends AppCompatActivity {


    private CircleImageView userpic;
    private TextView name,school_name,clas,roll,txt_current_status_info_id,test;
    private TextView student_id;

    private LinearLayout
            sms,
            result,
            attendance,
            routine,
            shongshod_routine,
            school_website,
            logout,
            lw;
    private RelativeLayout relativelayout_student_page;

    /**
     * Taken from the root layout's background in onCreate; onResume starts it and onPause stops
     * it.
     */
    private AnimationDrawable animationDrawable;
    //for json
    private ArrayList<String_school_details> dataModels;
    /**
     * Raw response body, handed from the background task to showJSON_category.
     */
    private String JSON_STRING_CAT;

    private String current_status_info_id =  "";
    private String student_name =  "";
    private String class_name =  "";
    private String section_name =  "";
    private String shift_name =  "";
    private String roll_number =  "";
    private String img_src =  "";
    private String school_id =  "";
    private String student_registration_code =  "";
    /**
     * Base address; the school_id read from preferences is appended as the last path segment when
     * the request is sent.
     */
    private String school_details_information_url    =   "https://203.0.113.10/" +
            "pathshala_2011_app/information/get_specific_school_info/";
    /**
     * Stays null until a response is parsed; the School Website tile checks for null to tell
     * whether a website has arrived.
     */
    private String school_website_for_webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__student__home_page);

        //get student login shared preference data
        SharedPreferences login_sp = getSharedPreferences("studentdata", MODE_PRIVATE);

        // Each key is read only if present, so a missing key leaves the field at its empty
        // default. After logout the keys hold empty strings, which read back the same way.
        if (login_sp.contains("current_status_info_id")) {
            current_status_info_id = login_sp.getString("current_status_info_id", "");
        }
        if (login_sp.contains("student_name")) {
            student_name = login_sp.getString("student_name", "");
        }
        if (login_sp.contains("class_name")) {
            class_name = login_sp.getString("class_name", "");
        }
        if (login_sp.contains("section_name")) {
            section_name = login_sp.getString("section_name", "");
        }
        if (login_sp.contains("shift_name")) {
            shift_name = login_sp.getString("shift_name", "");
        }
        if (login_sp.contains("roll_number")) {
            roll_number = login_sp.getString("roll_number", "");
        }
        if (login_sp.contains("img_src")) {
            img_src = login_sp.getString("img_src", "");
        }
        if (login_sp.contains("school_id")) {
            school_id = login_sp.getString("school_id", "");
        }
        if (login_sp.contains("student_registration_code")) {
            student_registration_code = login_sp.getString("student_registration_code", "");
        }
        if (login_sp.contains("student_registration_code")) {
            student_registration_code = login_sp.getString("student_registration_code", "");
        }





        sms = findViewById(R.id.sms);

        relativelayout_student_page   = findViewById(R.id.relativelayout_student_page);

        result  = findViewById(R.id.result);
        attendance  = findViewById(R.id.attendance);
        routine     = findViewById(R.id.routine);
        school_website = findViewById(R.id.school_website);
        logout = findViewById(R.id.logout);

        test = findViewById(R.id.test);
        userpic = findViewById(R.id.userpic);
        name    = findViewById(R.id.name);
        school_name    = findViewById(R.id.school_name);
        clas    = findViewById(R.id.clas);
        roll    = findViewById(R.id.roll);
        txt_current_status_info_id    = findViewById(R.id.current_status_info_id);
        lw    = findViewById(R.id.lw);

        shongshod_routine = findViewById(R.id.shongshod_routine);
        shongshod_routine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextActivity = new Intent(getBaseContext(),R_Activity_Home.class);
                nextActivity.putExtra("from", "1");
                startActivity(nextActivity);
            }
        });





        // The cast assumes the layout's background is an AnimationDrawable; any other drawable
        // throws ClassCastException here. The fade durations only show once onResume starts the
        // animation.
        animationDrawable = (AnimationDrawable) relativelayout_student_page.getBackground();
        // setting enter fade animation duration to 4 seconds
        animationDrawable.setEnterFadeDuration(4000);
        // setting exit fade animation duration to 2 seconds
        animationDrawable.setExitFadeDuration(2000);

        //show the student info on screen
        name.setText(student_name);
        clas.setText(class_name);
        roll.setText(roll_number);
        // The view named for the status id shows the registration code, not
        // current_status_info_id.
        txt_current_status_info_id.setText(student_registration_code);

        // Removes every pair of consecutive single quotes. A stored value of just two quotes
        // becomes empty, so the photo load below is skipped and the layout's default image stays.
        img_src = img_src.replace("''", "");
        if(!img_src.equals("")) {
            // Both cache policies are off, so the photo is fetched from the network on every visit
            // and not kept, and a changed picture shows at once. The logo stays as a placeholder
            // while it loads.
            Picasso.get()
                    .load(img_src)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.logo)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(userpic);
        }




        //When button Sms is clicked
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextActivity = new Intent(getBaseContext(),Activity_Student_view_all_sms_list.class);
                // The school name is read from the view at click time, so before the fetch
                // completes the next screen gets whatever text the layout holds.
                nextActivity.putExtra("school_name", school_name.getText().toString());
                startActivity(nextActivity);
            }
        });

        //When button Result is clicked
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextActivity = new Intent(getBaseContext(),Activity_student_view_exam_list.class);
                nextActivity.putExtra("school_name", school_name.getText().toString());
                startActivity(nextActivity);
            }
        });

        //When button Attendance is clicked
        attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextActivity = new Intent(getBaseContext(),Activity_Student_attendance_information.class);
                nextActivity.putExtra("school_name", school_name.getText().toString());
                startActivity(nextActivity);
            }
        });

        //When button Routine is clicked
        routine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextActivity = new Intent(getBaseContext(),Activity_student_view_exam_list_for_routine.class);
                nextActivity.putExtra("school_name", school_name.getText().toString());
                startActivity(nextActivity);
            }
        });

        //When button School Website is clicked
        school_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means showJSON_category has not stored a website yet: the request is still
                // running, the response failed to parse, or it held no schools.
                if (school_website_for_webview == null) {
                    Toast.makeText(Activity_Student_Home_page.this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent nextActivity = new Intent(getBaseContext(),Activity_Student_School_website.class);
                nextActivity.putExtra("website", school_website_for_webview);
                nextActivity.putExtra("school_name", school_name.getText().toString());
                startActivity(nextActivity);
            }
        });

        //When button lw is clicked, the feature is not available yet
        lw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Activity_Student_Home_page.this, "This feature is under development !", Toast.LENGTH_SHORT).show();
            }
        });

        //if logout button is clicked
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Clear the login data in Shared Preference
                SharedPreferences shpData = getSharedPreferences("studentdata", MODE_PRIVATE);
                SharedPreferences.Editor editor = shpData.edit();
                // Keys are overwritten with false or empty strings rather than removed, so
                // contains() still returns true and the next onCreate reads empty values.
                editor.putBoolean("student_login", false);
                editor.putString("student_flag", "");
                editor.putString("student_registration_code", "");
                editor.putString("current_status_info_id", "");
                editor.putString("student_name", "");
                editor.putString("class_name", "");
                editor.putString("section_name", "");
                editor.putString("shift_name", "");
                editor.putString("roll_number", "");
                editor.putString("img_src", "");
                editor.putString("school_id", "");

                // commit writes synchronously, so the cleared values are saved before the landing
                // page starts and reads them.
                editor.commit(); //commit explicitly

                Intent nextActivity = new Intent(getBaseContext(),Activity_Landing_page.class);
                startActivity(nextActivity);
                // Finishing removes this screen, so it is not left behind the landing page.
                finish();
            }
        });


        // Must be created before getSchoolDetails, because showJSON_category appends to it when
        // the response arrives.
        dataModels = new ArrayList<>();

        getSchoolDetails();


    }



    /**
     * Runs the HTTP GET in an AsyncTask so the network call stays off the main thread.
     * onPostExecute runs on the main thread, where the views can be updated.
     */
    private void getSchoolDetails() {

        class GetJSON extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSON_STRING_CAT = s;
                showJSON_category();
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler();
                // With an empty school_id the request goes to the base address with nothing
                // appended.
                String s = rh.sendGetRequest(school_details_information_url+school_id);
                return s;
            }
        }

        GetJSON gj = new GetJSON();
        gj.execute();


    }

    public void showJSON_category() {
        try {
            // Expects an object holding a "result" array. A missing key or a body that is not JSON
            // throws JSONException, which is handled below.
            JSONObject obj = new JSONObject(JSON_STRING_CAT);
            JSONArray schools = obj.getJSONArray("result");

            // With several entries the last one sets the displayed name and website. An empty
            // array sets neither, so the website stays null.
            for (int i = 0; i < schools.length(); i++) {
                JSONObject school = schools.getJSONObject(i);

                dataModels.add(new String_school_details(school.getString("institute_code"),school.getString("institute_name"),school.getString("institute_website")));

                school_name.setText(school.getString("institute_name"));
                school_website_for_webview = school.getString("institute_website");


            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            // The error text replaces the student's name in the header, so a parse failure is
            // visible on screen.
            name.setText(e.toString());
        }
    }






    @Override
    protected void onResume() {
        super.onResume();

        // isRunning guards against restarting an animation that is already playing.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            // start the animation
            animationDrawable.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (animationDrawable != null && animationDrawable.isRunning()) {
            // stop the animation
            animationDrawable.stop();
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
