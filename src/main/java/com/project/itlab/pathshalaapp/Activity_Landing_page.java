/*
 * Routes the app's first screen. onCreate reads the stored student login flag and either forwards
 * at once to the student home page or shows the two role buttons. The student button always opens
 * the school ID check. The teacher button reads a separate register flag on each tap, so a
 * registration finished later takes effect on the next tap without restarting this screen.
 */
package com.project.itlab.pathshalaapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: a signed-in student goes straight to the home page; otherwise the student signs in, and the
 * teacher registers the device once, then logs in.
 */
public class Activity_Landing_page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before setContentView so a logged-in student never sees the landing layout; the
        // flag defaults to false when the studentdata file or the key is absent.
        if (getSharedPreferences("studentdata", MODE_PRIVATE).getBoolean("student_login", false)) {
            startActivity(new Intent(this, Activity_Student_Home_page.class));
            // finish plus return takes the landing page off the back stack and skips the button
            // wiring, whose views were never inflated on this path.
            finish();
            return;
        }
        setContentView(R.layout.activity_landing_page);

        Button student = (Button) findViewById(R.id.student);
        student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_Landing_page.this, Activity_StudentSchool_IDCheck.class));
            }
        });

        Button teacher = (Button) findViewById(R.id.teacher);
        teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences register = getSharedPreferences("register", MODE_PRIVATE);
                if (register.getBoolean("activity_teacher_select_userid_pass", false)) {
                    startActivity(new Intent(Activity_Landing_page.this, Activity_TEACHER_login.class));
                } else {
                    startActivity(new Intent(Activity_Landing_page.this, Activity_TEACHER_Select_Schoolname_Userid_pass.class));
                }
            }
        });
    }
}
