/*
 * Shows the same PIN screen over the pin_login_square layout. onCreate fills school, name and
 * designation from the comma-separated 'user' value in myloginapp and loads the stored PIN from
 * pinlogin, and submit, run from the go icon, checks the typed PIN. A first four-character PIN is
 * saved and opens Activity_teacher_home_page. A PIN that matches the stored one closes this
 * screen, so the previous screen in the task comes back, and clears the page flag and saved value
 * in the savedpage store. Without a user record onCreate resets logdate and starts
 * Activity_TEACHER_login.
 */
package com.project.itlab.pathshalaapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import me.philio.pinentry.PinEntryView;

public class PinLoginSquare1 extends  AppCompatActivity{
    private PinEntryView pinEntryView,pinEntryView1;
    private TextView status;
    String res = "";
    String all;
    String[] loginFields;
    String name = "";
    String des = "";
    String teacher_code = "";
    String scl_id = "";
    String school = "";
    /**
     * Stored PIN, or the empty string when none is saved; submit reads the empty string as no PIN
     * yet.
     */
    String text = "";
    String nums = "0";
    String savedpage="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_login_square);

        pinEntryView1 = (PinEntryView) findViewById(R.id.pin_entry_border);

        Typeface typeface_icon = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");

        SharedPreferences sharedPreferences=getSharedPreferences("myloginapp",MODE_PRIVATE);
        SharedPreferences sharedPreferences_pin=getSharedPreferences("pinlogin",MODE_PRIVATE);

        if (sharedPreferences.contains("user") ) {
            res = sharedPreferences.getString("user", "");
            if (res.equals("")){

            }else{
                // Needs at least seven comma-separated fields; fields 0 and 4 are skipped, e.g.
                // "a,b,c,d,e,f,g" yields name "b", designation "c" and school "g".
                loginFields = res.split(",");
                name = loginFields[1];
                des = loginFields[2];
                teacher_code = loginFields[3];
                scl_id = loginFields[5];
                school = loginFields[6];
            }


        }
        // The login screen is started without finishing this one, so the rest of onCreate still
        // runs with empty strings.
        if (!sharedPreferences.contains("user") ) {
            res="";
            SharedPreferences sharedPreferences1=getSharedPreferences("logdate",MODE_PRIVATE);
            SharedPreferences.Editor editor1=sharedPreferences1.edit();

            editor1.putBoolean("activity_teacher_login",false);
            editor1.putString("date","");

            editor1.commit();
            Intent intent = new Intent(PinLoginSquare1.this, Activity_TEACHER_login.class);
            startActivity(intent);
        }

        if (sharedPreferences_pin.contains("pin")){
            text=sharedPreferences_pin.getString("pin","");
        }
        if (!sharedPreferences_pin.contains("pin")){
            text="";
        }


        TextView tv_sc_name = (TextView) findViewById(R.id.sc_name);
        tv_sc_name.setText(school);

        TextView tv_name = (TextView) findViewById(R.id.name);
        tv_name.setText(name);

        TextView tv_des = (TextView) findViewById(R.id.designation);
        tv_des.setText(des);

        TextView tv_go_btn = (TextView) findViewById(R.id.go);
        tv_go_btn.setTypeface(typeface_icon);

        TextView lock = (TextView) findViewById(R.id.lock);
        lock.setTypeface(typeface_icon);

        status = (TextView) findViewById(R.id.status);

        tv_go_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        getClass().getSimpleName();

    }

    public void submit(){

        // The entry is read fresh on each tap; an empty entry only shows the 'not given' message
        // and nothing is stored.
        String text1=pinEntryView1.getText().toString();
        Integer length=text1.length();
        if (text1.equals("")) {
            status.setVisibility(View.VISIBLE);
            status.setText("\u09aa\u09bf\u09a8\u09a8\u09ae\u09cd\u09ac\u09b0 \u09a6\u09c7\u0993\u09df\u09be \u09b9\u09df\u09a8\u09bf/Pin Number is not given");

        }
        else {
            // When no PIN is stored, a four-character entry becomes the PIN and the home page
            // opens; a shorter one gets the length message below.
            if (text.equals("") && length==4) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("pinlogin", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("pinned", true);
                editor.putString("pin", text1);
                editor.commit();
                text = text1;
                Intent intent = new Intent(PinLoginSquare1.this, Activity_teacher_home_page.class);
                startActivity(intent);
            } else {
                // Any length other than four lands here, including a short first PIN, e.g. "123"
                // gives length 3 and the format message.
                if (length!=4){
                    status.setVisibility(View.VISIBLE);
                    status.setText("\u09aa\u09bf\u09a8\u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u09b8\u09a0\u09bf\u0995\u09ad\u09be\u09ac\u09c7 \u09a6\u09c7\u0993\u09df\u09be \u09b9\u09df\u09a8\u09bf/Pin Number format is incorrect");
                }
                else {
                    if (!text.equals("")) {

                        // Both strings are four characters here and the comparison is exact, e.g.
                        // "1234" against a stored "1243" shows the mismatch message.
                        if (!text1.equals(text)) {
                            status.setVisibility(View.VISIBLE);
                            status.setText("\u09aa\u09bf\u09a8\u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u09ae\u09bf\u09b2\u09c7\u09a8\u09bf/Pin Number is not matched");
                        } else {

                            // finish only schedules the close, so the savedpage writes below still
                            // run; unlike the first-time branch, no home page is started and the
                            // pinlogin store is not rewritten.
                            finish();
                            SharedPreferences sharedPreferences2 = getSharedPreferences("savedpage", MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = sharedPreferences2.edit();

                            editor1.putBoolean("page", false);
                            editor1.putString("saved", "");

                            editor1.commit();
                        }
                    }
                }
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Back ends the whole process rather than returning to an earlier screen.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        Toast.makeText(PinLoginSquare1.this, "Application Exit", Toast.LENGTH_SHORT).show();

        PinLoginSquare1.this.finish();
    }
}
