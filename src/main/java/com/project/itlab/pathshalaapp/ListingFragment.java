/*
 * Shows and edits one day's attendance for a class, and submits it. onCreateView first resends any
 * submission URL left in the "attendurl" preferences when a network is up, then labels the class
 * from the fragment arguments and starts ReadJSON for today's date. ReadJSON fills arrayList and
 * the index-aligned lists allStdid, allStatus and allStatusID, and sets the present, absent and
 * leave counters. Tapping a row opens a status dialog that changes that row, the aligned lists and
 * the counters together. The submit button opens the Attendance dialog, which joins ids and status
 * codes into a GET URL and either sends it with BackgroundGet or, when offline, stores it for the
 * next view creation.
 */
package com.project.itlab.pathshalaapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListingFragment extends Fragment {
    private LinearLayout member_list;
    private ListView listing, lv1, lv;
    private SwipeRefreshLayout swipe;
    private EditText aa;
    private EditText ll;
    private EditText pp;
    private String aa1;
    private String ll1;
    private String pp1;
    private ProgressBar progres;
    private String st;
    private Button button;
    private TextView allt, checkedt, donet, pendingt, stopt, pauset, compt, progresst,title,statusIdView;
    private TextView total,nodata;
    private ImageView error;
    private String all, checked, done, pending, stop, pause, complete,progress,grp;
    private ImageView back, plus, menu, loco;
    private Button rollbutton;
    private TextView status;
    private String statusValue;
    private String member_id1;
    private String userid1;
    private TextView group;
    private View myview;
    private String loc;
    private TextView alert, erroralert;
    private String appid;
    private String std_id, std_name;
    private String dp;
    private String status_id;
    private CustomListAdapterAttend adapter;
    private String msg;
    private String key;
    private String memid;
    private String classes;
    private String section;
    private String token;
    /**
     * Each of these lists is cleared before a reload; allStdid, allStatus and allStatusID then get
     * one entry per row, in the order the rows arrive, so an index into them is also an index into
     * arrayList.
     */
    int count = 0;
    final List<String> allStatus = new ArrayList<>();
    List<String> allStatusID = new ArrayList<>();
    final List<String> allPos = new ArrayList<>();
    List<String> allStdid = new ArrayList<>();

    SQLiteHelper sqLiteHelper;
    SQLiteDatabase sqLiteDatabaseObj;
    Cursor cursor;
    Boolean EditTextEmptyHold;
    private String SQLiteDataBaseQueryHolder;
    /**
     * Rows of the current load. ReadJSON appends to it, so it is replaced with a new empty list
     * before every fetch; otherwise old rows would stay and get(i) in onPostExecute would return
     * an older row.
     */
    ArrayList<ProductAttend> arrayList;
    private int num = 1;
    public boolean isLoading = false;
    private String name;
    private String ascii;
    private String pos1;
    private String stdid;
    private String school;
    private String session;
    private String groups;
    private String shift;
    private String po;
    private String lastword;
    /**
     * Running totals shown on screen and in the confirm dialog. ReadJSON recomputes them from the
     * fetched statuses and the row dialog moves one unit between them per change, so their sum
     * stays equal to the row count.
     */
    private int present = 0, absent = 0,leave = 0;
    private String presentPercent,absentPercent,leavePercent;
    private String response, answer, stdids;
    private int count1 = 0,count2 = 0,count3 = 0;
    private static final String TAG = Activity_TEACHER_class_teacher_student_attendance.class.getSimpleName();

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Date sent with both the fetch URL and the submit URL. It starts as today and is overwritten
     * from the date label only when the search icon is tapped.
     */
    private String formattedDate;

    public ListingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.fragment_listing, container,
                false);

        // Replaces the thread policy with one that permits everything, so disk and network calls
        // on the main thread are not flagged by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

