/*
 * Runs a teacher registration screen in which the user picks a school from a server-loaded popup,
 * enters a user ID and password, and posts them to a registration endpoint. onCreate wires the
 * views, reads the "register" preferences into reg, and starts a Volley request whose raw reply is
 * kept in res. Popup, getArea, showJSON_category2 and CustomAdapterArea fill school_id and the
 * select_school label. Submit runs validateName, validatePass and then sendData, but only while
 * reg is "0". sendData needs a non-empty school_id and posts the form on a background task;
 * dataCheck then reads the reply, and on success it stores reg "1" and the school label and opens
 * the teacher login screen.
 */
package com.project.itlab.pathshalaapp;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Nearly all fields are shared between the click handlers, the popup and the async callbacks, and
 * they all run on the main thread; the background steps only return values.
 */
public class Activity_TEACHER_Select_Schoolname_Userid_pass extends Activity {
    private static final String TAG = Activity_teacher_home_page.class.getSimpleName();
    protected static final SharedPreferences settings = null;
    boolean loggedIn = false;
    static final String regid = null;
    private String JSON_STRING;
    Button submit;
    private Dialog dialog;
    private String schoolsJson;
    private GridView schoolGrid;
    private ArrayList<StringSchoolname_id> schools;
    private CustomAdapterArea adapter;
    private AutoCompleteTextView autoCompleteTextView;
    private AutoCompleteTextView inputschool;
    /**
     * Empty until a school is picked in the popup, and sendData refuses to post while it stays
     * empty. It is filled either from the id part of an "id - name" string or straight from
     * getSchl_id().
     */
    private String school_id = "";
    /**
     * reg is "0" when no registration is stored; dataCheck writes "1" after a successful
     * registration, and from then on submit shows "Can not Register!" instead of sending.
     */
    private String student_id_string = "", reg = "", appid = "";
    private String password, user, school, scl, access_key, lock_code, schoolname="",school_name_url= "https://203.0.113.10/pathshala_2011_app/information/get_all_school_info";
    private AutoCompleteTextView search;
    private RelativeLayout no;
    private ArrayList<String_student_information_check> dataModels3;
    private TextView select_school;
    private EditText inputuser, inputpass;
    private HttpEntity entity;
    private ProgressBar progres;
    private ImageView toolbar_back;
    private GifImageView loader;
    private String Id="",responses;
    private int count=0;
    /**
     * Raw body of the school request, set in its onResponse; it stays "" until that reply arrives.
     */
    private String res = "";

