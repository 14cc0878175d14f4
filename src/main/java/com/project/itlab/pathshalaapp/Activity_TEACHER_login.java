/*
 * Signs a teacher in against a remote login endpoint and sends a signed-in user on to the PIN
 * screen. onCreate fills the user ID from saved preferences and wires the submit button. The
 * button validates both fields, clears the remembered login, and posts the credentials with
 * Volley. The response handler either shows a toast or saves the stripped response, the user ID
 * and the login date before opening PinLoginSquare. onResume reads the "loggedin" flag from the
 * "myloginapp" preferences each time the screen returns and goes straight to PinLoginSquare when
 * it is set.
 */
package com.project.itlab.pathshalaapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class Activity_TEACHER_login extends Activity {

    private static final String SALTCHARS = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";
    protected static final SharedPreferences settings = null;
    private TextView alert, erroralert, scl_name, jega, group;
    private EditText inputuser, inputpass;
    /**
     * user and password are captured when submit is clicked and read later by getParams and the
     * response handler, so they must be set before the request is queued.
     */
    private String user, password, loginRecord, today, school, userid,url,appid;
    private String username;
    private static final String TAG = Activity_teacher_home_page.class.getSimpleName();
    private ProgressBar progres;
    private GifImageView loader;
    /**
     * Refreshed from the "myloginapp" preferences in onResume and used there to decide whether to
     * skip this screen.
     */
    boolean loggedIn = false;
    private int count = 0;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_teacher_login);

        Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        inputuser = (EditText) findViewById(R.id.sign_name);
        inputpass = (EditText) findViewById(R.id.sign_pass);
        progres = (ProgressBar) findViewById(R.id.progressBar);
        loader = (GifImageView) findViewById(R.id.loader);
        scl_name = (TextView) findViewById(R.id.scl_name);


        // "userlogin" may exist but hold "", because each submit clears it before the request.
        // After a failed attempt the field is therefore filled with an empty string, and only a
        // successful login stores a real ID again.
        SharedPreferences getuser = getSharedPreferences("myloginappuser", MODE_PRIVATE);
        if (getuser.contains("userlogin")) {
            username = getuser.getString("userlogin", "");
        }
        if (!getuser.contains("userlogin")) {
            username = "0";
        }
        // "0" marks that no login was ever saved, and in that case the field is left alone.
        if (!username.equals("0"))
            inputuser.setText(username);


        // school falls back to "0" when nothing was saved under "schoolsaved".
        SharedPreferences saveschool = getSharedPreferences("schoolsaved", MODE_PRIVATE);
        if (saveschool.contains("school")) {

            school = saveschool.getString("school", "");

        }
        if (!saveschool.contains("school")) {

            school = "0";

        }


        // Today's date as four-digit year, month and day joined by dashes; it is stored under
        // "logdate" on success.
        Calendar c2 = Calendar.getInstance();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf2.format(c2.getTime());


        char ch;
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            ch = SALTCHARS.charAt(new Random().nextInt(SALTCHARS.length()));
            sb.append(ch);
        }

        StringBuilder builder = new StringBuilder();
        for (char c : sb.toString().toCharArray()) {

            builder.append((int) c + ", ");
        }

        String encoded = builder.toString();
        encoded = encoded.substring(0, encoded.length() - 2);   //remove last comma


        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Checks run in order and stop at the first failure, so an empty name hides any
                // password error until the name is filled.
                if (!validateName()) {

                    return;

                }
                if (!validatePass()) {

                    return;

                }

                // The values are taken untrimmed even though validation trims, so surrounding
                // spaces are sent as typed.
                user = inputuser.getText().toString();
                password = inputpass.getText().toString();


                // The token can be null before Firebase has issued one; getParams sends "" in that
                // case.
                appid = FirebaseInstanceId.getInstance().getToken();

                try{
                    // getCurrentFocus() can return null when no view has focus, and the empty
                    // catch swallows the resulting exception so the login still proceeds.
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }catch (Exception e){}

                loader.setVisibility(View.VISIBLE);
                // The remembered login is reset before the request, so a failed or interrupted
                // attempt leaves "loggedinuser" false and "userlogin" empty.
                final SharedPreferences.Editor editor = getSharedPreferences("myloginappuser", MODE_PRIVATE).edit();
                editor.putBoolean("loggedinuser", false);
                editor.putString("userlogin", "");
                editor.commit();

                StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/pathshala_2011_app/login/index",


                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                // strip JSON keys and punctuation, leaving only the values
                                loginRecord = response.replace("\"", "").replace("{", "").replace("}", "").replace("authentication", "").replace("status", "").replace(":", "").replace("OK", "").replace("user_info", "")
                                        .replace("u_id", "").replace("token", "").replace("message", "").replace("rorerror,", "").replace("uname", "").replace("u_type", "")
                                        .replace("teacher_code", "").replace("schl_name", "").replace("schl_id", "").replace("class_info", "").replace("class_code", "")
                                        .replace("section_code", "").replace("shift_code", "").replace("session_code", "").replace("group_code", "").replace("schl_code", "")
                                        .replace("app_id","").replace("app_appid","").replace("user_id","").replace("class_name","");
                                // Drops the first character left after stripping, which is why the
                                // failure text below starts with "r". This needs at least one
                                // character to remain, because substring(1) on an empty string
                                // throws StringIndexOutOfBoundsException.
                                loginRecord = loginRecord.substring(1);

                                // Exact match on the remainder text; any other wording falls
                                // through to the next checks.
                                if (loginRecord.equals("rWrong username or passward!")) {

                                    progres.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    Toast.makeText(Activity_TEACHER_login.this, "Wrong username or password!", Toast.LENGTH_LONG).show();

                                } else if (loginRecord.contains("The device or app is not allowed to access this!")||loginRecord.contains("This device or app is not allowed to access this!")||loginRecord.contains("Access desnied!")) {

            progres.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            Toast.makeText(Activity_TEACHER_login.this, "Wrong username or password!", Toast.LENGTH_LONG).show();

        }

                                else {

                                    progres.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    // Any response not caught above counts as success. The
                                    // stripped record is stored whole under "user"; commas are
                                    // never removed, so the values stay comma-separated for
                                    // whatever reads them.
                                    SharedPreferences.Editor editor = getSharedPreferences("myloginapp", MODE_PRIVATE).edit();
                                    editor.putBoolean("loggedin", true);
                                    editor.putString("user", loginRecord);
                                    editor.commit();

                                    // Restores the remembered user ID that was cleared before the
                                    // request, so the field is filled next time.
                                    final SharedPreferences.Editor editor2 = getSharedPreferences("myloginappuser", MODE_PRIVATE).edit();
                                    editor2.putBoolean("loggedinuser", true);
                                    editor2.putString("userlogin", user);
                                    editor2.commit();


                                    final SharedPreferences.Editor editor1 = getSharedPreferences("logdate", MODE_PRIVATE).edit();
                                    editor1.putBoolean("activity_teacher_login", true);
                                    editor1.putString("date", today);
                                    editor1.commit();

                                    // Same target and "num" extra as onResume, so both routes
                                    // reach the PIN screen the same way.
                                    Intent myIntent = new Intent(Activity_TEACHER_login.this, PinLoginSquare.class);
                                    myIntent.putExtra("num", "0");
                                    startActivity(myIntent);
                                }


                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Every Volley error, including timeouts and HTTP error codes,
                                // ends here with the same connection message.
                                progres.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                Toast.makeText(Activity_TEACHER_login.this, "Please check your internet connection !", Toast.LENGTH_LONG).show();
                            }
                        }
                ) {


                    // Volley calls this when it builds the POST body and sends the map as
                    // form-encoded fields.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {


                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_login", user);
                        params.put("user_pass", password);
                        params.put("access_key",  "YOUR_ACCESS_KEY");
                        params.put("app_id", appid == null ? "" : appid);


                        return params;

                    }


                };
                // A new queue is created on each click, and the request runs asynchronously, so
                // the listeners above fire later on the main thread.
                RequestQueue queue = Volley.newRequestQueue(Activity_TEACHER_login.this);
                queue.add(postRequest);

            }
        });

    }

    /**
     * Ends the whole process instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {

        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);

    }

    /**
     * Runs after onCreate and again whenever the screen returns, so a login saved elsewhere also
     * redirects.
     */
    @Override
    protected void onResume() {
        super.onResume();


        SharedPreferences status = getSharedPreferences("myloginapp", MODE_PRIVATE);
        loggedIn = status.getBoolean("loggedin", false);

        if (loggedIn == true) {


            Intent myIntent = new Intent(Activity_TEACHER_login.this, PinLoginSquare.class);
            myIntent.putExtra("num", "0");
            startActivity(myIntent);


        }


    }

    /**
     * Trims before checking, so a name made only of spaces is rejected and gets an inline error.
     */
    private boolean validateName() {

        if (inputuser.getText().toString().trim().isEmpty()) {

            inputuser.setError("User ID field is empty");
            requestFocus(inputuser);
            return false;

        }

        return true;
    }

    private boolean validatePass() {

        if (inputpass.getText().toString().trim().isEmpty()) {

            inputpass.setError("Password field is empty");
            requestFocus(inputpass);
            return false;

        }

        return true;
    }

    /**
     * The soft keyboard mode is changed only when the view actually accepted focus.
     */
    private void requestFocus(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }

}
