/*
 * Shows a greeting picked from the current hour above a bouncing submit button that opens
 * R_Activity_Home. The animation runs once from onCreate, and the greeting stays fixed while the
 * screen is open.
 */
package com.project.itlab.pathshalaapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class R_Activity_registration extends AppCompatActivity {

    private LinearLayout submit;
    private TextView welcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_activity_registration);

        submit = (LinearLayout)findViewById(R.id.submit);
        welcome = (TextView) findViewById(R.id.welcome);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // R_MyBounceInterpolator replaces the animation's default timing curve.
        R_MyBounceInterpolator interpolator = new R_MyBounceInterpolator(0.2, 20.0);
        myAnim.setInterpolator(interpolator);
        submit.startAnimation(myAnim);

        Calendar rightNow = Calendar.getInstance();
        int currentHour = rightNow.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY gives 0 to 23, split into 0–11, 12–15, 16–20 and 21–23, so every hour sets a
        // text; hour 15 takes the second branch and 16 the third.
        if (currentHour>=0 && currentHour<12 ){
            welcome.setText("\u09b8\u09cd\u09ac\u09be\u0997\u09a4\u09ae, \u09b6\u09c1\u09ad \u09b8\u0995\u09be\u09b2 !");
        }
        else if(currentHour>=12 && currentHour<16){
            welcome.setText("\u09b8\u09cd\u09ac\u09be\u0997\u09a4\u09ae, \u09b6\u09c1\u09ad \u0985\u09aa\u09b0\u09be\u09b9\u09cd\u09a8 !");
        }
        else if(currentHour>=16 && currentHour<21){
            welcome.setText("\u09b8\u09cd\u09ac\u09be\u0997\u09a4\u09ae, \u09b6\u09c1\u09ad \u09b8\u09a8\u09cd\u09a7\u09cd\u09af\u09be !");
        }
        else if(currentHour>=21 && currentHour<24){
            welcome.setText("\u09b8\u09cd\u09ac\u09be\u0997\u09a4\u09ae, \u09b6\u09c1\u09ad \u09b0\u09be\u09a4\u09cd\u09b0\u09bf !");
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home screen receives "from" set to "0"; finish is not called, so this screen
                // stays on the back stack.
                Intent intent = new Intent(R_Activity_registration.this.getBaseContext(), R_Activity_Home.class);
                intent.putExtra("from", "0");
                R_Activity_registration.this.startActivity(intent);
            }
        });
    }
}
