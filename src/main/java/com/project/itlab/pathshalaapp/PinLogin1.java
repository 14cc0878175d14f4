/*
 * Same PIN screen and layout as PinLogin, used to unlock rather than to enter the app. Setting a
 * first PIN still saves it and opens Activity_teacher_home_page. A correct PIN instead closes this
 * activity, returning to the screen beneath, and clears the "savedpage" flag that MeritListPDF
 * sets when system dialogs close.
 */
package com.project.itlab.pathshalaapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PinLogin1 extends AppCompatActivity {
    String res="",name="",des="",teacher_code="", scl_id="", school="",text="";

    String[] loginFields;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_login);
        Typeface font = Typeface.createFromAsset( getAssets(), "fa-solid-900.ttf" );

        SharedPreferences pref = getSharedPreferences("myloginapp", MODE_PRIVATE);
        SharedPreferences loginfn=getSharedPreferences("pinlogin", MODE_PRIVATE);

        if (pref.contains("user")) {
            res = pref.getString("user", "");
            if (res.equals("")) {

            } else {
                // Reading index 6 requires at least seven comma-separated fields. A shorter
                // record, including one whose trailing blank fields are dropped by split, throws
                // ArrayIndexOutOfBoundsException.
                loginFields = res.split(",");
                name = loginFields[1];
                des = loginFields[2];
                teacher_code = loginFields[3];
                scl_id=loginFields[5];
                school=loginFields[6];
            }
        }
        // The login screen starts on top, but onCreate keeps going and builds this screen with
        // empty labels.
        if (!pref.contains("user")) {
            res = "";
            SharedPreferences pe = getSharedPreferences("logdate", MODE_PRIVATE);
            SharedPreferences.Editor ed_at = pe.edit();
            ed_at.putBoolean("activity_teacher_login", false);
            ed_at.putString("date", "");
            ed_at.commit();
            Intent teacher_login = new Intent(PinLogin1.this, Activity_TEACHER_login.class);
            startActivity(teacher_login);
        }
        // text holds the stored PIN or stays empty; empty switches Go into set-PIN mode.
        if(loginfn.contains("pin")){
            this.text=loginfn.getString("pin","");
        }
        if(!loginfn.contains("pin")){
            text="";
        }
        TextView sc_name=(TextView)findViewById(R.id.sc_name);
        TextView name=(TextView)findViewById(R.id.name);
        TextView des=(TextView)findViewById(R.id.designation);
        final TextView go=(TextView)findViewById(R.id.go);
        go.setTypeface(font);
        final TextView lock=(TextView)findViewById(R.id.lock);
        lock.setTypeface(font);
        sc_name.setText(school);
        name.setText(this.name);
        des.setText(this.des);

        final TextView status=(TextView)findViewById(R.id.status);
        final EditText pin=(EditText) findViewById(R.id.pin);
        // Limit the PIN to four characters
        pin.addTextChangedListener( new TextWatcher() {
            public void afterTextChanged( Editable s ) {

                // Trims anything beyond four characters, e.g. a fifth digit typed into "1234" is
                // removed again.
                if(s.length() >= 4)
                    s.delete(4,s.length());

            }
            public void beforeTextChanged( CharSequence s, int start,int count, int after ) {

            }
            public void onTextChanged( CharSequence s,int start, int before, int count ) {


            }
        } );


        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String entered=pin.getText().toString();
                Integer length=entered.length();
                // The branches run in order: blank, first PIN with exactly four characters, too
                // short, then match against text.
                if (entered.equals("")){
                    status.setVisibility(View.VISIBLE);
                    status.setText("\u09aa\u09bf\u09a8\u09a8\u09ae\u09cd\u09ac\u09b0 \u09a6\u09c7\u0993\u09df\u09be \u09b9\u09df\u09a8\u09bf/Pin Number is not given");
                }
                else {
                    // text is updated too, so a later press on this screen checks against the PIN
                    // just saved.
                    if (text.equals("") && length==4) {
                        SharedPreferences pe = getSharedPreferences("pinlogin", MODE_PRIVATE);
                        SharedPreferences.Editor ed_at = pe.edit();
                        ed_at.putBoolean("pinned", true);
                        ed_at.putString("pin", entered);

                        ed_at.commit();
                        text = entered;
                        pin.setText("");
                        Intent teacher_home_page = new Intent(PinLogin1.this, Activity_teacher_home_page.class);
                        startActivity(teacher_home_page);
                    } else {
                        if (length<4) {
                            status.setVisibility(View.VISIBLE);
                            status.setText("\u09aa\u09bf\u09a8\u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u09b8\u09a0\u09bf\u0995\u09ad\u09be\u09ac\u09c7 \u09a6\u09c7\u0993\u09df\u09be \u09b9\u09df\u09a8\u09bf/Pin Number format is incorrect");
                        } else {
                            if (text.equals("")){

                            }
                            else {
                                // Reached only with four characters and a stored PIN, since the
                                // watcher caps the length at four.
                                if (!entered.equals(text)) {
                                    status.setVisibility(View.VISIBLE);
                                    status.setText("\u09aa\u09bf\u09a8\u09a8\u09ae\u09cd\u09ac\u09b0\u099f\u09bf \u09ae\u09bf\u09b2\u09c7\u09a8\u09bf/Pin Number is not matched");
                                } else {
                                   // finish only schedules the close, so the preference edits
                                   // below still run before the activity goes away.
                                   finish();
                                    SharedPreferences pref = getSharedPreferences("savedpage", MODE_PRIVATE);
                                        SharedPreferences.Editor edit = pref.edit();
                                        // Clearing "saved" keeps MeritListPDF's onStart from
                                        // sending the user straight back to a PIN screen.
                                        edit.putBoolean("page", false);
                                        edit.putString("saved", "");
                                        edit.commit();
                                    }
                            }
                        }
                    }
                }
            }
        });


        final String TAG = this.getClass().getSimpleName();

    }
}