// A submission URL saved by Attendance while offline. If the key is absent, response stays null
// and nothing is resent.
SharedPreferences sps1 = getActivity().getSharedPreferences("attendurl", Context.MODE_PRIVATE);
        if(sps1.contains("url")){
              response = sps1.getString("url", "");
            }

        // getActiveNetworkInfo returns null when no network is active, which selects the offline
        // branch below; an active network that is neither Wi-Fi nor mobile matches no branch and
        // leaves the stored URL in place.
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                answer = "Connected to Wifi";
                // An empty string is what a successful resend writes back, so only a URL still
                // waiting is sent.
                if(response != null && !response.equals("")){
                    HttpClient httpclient = new DefaultHttpClient();
                    // the request runs off the UI thread; its outcome is shown once it is back
                    new BackgroundGet(httpclient, response) {
                        // BackgroundGet hands its result back here on the main thread: a null
                        // failure means the request completed, and anything else is the exception
                        // it hit.
                        @Override
                        protected void onPostExecute(Exception failure) {
                            // the screen was left meanwhile
                            if (!isAdded()) return;
                            try {
                                // Rethrowing the failure routes it to the typed catch blocks, so
                                // the success steps below run only when no exception came back.
                                if (failure != null) throw failure;
                                Toast.makeText(getActivity(),
                                        "Previous Attendance Submitted Successfully",
                                        Toast.LENGTH_LONG).show();
                                // Clearing both the flag and the URL stops the same attendance
                                // from being resent on the next view creation.
                                SharedPreferences sp12 = getActivity().getSharedPreferences("attendurl", Context.MODE_PRIVATE);
                                SharedPreferences.Editor Ed = sp12.edit();
                                Ed.putBoolean("atturl",false);
                                Ed.putString("url","");
                                Ed.commit();
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }  catch (Exception e) {
                            }
                        }
                    }.execute();
                }
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Same resend flow as the Wi-Fi branch, for a mobile connection.
                answer = "Connected to Mobile Network";
                if(response != null && !response.equals("")){
                    HttpClient httpclient = new DefaultHttpClient();
                    // the request runs off the UI thread; its outcome is shown once it is back
                    new BackgroundGet(httpclient, response) {
                        @Override
                        protected void onPostExecute(Exception failure) {
                            // the screen was left meanwhile
                            if (!isAdded()) return;
                            try {
                                if (failure != null) throw failure;
                                Toast.makeText(getActivity(),
                                        "Previous Attendance Submitted Successfully",
                                        Toast.LENGTH_LONG).show();
                                SharedPreferences sp12 = getActivity().getSharedPreferences("attendurl", Context.MODE_PRIVATE);
                                SharedPreferences.Editor Ed = sp12.edit();
                                Ed.putBoolean("atturl",false);
                                Ed.putString("url","");
                                Ed.commit();
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }  catch (Exception e) {
                            }
                        }
                    }.execute();
                }
            }
        } else {
            // Offline: restores the student ids and status codes saved under "student_id". The
            // default is a serialized empty list, so a missing key yields empty lists rather than
            // null.
            answer = "No Internet Connection!";
            SharedPreferences prefs = getActivity().getSharedPreferences("student_id", Context.MODE_PRIVATE);
            try
            {
               // Joins the ids with commas and drops the trailing one, e.g. ["12","15"] gives
               // "12,15," and then "12,15". The isEmpty test keeps an empty list from reaching
               // substring with an end of -1.
               allStdid = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("std_id",
                       ObjectSerializer.serialize(new ArrayList<String>())));
                StringBuilder result = new StringBuilder();
                for (String string : allStdid) {
                    result.append(string + ",");
                }
                String name=result.toString();
                String str=name.isEmpty() ? name : name.substring(0, name.length()-1);
                str.replaceAll(",", ", ");

                // Same join for the saved status codes, e.g. ["1","3"] gives "1,3".
                allStatusID = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("sts_id",
                        ObjectSerializer.serialize(new ArrayList<String>())));
                StringBuilder result1 = new StringBuilder();
                for (String string : allStatusID) {
                    result1.append(string + ",");
                }
                String sts=result1.toString();
                String str1=sts.isEmpty() ? sts : sts.substring(0, sts.length()-1);
                str1.replaceAll(",", ", ");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Today's date as year-month-day with zero-padded month and day. It is the date of the
        // first fetch and the label's starting text.
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = dateFormat.format(c.getTime());
        final TextView date = (TextView) myview.findViewById(R.id.dating);
        date.setText(formattedDate);
        final ImageView search = (ImageView) myview.findViewById(R.id.search);


        // The picker always opens on today's date, not on the date currently shown in the label.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so one is added before
                                // formatting.
                                monthOfYear = monthOfYear + 1;
                                // Padding is applied to both parts when either one is a single
                                // digit. Each gets a "0" prefix, and a result of length 3 is cut
                                // back to two, e.g. month 3 and day 15 give "03" and "015", then
                                // "15". When both are two-digit, e.g. month 11 and day 12, the
                                // else branch writes them unpadded, which is already two digits
                                // each.
                                if (monthOfYear == 1 || monthOfYear == 2 || monthOfYear == 3 || monthOfYear == 4 || monthOfYear == 5 || monthOfYear == 6 ||
                                        monthOfYear == 7|| monthOfYear == 8|| monthOfYear == 9 || dayOfMonth == 1 || dayOfMonth == 2 || dayOfMonth == 3 || dayOfMonth == 4 ||
                                        dayOfMonth == 5|| dayOfMonth == 6|| dayOfMonth == 7|| dayOfMonth == 8|| dayOfMonth == 9){

                                    String monthString = "0" + String.valueOf(monthOfYear);
                                    String mStr;
                                    if(monthString.length() == 3){
                                        mStr = monthString.substring(1);
                                    } else {
                                        mStr = monthString;
                                    }

                                    String dayString = "0" + String.valueOf(dayOfMonth);
                                    String dStr;
                                    if(dayString.length() == 3){
                                        dStr = dayString.substring(1);
                                    } else {
                                       dStr = dayString;
                                    }
                                 date.setText(year + "-"
                                            + mStr + "-" + dStr);

                                    // Picking a date only changes the label and reveals the search
                                    // icon; the fetch for that date starts when the icon is
                                    // tapped.
                                    search.setVisibility(View.VISIBLE);
                                } else {
                                    date.setText(year + "-"
                                            + monthOfYear + "-" + dayOfMonth);
                                    search.setVisibility(View.VISIBLE);
                                }
                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();

                }

        });


        statusIdView = (TextView) myview.findViewById(R.id.st);
        lv = (ListView) myview.findViewById(R.id.listView);
        swipe = (SwipeRefreshLayout) myview.findViewById(R.id.swiperefresh);
        progres = (ProgressBar) myview.findViewById(R.id.progressBar);
        alert = (TextView) myview.findViewById(R.id.alert);
        total = (TextView) myview.findViewById(R.id.total);
        error = (ImageView)myview.findViewById(R.id.error);
        erroralert = (TextView) myview.findViewById(R.id.erroralert);

        // The spinner and its text stay visible until the first ReadJSON result arrives and hides
        // them.
        progres.setVisibility(View.VISIBLE);
        alert.setVisibility(View.VISIBLE);

        nodata = (TextView) myview.findViewById(R.id.nodataalert);
        // getArguments() must be non-null, and "class", "section", "shift" and "group" must be
        // present, because equals is called on each of them below.
        key = getArguments().getString("key");
        ascii = getArguments().getString("ascii");


        appid = getArguments().getString("appid");
        token= getArguments().getString("token");
        school= getArguments().getString("school");
        classes = getArguments().getString("class");
        TextView clas = (TextView) myview.findViewById(R.id.classes);
        // Class codes count down: "1" shows Ten and "10" shows One. Any other code leaves the
        // label as the layout set it.
        if (classes.equals("1")) {
            clas.setText("Ten");
        }
        if (classes.equals("2")) {
            clas.setText("Nine");
        }if (classes.equals("3")) {
            clas.setText("Eight");
        }if (classes.equals("4")) {
            clas.setText("Seven");
        }if (classes.equals("5")) {
            clas.setText("Six");
        }if (classes.equals("6")) {
            clas.setText("Five");
        }if (classes.equals("7")) {
            clas.setText("Four");
        }if (classes.equals("8")) {
            clas.setText("Three");
        }if (classes.equals("9")) {
            clas.setText("Two");
        }if (classes.equals("10")) {
            clas.setText("One");
        }
        section = getArguments().getString("section");
        TextView secti = (TextView) myview.findViewById(R.id.sec);
        // Section code "0" clears the label and codes "1" to "8" show the letters A to H.
        if (section.equals("0")) {
            secti.setText("");
        }
        if (section.equals("1")) {
            secti.setText("A");
        }if (section.equals("2")) {
            secti.setText("B");
        }if (section.equals("3")) {
            secti.setText("C");
        }if (section.equals("4")) {
            secti.setText("D");
        }if (section.equals("5")) {
            secti.setText("E");
        }if (section.equals("6")) {
            secti.setText("F");
        }if (section.equals("7")) {
            secti.setText("G");
        }if (section.equals("8")) {
            secti.setText("H");
        }

        TextView shif = (TextView) myview.findViewById(R.id.shift);
        shift = getArguments().getString("shift");
        // Shift code "0" clears the label; "1" and "2" show the two named shifts.
        if (shift.equals("0")) {
            shif.setText("");
        }
        if (shift.equals("1")) {
            shif.setText("Morning");
        }if (shift.equals("2")) {
            shif.setText("Day");
        }

        session = getArguments().getString("session");

        groups = getArguments().getString("group");
        TextView gro = (TextView) myview.findViewById(R.id.grp);
        // Group code "0" clears the label; "1" to "3" show the named groups.
        if (groups.equals("0")) {
            gro.setText("");
        }
        if (groups.equals("1")) {
            gro.setText("Humanities");
        }if (groups.equals("2")) {
            gro.setText("Science");
        }if (groups.equals("3")) {
            gro.setText("Business studies");
        }

        error.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);

        // Search reloads for the date on the label. The lists are cleared first because
        // onPostExecute appends to them; without this the new rows would follow the old ones and
        // indexes would no longer match arrayList.
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                allStatus.clear();
                allStatusID.clear();
                allStdid.clear();
                allPos.clear();

                progres.setVisibility(View.VISIBLE);
                alert.setVisibility(View.VISIBLE);

                formattedDate = date.getText().toString();

                arrayList = new ArrayList<>();
                // AsyncTask.execute must be called on the main thread. Called from the main
                // thread, runOnUiThread runs the Runnable at once.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The token and the chosen date go in as query parameters of the
                        // attendance list request.
                        new ReadJSON().execute("https://203.0.113.10/pathshala-api/index.php/student_attendance/?token="+token + "&date="+formattedDate);
                    }
                });
            }
        });

        // Initial load for today's date, using the same reset-then-fetch order as search.
        arrayList = new ArrayList<>();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ReadJSON().execute("https://203.0.113.10/pathshala-api/index.php/student_attendance/?token="+token + "&date="+formattedDate);
            }
        });

        // Pull-to-refresh repeats the search reset. It fetches formattedDate, which is the last
        // searched date, not a date picked on the label but not yet searched.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                swipe.setRefreshing(true);
                swipe.setEnabled(true);

                progres.setVisibility(View.VISIBLE);
                alert.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                allStatus.clear();
                allStatusID.clear();
                allStdid.clear();
                allPos.clear();
                arrayList = new ArrayList<>();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/pathshala-api/index.php/student_attendance/?token="+token + "&date="+formattedDate);
                    }
                });
                // setRefreshing(true) was called just above, so this turns the pull indicator off
                // at once; the progress bar tracks the load instead.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                } else {
                    swipe.setRefreshing(true);
                }
            }
        });

        // Submit only opens the confirm dialog; sendData returns early when no student is loaded.
        button = (Button) myview.findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               sendData();
            }

        });
        // setOnClickListener makes a view clickable, so disabling has to come after it. A row
        // status change enables the button again.
        button.setClickable(false);

        // Opens the overall report with the same token and class identifiers that this screen
        // received.
        ImageView report = (ImageView) myview.findViewById(R.id.reporting);
        report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 Intent sch =  new Intent(getActivity().getBaseContext(),OverallReport.class);
                sch.putExtra("token",token);
                sch.putExtra("class",classes);
                sch.putExtra("section",section);
                sch.putExtra("shift",shift);
                sch.putExtra("session",session);
                sch.putExtra("group",groups);
                startActivity(sch);
            }

        });

        return myview;

    }

    /**
     * Requires the host activity to be an AppCompatActivity, because of the cast. The empty check
     * also keeps the id join in Attendance from calling substring on an empty string.
     */
    public void sendData(){
        // nothing to submit when the last load found no student
        if (allStdid.isEmpty()) return;
        Attendance a = new Attendance();
        a.showdialog((AppCompatActivity)getActivity(),"");


    }

    /**
     * Reads the whole response body line by line and adds a newline after each line. Any exception
     * is only printed, so the caller gets whatever was read before it, possibly an empty string,
     * which then fails JSON parsing in ReadJSON.
     */
    private String readURL(String theURL) {
        StringBuilder contents = new StringBuilder();

        try {
            URL url = new URL(theURL);
            URLConnection urlConnection = url.openConnection();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line;

            // read from the urlconnection via the bufferedreader
            while ((line = bufferedReader.readLine()) != null) {
                contents.append(line + "\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contents.toString();
    }

    /**
     * Downloads the attendance list off the main thread, then builds rows, aligned lists, counters
     * and the row dialogs on the main thread.
     */
    public class ReadJSON extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... arg0) {

            return (readURL(arg0[0]));
        }

        @Override
        protected void onPostExecute(String json) {
            // the screen was left before the list came
            if (!isAdded()) return;

            try {
                // Hidden before parsing, so the spinner also goes away when parsing fails.
                progres.setVisibility(View.GONE);
                alert.setVisibility(View.GONE);

                // The body must be an object holding an "attendance_info" array. Each entry needs
                // all four keys; a missing one throws and stops the loop, keeping the rows added
                // so far.
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("attendance_info");
                // Reset so each load counts only its own rows.
                present = 0;absent = 0; leave=0;

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    arrayList.add(new ProductAttend(
                            jsonObject1.getString("attendance_id"),
                            jsonObject1.getString("roll_number"),
                            jsonObject1.getString("student_name"),
                            jsonObject1.getString("attendance_status")
                            ));

                    // get(i) matches entry i only because arrayList was emptied before this fetch.
                    stdids = arrayList.get(i).getID();
                    allStdid.add(stdids);

                    statusValue = arrayList.get(i).getStdSts();

                    // Codes "0" and "1" both count as present, "2" as absent and "3" as leave; any
                    // other code is counted nowhere.
                    if(statusValue.equals("0")){
                        present++;
                    }
                    if(statusValue.equals("1")){
                        present++;
                    }
                    if(statusValue.equals("2")){
                        absent++;
                    }
                    if(statusValue.equals("3")){
                        leave++;
                    }

                    // "0" is turned into "1", so a row arriving as "0" is stored as a present code
                    // in both lists and would be submitted as such unless it is changed.
                    statusValue = statusValue.replaceAll("0", "1");
                    allStatus.add(statusValue);
                    allStatusID.add(statusValue);

                    std_id = arrayList.get(i).getStdID();
                    std_name = arrayList.get(i).getName();
                    EditTextEmptyHold = true;
                }
            }  catch (JSONException e) {
                // On a parse error the error image and text are shown, and the adapter below is
                // still built from whatever rows were added.
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }


            // The adapter wraps arrayList itself, so setStdSts on an item changes the same row
            // objects the click handlers read through arrayList.
            final CustomListAdapterAttend adapter = new CustomListAdapterAttend(
                    getActivity().getApplicationContext(),
                    R.layout.attendance_list_item, arrayList);
            // With no rows the list is hidden. The no-data text appears only while a network is
            // active; offline it stays hidden and any error views from the catch remain.
            if(adapter.isEmpty()) {
                lv.setVisibility(View.GONE);
                ConnectivityManager cm = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
            } else{
                lv.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);

                lv.setAdapter(adapter);

                // The "N students" text is read back by Attendance, which strips " students" to
                // get the total, so both must use the same wording.
                String count = String.valueOf(lv.getAdapter().getCount());
                total.setText(count + " students");

                // Writes the three counters into their labels; a zero count is written as "0".
                String p = String.valueOf(present);
                if(p.equals("0")){
                    TextView tv = (TextView) myview.findViewById(R.id.p);
                    tv.setText("0");
                } else{
                    TextView tv = (TextView) myview.findViewById(R.id.p);
                    tv.setText(p);
                }

                String a = String.valueOf(absent);
                if(a.equals("0")) {
                    TextView tv = (TextView) myview.findViewById(R.id.a);
                    tv.setText("0");
                } else{
                    TextView tv = (TextView) myview.findViewById(R.id.a);
                    tv.setText(a);
                }

                String l = String.valueOf(leave);
                if(l.equals("0")){
                    TextView tv = (TextView) myview.findViewById(R.id.l);
                    tv.setText("0");
                } else{
                    TextView tv = (TextView) myview.findViewById(R.id.l);
                    tv.setText(l);
                }
            }


            // The listener is set again on each load and captures the adapter of that load, so the
            // dialogs always edit the current rows.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                    // The row index is kept as a string in pos1 and parsed back in each option
                    // handler to index allStatus and allStatusID.
                    int viewPosition = parent.getPositionForView(v);
                    final String pos = String.valueOf(viewPosition);
                    pos1 = pos;
                    stdid = arrayList.get(position).getID();
                    arrayList.get(position).getName();
                    arrayList.get(position).getStdSts();


                    final String []statusNames = {"Present","Absent","Leave"};
                    LayoutInflater inflater = getActivity().getLayoutInflater();

                    // One dialog per tap with three options. Each option first moves one count
                    // from the row's old status to the new one, then writes the new status to the
                    // row and to both lists.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    final View dialogView = inflater.inflate(R.layout.status_options, null);
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();

                    TextView presentOption = dialogView.findViewById(R.id.present);
                    // Present: an old "2"/"A" or "3"/"L" moves one count into present. An old "0",
                    // "1" or "P" is already counted as present, so nothing changes.
                    presentOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String pos = pos1;
                            final Integer pos2 = Integer.parseInt(pos);
                            final String studentStatus = arrayList.get(position).getStdSts();
                             if(studentStatus.equals("1") || studentStatus.equals("P") ){

                             }

                            if(studentStatus.equals("2") || studentStatus.equals("A") ){
                             absent = absent-1;
                             present = present+1;

                             String p = String.valueOf(present);
                             TextView tv = (TextView) myview.findViewById(R.id.p);
                             tv.setText(p);
                             String a = String.valueOf(absent);
                             TextView tv1 = (TextView) myview.findViewById(R.id.a);
                             tv1.setText(a);
                            }
                             if(studentStatus.equals("3") || studentStatus.equals("L") ){
                             leave = leave-1;
                             present = present+1;

                             String p = String.valueOf(present);
                             TextView tv = (TextView) myview.findViewById(R.id.p);
                             tv.setText(p);
                             String l = String.valueOf(leave);
                             TextView tv1 = (TextView) myview.findViewById(R.id.l);
                             tv1.setText(l);
                            }

                            // The row gets a letter status, while the lists get a letter in
                            // allStatus and a digit in allStatusID. Since every check accepts both
                            // forms, repeated edits keep the counters right, e.g. "2" to Present
                            // gives absent-1, present+1 and "P"; then Absent matches "P" and moves
                            // it back.
                            ProductAttend obj = adapter.getItem(position);
                            obj.setStdSts("P");
                            adapter.notifyDataSetChanged();
                            lv.setAdapter(adapter);
                            // allStatusID holds the numeric code used in the submit URL: "1"
                            // present, "2" absent, "3" leave.
                            allStatus.set(pos2, "P");
                            allStatusID.set(pos2, "1");
                            // allPos gets one entry per edit, so editing a row twice adds its
                            // position twice.
                            allPos.add(pos);
                            lv.smoothScrollToPosition(pos2);
                            // Any status change enables submit and switches its background to the
                            // active drawable.
                            button.setClickable(true);
                            button.setBackgroundResource(R.drawable.login_button1);
                            dialog.cancel();
                        }
                    });


                    TextView absentOption = dialogView.findViewById(R.id.absent);
                    // Absent: an old "0", "1" or "P" moves one count from present, and an old "3"
                    // or "L" moves one from leave. An old absent status changes no count.
                    absentOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String pos = pos1;
                            final Integer pos2 = Integer.parseInt(pos);
                            final String studentStatus = arrayList.get(position).getStdSts();
                            if(studentStatus.equals("0")){
                             absent = absent+1;
                             present = present-1;

                             String p = String.valueOf(present);
                             TextView tv = (TextView) myview.findViewById(R.id.p);
                             tv.setText(p);
                             String a = String.valueOf(absent);
                             TextView tv1 = (TextView) myview.findViewById(R.id.a);
                             tv1.setText(a);
                            }
                            if(studentStatus.equals("1") || studentStatus.equals("P") ){
                                absent = absent+1;
                                present = present-1;

                                String p = String.valueOf(present);
                                TextView tv = (TextView) myview.findViewById(R.id.p);
                                tv.setText(p);
                                String a = String.valueOf(absent);
                                TextView tv1 = (TextView) myview.findViewById(R.id.a);
                                tv1.setText(a);
                            }
                            if(studentStatus.equals("2") || studentStatus.equals("A") ){
                            }
                            if(studentStatus.equals("3") || studentStatus.equals("L") ){
                             leave = leave-1;
                             absent = absent+1;

                             String a = String.valueOf(absent);
                             TextView tv = (TextView) myview.findViewById(R.id.a);
                             tv.setText(a);
                             String l = String.valueOf(leave);
                             TextView tv1 = (TextView) myview.findViewById(R.id.l);
                             tv1.setText(l);
                            }
                            ProductAttend obj = adapter.getItem(position);
                            obj.setStdSts("A");
                            adapter.notifyDataSetChanged();
                            lv.setAdapter(adapter);
                            allStatus.set(pos2, "A");
                            allStatusID.set(pos2, "2");
                            allPos.add(pos);
                            lv.smoothScrollToPosition(pos2);
                            button.setClickable(true);
                            button.setBackgroundResource(R.drawable.login_button1);
                            dialog.cancel();
                        }
                    });


                    TextView leaveOption = dialogView.findViewById(R.id.leave);
                    // Leave: an old "0", "1" or "P" moves one count from present, and an old "2"
                    // or "A" moves one from absent. An old leave status changes no count.
                    leaveOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            final String pos = pos1;
                            final Integer pos2 = Integer.parseInt(pos);
                            final String studentStatus = arrayList.get(position).getStdSts();
                            if(studentStatus.equals("0")){
                             leave = leave+1;
                             present = present-1;

                             String p = String.valueOf(present);
                             TextView tv = (TextView) myview.findViewById(R.id.p);
                             tv.setText(p);
                             String l = String.valueOf(leave);
                             TextView tv1 = (TextView) myview.findViewById(R.id.l);
                             tv1.setText(l);
                            }
                            if(studentStatus.equals("1") || studentStatus.equals("P") ){
                             leave = leave+1;
                             present = present-1;

                             String p = String.valueOf(present);
                             TextView tv = (TextView) myview.findViewById(R.id.p);
                             tv.setText(p);
                             String l = String.valueOf(leave);
                             TextView tv1 = (TextView) myview.findViewById(R.id.l);
                             tv1.setText(l);
                            }
                             if(studentStatus.equals("2") || studentStatus.equals("A")){
                             leave = leave+1;
                             absent = absent-1;

                             String l = String.valueOf(leave);
                             TextView tv = (TextView) myview.findViewById(R.id.l);
                             tv.setText(l);
                             String a = String.valueOf(absent);
                             TextView tv1 = (TextView) myview.findViewById(R.id.a);
                             tv1.setText(a);
                            }
                             if(studentStatus.equals("3") || studentStatus.equals("L") ){
                            }
                            ProductAttend obj = adapter.getItem(position);
                            obj.setStdSts("L");
                            adapter.notifyDataSetChanged();
                            lv.setAdapter(adapter);
                            allStatus.set(pos2, "L");
                            allStatusID.set(pos2, "3");
                            allPos.add(pos);
                            lv.smoothScrollToPosition(pos2);
                            button.setClickable(true);
                            button.setBackgroundResource(R.drawable.login_button1);
                            dialog.cancel();
                        }
                    });

                  dialog.show();
                }

            });
        }
    }

   // Attendance dialog
    public class Attendance {
        public void showdialog(final AppCompatActivity parentActivity, String remarks) {
            final Dialog dialog = new Dialog(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.attendance_confirm);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The total comes from the list label, e.g. "32 students" gives "32".
            String totalText= total.getText().toString();
            String totalStudents = totalText.replace(" students","");

            String value1= String.valueOf(present);
            String value2= String.valueOf(absent);
            String value3= String.valueOf(leave);

            // A zero count is written as "0.00". Otherwise count / total * 100 is formatted to two
            // decimals and a ".00" part is removed, e.g. 30 of 32 gives "93.75" and 16 of 32 gives
            // "50.00", then "50".
            if(String.valueOf(present).equals("0")){
                presentPercent="0.00";
            } else {
                Float count = Float.parseFloat(value1);
                Float totalCount = Float.parseFloat(totalStudents);
                Float percentage = (float) (count / totalCount * 100.0);
                String s = String.format("%.02f", percentage);
                if (s.contains(".00")){
                    String s1 = s.replace(".00", "");
                    presentPercent = s1;
                } else {
                    presentPercent = s;
                }
            }

            if(String.valueOf(absent).equals("0")){
                absentPercent = "0.00";
            } else {
                Float count = Float.parseFloat(value2);
                Float totalCount = Float.parseFloat(totalStudents);
                Float percentage = (float) (count / totalCount * 100.0);
                String s = String.format("%.02f", percentage);
                if (s.contains(".00")){
                    String s1 = s.replace(".00", "");
                    absentPercent = s1;
                } else {
                    absentPercent = s;
                }
            }

            if(String.valueOf(leave).equals("0")){
                leavePercent = "0.00";
            } else{
                Float count = Float.parseFloat(value3);
                Float totalCount = Float.parseFloat(totalStudents);
                Float percentage = (float) (count / totalCount * 100.0);
                String s = String.format("%.02f", percentage);
                if (s.contains(".00")){
                    String s1 = s.replace(".00", "");
                    leavePercent = s1;
                } else {
                    leavePercent = s;
                }
            }

            // Fills the dialog with the school from the arguments, the parsed total and the three
            // current counters.
            TextView sch = (TextView) dialog.findViewById(R.id.school);
            sch.setText(school);
            TextView totals = (TextView) dialog.findViewById(R.id.total);
            totals.setText("Total Student : "+totalStudents);
            String present1= String.valueOf(present);
            TextView presents = (TextView) dialog.findViewById(R.id.present);
            presents.setText(present1);
            String absent1= String.valueOf(absent);
            TextView absents = (TextView) dialog.findViewById(R.id.absent);
            absents.setText(absent1);
            String leave1= String.valueOf(leave);
            TextView leaves = (TextView) dialog.findViewById(R.id.leave);
            leaves.setText(leave1);


            final Button bt_ok = (Button) dialog.findViewById(R.id.yes);
            // Confirm joins the current lists into the request. They are read at tap time, so
            // edits made before this point are included.
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progres.setVisibility(View.VISIBLE);
                    alert.setVisibility(View.VISIBLE);

                    // Joins the ids with commas and drops the last one, e.g. ["12","15"] gives
                    // "12,15". sendData's empty check ensures there is a trailing comma to cut.
                    StringBuilder result = new StringBuilder();
                    for (String string : allStdid) {
                        result.append(string + ",");
                    }
                    String joinedIds=result.toString();
                    String ids=joinedIds.substring(0, joinedIds.length()-1);
                    ids.replaceAll(",", ", ");

                    // The joined status codes are written into statusIdView and read back before
                    // the trailing comma is removed, e.g. "1,3," gives "1,3".
                    StringBuilder result1 = new StringBuilder();
                    for (String string : allStatusID) {
                        result1.append(string + ",");
                    }
                    statusIdView.setText(result1.toString());
                    String joinedStatuses=statusIdView.getText().toString();
                    String statuses=joinedStatuses.substring(0, joinedStatuses.length()-1);

                    // Ids and status codes go in the same order, so the n-th code belongs to the
                    // n-th id, e.g. ids=12,15&sts=1,3 together with the token and formattedDate.
                    String url="https://203.0.113.10/pathshala-api/index.php/student_attendance/add_edit/?token="+token +"&ids="+ids+"&sts="+statuses+"&date="+formattedDate;

                    // Connectivity is checked again when the user confirms, since it may differ
                    // from when the view was created.
                    ConnectivityManager conMgr = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                    if (netInfo != null) {
                        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            HttpClient httpclient = new DefaultHttpClient();
                            // Any "0" character in the joined codes blocks the send and leaves the
                            // dialog open.
                            if (statuses.contains("0")) {
                                Toast.makeText(getActivity(), "Some Attendance are still undone!", Toast.LENGTH_LONG).show();
                            } else {

                                // the request runs off the UI thread; its outcome is shown once it is back
                                new BackgroundGet(httpclient, url) {
                                    @Override
                                    protected void onPostExecute(Exception failure) {
                                        // the screen was left meanwhile
                                        if (!isAdded()) return;
                                        try {
                                            if (failure != null) throw failure;
                                            Toast.makeText(getActivity(), "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                            progres.setVisibility(View.GONE);
                                            alert.setVisibility(View.GONE);
                                            button.setClickable(false);
                                            button.setBackgroundResource(R.drawable.login_button2);
                                            dialog.dismiss();
                                            Intent sch = new Intent(getActivity().getBaseContext(), OverallReport.class);
                                            sch.putExtra("token", token);
                                            sch.putExtra("class", classes);
                                            sch.putExtra("section", section);
                                            sch.putExtra("shift", shift);
                                            sch.putExtra("session", session);
                                            sch.putExtra("group", groups);
                                            startActivity(sch);
                                        } catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                            // Failures show a toast and hide the spinner; the
                                            // dialog stays open so the user can confirm again.
                                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                                            progres.setVisibility(View.GONE);
                                            alert.setVisibility(View.GONE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                                            progres.setVisibility(View.GONE);
                                            alert.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            Toast.makeText(getActivity(), "Sorry! Something went wrong", Toast.LENGTH_LONG).show();
                                            progres.setVisibility(View.GONE);
                                            alert.setVisibility(View.GONE);
                                        }
                                    }
                                }.execute();
                            }
                        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // Same send flow as the Wi-Fi branch, for a mobile connection.
                            HttpClient httpclient = new DefaultHttpClient();
                            if (statuses.contains("0")) {
                                Toast.makeText(getActivity(), "Some Attendance are still undone!", Toast.LENGTH_LONG).show();
                            } else {
                                // the request runs off the UI thread; its outcome is shown once it is back
                                new BackgroundGet(httpclient, url) {
                                    @Override
                                    protected void onPostExecute(Exception failure) {
                                        // the screen was left meanwhile
                                        if (!isAdded()) return;
                                        try {
                                            if (failure != null) throw failure;
                                            Toast.makeText(getActivity(), "Attendance Submitted Successfully", Toast.LENGTH_LONG).show();
                                            progres.setVisibility(View.GONE);
                                            alert.setVisibility(View.GONE);
                                            button.setClickable(false);
                                            button.setBackgroundResource(R.drawable.login_button2);
                                            dialog.dismiss();
                                            Intent sch =  new Intent(getActivity().getBaseContext(),OverallReport.class);
                                            sch.putExtra("token",token);
                                            sch.putExtra("class",classes);
                                            sch.putExtra("section",section);
                                            sch.putExtra("shift",shift);
                                            sch.putExtra("session",session);
                                            sch.putExtra("group",groups);
                                            startActivity(sch);
                                        } catch (ClientProtocolException e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                                            progres.setVisibility(View.GONE);
                                            alert.setVisibility(View.GONE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                                            progres.setVisibility(View.GONE);
                                            alert.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            Toast.makeText(getActivity(), "Sorry! Something went wrong", Toast.LENGTH_LONG).show();
                                            progres.setVisibility(View.GONE);
                                            alert.setVisibility(View.GONE);
                                        }
                                    }
                                }.execute();
                            }
                        }
                    } else {
                        // Offline: when this check returns true, the dialog closes and nothing is
                        // written, so the URL already stored stays in place.
                        if (Activity_TEACHER_student_attendance.earlierUnsentWaits(getActivity(), url)) {
                            dialog.dismiss();
                            progres.setVisibility(View.GONE);
                            alert.setVisibility(View.GONE);
                            return;
                        }
                        // Otherwise the URL goes into the single "attendurl" slot, replacing any
                        // earlier one, and is resent the next time onCreateView runs with Wi-Fi or
                        // mobile data.
                        SharedPreferences sp12 = getActivity().getSharedPreferences("attendurl", Context.MODE_PRIVATE);
                        SharedPreferences.Editor Ed = sp12.edit();
                        Ed.putBoolean("atturl",true);
                        Ed.putString("url",url);
                        Ed.commit();
                        dialog.dismiss();
                        progres.setVisibility(View.GONE);
                        alert.setVisibility(View.GONE);
                    }
                }
            });
            // Cancel only closes the dialog; the lists, counters and submit button keep their
            // state.
            final Button bt_cancel = (Button) dialog.findViewById(R.id.no);
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