    @SuppressLint("WrongThread")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_teacher_select_userid_pass);

        select_school = findViewById(R.id.select_school);
        // reg takes the stored value when the "reg" key exists and falls back to "0" when it has
        // never been written, so a first launch allows registration.
        SharedPreferences register_type = getSharedPreferences("register", MODE_PRIVATE);
        if (register_type.contains("reg")) {
            reg = register_type.getString("reg", "");
        }
        if (!register_type.contains("reg")) {
            reg = "0";
        }

        inputuser = (EditText) findViewById(R.id.sign_name);
        inputpass = (EditText) findViewById(R.id.sign_pass);
        // Masks the typed password characters on screen.
        inputpass.setTransformationMethod(new PasswordTransformationMethod());
        progres = (ProgressBar) findViewById(R.id.progressBar);
        loader = (GifImageView) findViewById(R.id.loader);
        toolbar_back = (ImageView) findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // Posts the access key to fetch the school list; Volley calls onResponse on the main
        // thread, so res is written there.
        String url = "https://203.0.113.10/pathshala_2011_app/registration/school";
        StringRequest request_send_pathshala = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        res=response;
                        JSONArray schoolArray = null;
                        ArrayList<HashMap<String, String>> schoolMaps = new ArrayList<HashMap<String, String>>();
                        ArrayList<String> schoolNames = new ArrayList<String>();
                        try {
                            JSONObject jsonObj = new JSONObject(res);
                            schoolArray = jsonObj.getJSONArray("schools");
                            // getString throws JSONException when any school entry lacks one of
                            // the four keys; the catch prints it and leaves res already stored.
                            for (int i = 0; i < schoolArray.length(); i++) {
                                JSONObject c = schoolArray.getJSONObject(i);
                                String schl_id = c.getString("schl_id");
                                String schl_name = c.getString("schl_name");
                                String schl_url = c.getString("schl_url");
                                String schl_code = c.getString("schl_code");
                                HashMap<String, String> schoolMap = new HashMap<String, String>();
                                schoolMap.put("schl_id", schl_id);
                                schoolMap.put("schl_name", schl_name);
                                schoolMap.put("schl_url", schl_url);
                                schoolMap.put("schl_code", schl_code);
                                schoolMaps.add(schoolMap);
                                schoolNames.add(schl_name);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }                             }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("access_key", "ACCESS_KEY_PLACEHOLDER");
                return parameters;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request_send_pathshala);

         // Builds a 20-character random string and rewrites it as its character codes joined by ",
         // ".
         Random random = new Random();
        String permitted_chars = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";
        String result = "";
        // Each of the 20 picks is uniform over permitted_chars and made with replacement, so
        // characters can repeat.
        for (int i = 1; i <= 20; i++)
            result += permitted_chars.charAt(random.nextInt(permitted_chars.length()));
        StringBuilder buf = new StringBuilder();
        for (char c : result.toCharArray())
            buf.append((int) c).append(", ");
        result = buf.toString();
        // Drops the trailing ", " separator, so "97, 66, " becomes "97, 66".
        String str = result.substring(0, result.length() - 2);

        submit = (Button) findViewById(R.id.submit);
        // Checks run in order: an empty user ID shows its error and returns before the password
        // field is looked at.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validateName()) {
                    return;
                }

                if (!validatePass()) {
                    return;
                }

                // Any stored value other than "0" blocks the request entirely; only the
                // unregistered state reaches sendData.
                if (!reg.equals("0")) {

                    Toast.makeText(Activity_TEACHER_Select_Schoolname_Userid_pass.this, "Can not Register!", Toast.LENGTH_LONG).show();

                } else {
                    // The loader is hidden again inside sendData, either when no school is chosen
                    // or just before the background task starts.
                    loader.setVisibility(View.VISIBLE);
                    sendData();

                }
            }
        });

        // Each tap builds a new popup dialog and reloads the school list from the server.
        select_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Popup popup = new Popup();
                popup.showDialog1(Activity_TEACHER_Select_Schoolname_Userid_pass.this);

            }
        });
    }

    /**
     * Collects the form fields and, when a school is chosen, posts them on an AsyncTask; the reply
     * is handed to dataCheck on the main thread.
     */
    public void sendData() {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        ArrayList<String> listarea = new ArrayList<String>();
        try {
            // Re-parses res; a parse error is only printed and execution continues, so a failed
            // school fetch does not stop the form from being sent.
            JSONObject jsonObj = new JSONObject(res);
            JSONArray schoolArray = jsonObj.getJSONArray("schools");
            for (int i = 0; i < schoolArray.length(); i++) {
                JSONObject c = schoolArray.getJSONObject(i);
                String schl_id = c.getString("schl_id");
                String schl_name = c.getString("schl_name");
                String schl_url = c.getString("schl_url");
                String schl_code = c.getString("schl_code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        school=Id;
        user = inputuser.getText().toString().trim();
        password = inputpass.getText().toString().trim();
        // app_id carries the device's Firebase instance token in the form.
        appid = FirebaseInstanceId.getInstance().getToken();

        access_key = "ACCESS_KEY_PLACEHOLDER";
        lock_code = "123456";
        scl=select_school.getText().toString();
        // school_id is set only by a popup selection, so without one the user gets a toast and
        // nothing is sent.
        if(school_id.equals("")){
            loader.setVisibility(View.GONE);
            Toast.makeText(Activity_TEACHER_Select_Schoolname_Userid_pass.this, "Please Select Any School", Toast.LENGTH_LONG).show();

        }else {


            try {
                // Hides the soft keyboard from the focused view before the request goes out.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                List<NameValuePair> namevaluePair = new ArrayList<NameValuePair>();
                // These names are the form fields the registration endpoint reads; the user ID and
                // password are already trimmed.
                namevaluePair.add(new BasicNameValuePair("school", school_id));
                namevaluePair.add(new BasicNameValuePair("user_login", user));
                namevaluePair.add(new BasicNameValuePair("user_pass", password));
                namevaluePair.add(new BasicNameValuePair("access_key", access_key));
                namevaluePair.add(new BasicNameValuePair("app_id", appid));
                namevaluePair.add(new BasicNameValuePair("lock_code", lock_code));
                loader.setVisibility(View.GONE);
                // the request runs off the UI thread; dataCheck() reads the buffered answer back on it
                new AsyncTask<Void, Void, HttpEntity>() {
                    @Override
                    protected HttpEntity doInBackground(Void... voids) {
                        try {
                            HttpClient httpclient = new DefaultHttpClient();
                            HttpPost httppost = new HttpPost("https://203.0.113.10/pathshala_2011_app/registration");
                            httppost.setEntity(new UrlEncodedFormEntity(namevaluePair));
                            HttpResponse response = httpclient.execute(httppost);
                            // Wrapping the entity in BufferedHttpEntity reads the whole body while
                            // still on the background thread, so the later EntityUtils.toString
                            // call does no network I/O on the main thread.
                            return new BufferedHttpEntity(response.getEntity());

                        } catch (ClientProtocolException e) {
                            Log.e("ClientProtocol", "Log_tag");
                            e.printStackTrace();
                        } catch (IOException e) {
                            Log.e("Log_tag", "IOException");
                            e.printStackTrace();
                        }
                        // null marks a failed request; onPostExecute then skips dataCheck, so no
                        // toast is shown.
                        return null;
                    }

                    @Override
                    protected void onPostExecute(HttpEntity result) {
                        if (result != null) {
                            entity = result;
                            dataCheck();
                        }
                    }
                }.execute();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Treats any reply that contains "successful" as a completed registration; every other reply
     * shows the wrong-credentials toast.
     */
    public void dataCheck() {
        try {
            responses = EntityUtils.toString(entity);
            if (responses.contains("successful")) {


                Toast.makeText(Activity_TEACHER_Select_Schoolname_Userid_pass.this, "User Registered Successfully", Toast.LENGTH_LONG).show();
                SharedPreferences register_id_code = getSharedPreferences("register", MODE_PRIVATE);
                SharedPreferences.Editor editor = register_id_code.edit();
                // reg "1" is what onCreate reads on later launches to refuse a second
                // registration; commit writes the change synchronously before the screen closes.
                editor.putBoolean("activity_teacher_select_userid_pass", true);
                editor.putString("reg", "1");
                editor.commit();
                // Saves the chosen school's label, read from select_school, under the
                // "schoolsaved" preferences.
                SharedPreferences saveteschool = getSharedPreferences("schoolsaved",MODE_PRIVATE);
                SharedPreferences.Editor editors = saveteschool.edit();
                editors.putBoolean("schoolname", true);
                editors.putString("school", scl);
                editors.commit();
                // finish() only marks this screen for closing, so the startActivity call below
                // still runs and opens the login screen.
                finish();

                startActivity(new Intent(Activity_TEACHER_Select_Schoolname_Userid_pass.this, Activity_TEACHER_login.class));


            } else {
                Toast.makeText(Activity_TEACHER_Select_Schoolname_Userid_pass.this, "Wrong Username or Password!", Toast.LENGTH_LONG).show();

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false and sets an inline error when the trimmed user ID is empty, so input made only
     * of spaces counts as empty.
     */
    private boolean validateName() {

        if (inputuser.getText().toString().trim().isEmpty()) {
            inputuser.setError("User ID field is empty");
            requestFocus(inputuser);
            return false;
        } else {

        }

        return true;
    }

    /**
     * Same check as validateName, applied to the trimmed password.
     */
    private boolean validatePass() {

        if (inputpass.getText().toString().trim().isEmpty()) {
            inputpass.setError("Password field is empty");
            requestFocus(inputpass);
            return false;
        } else {

        }

        return true;
    }

    /**
     * Forces the soft keyboard open only when the field actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * Builds the school picker dialog and stores its views in the activity fields that
     * showJSON_category2 and the adapters use.
     */
    public class Popup {
        public void showDialog1(Activity_TEACHER_Select_Schoolname_Userid_pass activity) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_school_name_id);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            search = (AutoCompleteTextView) dialog.findViewById(R.id.searcharea);
            schoolGrid = (GridView) dialog.findViewById(R.id.areagrid);
            no = (RelativeLayout) dialog.findViewById(R.id.no);
            // Every open replaces schools with a new empty list, so entries from an earlier open
            // are not shown twice.
            schools = new ArrayList<>();

            // The fetch is asynchronous, so the dialog below appears at once and its grid fills
            // only when the reply has been parsed.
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
     * A local AsyncTask sends a GET in the background through RequestHandler, then stores the body
     * in schoolsJson and parses it on the main thread.
     */
    public void getArea() {
        class GetJSON extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                schoolsJson = s;
                showJSON_category2();
            }

            @Override
            protected String doInBackground(Void... voids) {
                return new RequestHandler().sendGetRequest(school_name_url);
            }
        }
        new GetJSON().execute();
    }

    /**
     * Reads the "result" array into two lists in the same order: schools objects for the grid and
     * "id - name" strings for the search field, so grid position i matches item i of arr.
     */
    public void showJSON_category2() {
        ArrayList<String_student_information_check> list = new ArrayList<>();
        ArrayAdapter<String> arr = new ArrayAdapter<String>(this, R.layout.gridview_place, R.id.areaname);
        try {
            JSONObject json = new JSONObject(schoolsJson);
            JSONArray results = json.getJSONArray("result");

            for (int i = 0; i < results.length(); i++) {
                JSONObject obj = results.getJSONObject(i);
                StringSchoolname_id schid = new StringSchoolname_id(obj.getString("schl_id"),obj.getString("schl_name"),obj.getString("schl_url"),obj.getString("schl_code"));
                schools.add(schid);
                // The " - " format is what the click handlers split apart again; for example, "12
                // - Model School" splits into "12 " and " Model School", and trim gives school_id
                // "12".
                arr.add(obj.getString("schl_id") + " - " + obj.getString("schl_name"));
            }

        } catch (JSONException e) {
            // Any malformed or missing field in the reply ends up here; entries parsed before the
            // error stay in both lists.
            Toast.makeText(this, "Please check your internet connection !", Toast.LENGTH_LONG).show();

            e.printStackTrace();
        }


        adapter = new CustomAdapterArea(schools, getApplicationContext());
        schoolGrid.setAdapter(adapter);

        search.setAdapter(arr);
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked item is the "id - name" string; its name part becomes the label and
                // its trimmed id part becomes school_id.
                schoolname = (String) parent.getItemAtPosition(position);
                String output[] = schoolname.split("-");
                select_school.setText(output[1]);

                school_id = output[0].trim();
                dialog.dismiss();


            }
        });
        schoolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Takes the string from arr at the grid position, relying on arr and schools
                // sharing one order.
                schoolname = arr.getItem(i);
                String output[] = schoolname.split("-");
                select_school.setText(output[1]);

                school_id = output[0].trim();


                dialog.dismiss();

            }
        });
    }

    /**
     * Grid adapter that shows each school's name; a tap on a cell's layout selects that school and
     * closes the popup.
     */
    public class CustomAdapterArea extends ArrayAdapter<StringSchoolname_id> implements View.OnClickListener {
        private ArrayList<StringSchoolname_id> dataSet;
        Context mContext;

        /**
         * Caches the inflated cell's views so that recycled cells skip findViewById.
         */
        private class ViewHolder {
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
            int position = (Integer) v.getTag();
            StringSchoolname_id dataModel = getItem(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final StringSchoolname_id dataModel = getItem(position);
            final ViewHolder viewHolder;
            // A new cell is inflated only when no recycled view is supplied; otherwise its cached
            // holder is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.gridview_place, parent, false);
                viewHolder.area = (TextView) convertView.findViewById(R.id.areaname);
                viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.area.setText(dataModel.getSchl_name());
            // The listener is set again on every bind, so a recycled cell always selects the
            // school it currently shows.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schoolname = dataModel.getSchl_name();
                    select_school.setText(dataModel.getSchl_name());
                    // Unlike the string-based handlers, this path takes the id directly from the
                    // model, with no splitting.
                    school_id = dataModel.getSchl_id();

                    dialog.dismiss();
                }
            });
            // Return the completed view to render on screen
            return convertView;
        }
    }


    /**
     * The notice dialog appears every time the screen resumes, including on return from the
     * registration request screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        alert();

    }
    private void alert() {

        // This local dialog is separate from the popup's dialog field, which keeps pointing at the
        // school picker.
        final AlertDialog dialog = new AlertDialog.Builder(Activity_TEACHER_Select_Schoolname_Userid_pass.this).create();
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.popup_alert_msg, null);

        dialog.setView(dialogView);

        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView msg = (TextView) dialogView.findViewById(R.id.msg);
        // Fixed notice text in Bengali shown at the top of the dialog.
        msg.setText("এই সুবিধা শুধুমাত্র\n" + "পাঠশালা নিবন্ধিত প্রতিষ্ঠানের জন্য প্রযোজ্য।");
        TextView registration = (TextView) dialogView.findViewById(R.id.registration);


        registration.setText("আপনার শিক্ষা প্রতিষ্ঠান নিবন্ধন করুন");
        registration.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       // Opens the registration request screen; this notice stays
                                       // until its timer or the cancel button closes it.
                                       startActivity(new Intent(getBaseContext(), Activity_pathshala_registration_request.class));
                                   }
                               }
        );
        // Handler() posts to the main thread's looper and closes the notice after 4000 ms (4 s);
        // cancelling a dialog that is already closed has no effect.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.cancel();
            }
        }, 4000);
        // Lets the user close the notice before the 4-second timer runs out.
        LinearLayout dialogButton = (LinearLayout) dialogView.findViewById(R.id.cancel);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();


    }

}
