/*
 * Shows a class's attendance list for today and lets the user mark each student present, absent or
 * on leave, then posts every status to a server. On creation it reads the token passed in the
 * intent extras and starts TheTask, which fetches a JSON array of students off the UI thread.
 * TheTask fills three parallel lists for the row adapter and two more, allStdid and allStatus,
 * that sendData walks index by index. Tapping a row opens a three-choice dialog that rewrites the
 * status at that index and reveals the submit button, and pull-to-refresh reruns TheTask, which
 * clears the lists before refilling them. Back and Home presses write the "savedpage" preference
 * that StudentInfoDetails reads to decide whether to open its PIN screen.
 */
package com.project.itlab.pathshalaapp;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cocosw.bottomsheet.BottomSheet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentAttendanceDemo extends AppCompatActivity {
    private ListView lv;
    private ListView lv1;
    private TextView statusText;
    BaseAdapter2 adapter;

    private String st;

    private Button button;
    int count = 0;
    /**
     * Index i of allStatus holds the status code of the student whose id is at index i of
     * allStdid; both are cleared and refilled together in TheTask, and sendData reads them
     * pairwise up to allStatus.size().
     */
    final List<String> allStatus = new ArrayList<String>();
    /**
     * One string position is appended for every choice made in a dialog, so a row changed twice
     * appears twice.
     */
    final List<String> allPos = new ArrayList<String>();
    final List<String> allStdid = new ArrayList<String>();

    /**
     * Parallel lists handed to BaseAdapter2; index i of each describes the same student, and the
     * dialog rewrites std_sts in place.
     */
    ArrayList<String> std_id = new ArrayList<String>();
    ArrayList<String> std_name = new ArrayList<String>();
    ArrayList<String> std_sts = new ArrayList<String>();

    private String memid;
    private String po;
    private ProgressBar progres;
    private TextView nodata;
    private TextView alert;
    private String userid1;
    private String pos1;
    private String progress;
    private String loc;
    private TextView total;
    private String status_id;
    private String member_id1;
    private String answer;
    private String grp;
    private String lastword;
    private String name;
    private ImageView menu;
    private ImageView back;
    private ImageView error;
    private TextView group;
    private TextView status;
    private String ascii;
    private String appid;
    private String key;
    private String token;
    private TextView erroralert;
    private String all;
    private String dp;
    private String checked;
    private TextView allt;
    private String pending;
    private TextView compt;
    private String stop;
    private String pause;
    private TextView checkedt;
    private TextView pendingt;
    private TextView stopt;
    private TextView pauset;
    private ListView listing;
    private ImageView loco;
    private LinearLayout member_list;
    private String complete;
    private ImageView plus;
    private String done;
    private TextView donet;
    private TextView progresst;
    private String stdid;
    private String sta;
    private SwipeRefreshLayout swipe;
    /**
     * Only assigned in the refresh listener; ReadJSON appends to it, so it has to be non-null
     * before that task's results arrive.
     */
    ArrayList<ProductAttend> arrayList;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permitting everything stops StrictMode from throwing NetworkOnMainThreadException for
        // any network call made on the main thread of this process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.student_attendancedemo);

        // Check Internet Connection
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // answer is set only for Wi-Fi or mobile; any other active network type leaves it
        // unchanged, which is null on first creation.
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                answer = "Connected to Wifi";
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                answer = "Connected to Mobile Network";
            }
        } else {
            answer = "No Internet Connection!" ;
        }



        // Today's date
        Calendar cal = Calendar.getInstance();
        // The pattern gives a four-digit year and two-digit month and day joined by hyphens, which
        // the label shows after "Today : ".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String d = sdf.format(cal.getTime());
        TextView dating = (TextView) findViewById(R.id.dating);
        dating.setText("Today : "+d);

        statusText=findViewById(R.id.st);
        lv = (ListView) findViewById(R.id.listView);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        progres = (ProgressBar) findViewById(R.id.progressBar);
        alert = (TextView) findViewById(R.id.alert);
        total = (TextView) findViewById(R.id.total);
        error = (ImageView) findViewById(R.id.error);
        erroralert = (TextView) findViewById(R.id.erroralert);
        progres.setVisibility(View.VISIBLE);
        alert.setVisibility(View.VISIBLE);
        nodata = (TextView) findViewById(R.id.nodataalert);


        // Get Data From Last Activity
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the starting intent carries no extras, so the caller must
        // supply a bundle; only token is read again in this class.
        key = extras.getString("key");
        ascii = extras.getString("ascii");
        appid = extras.getString("appid");
        token = extras.getString("token");
        error.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);
        Toast.makeText(this, "http://192.168.1.2/school-api/index.php/student_attendance/?token="+token, Toast.LENGTH_SHORT).show();
        // The first load starts here; the progress bar and alert made visible above stay up until
        // TheTask's onPostExecute hides them.
        new TheTask().execute();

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
                // A fresh empty list is assigned so rows appended by ReadJSON start from index 0
                // again.
                arrayList=new ArrayList<ProductAttend>();
                new TheTask().execute();
                // The task runs asynchronously, so right after setRefreshing(true) the spinner is
                // still refreshing and this branch clears it at once, leaving the progress bar to
                // show the load.
                if (swipe.isRefreshing()){
                    swipe.setRefreshing(false);
                }else {
                    swipe.setRefreshing(true);
                }}});

        menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomSheet.Builder(StudentAttendanceDemo.this).title("Pathshala App").icon(R.mipmap.ic_launcher).sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        back = (ImageView) findViewById(R.id.backing);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing "saved" to the empty string means StudentInfoDetails.onStart finds a
                // value other than "1" and does not open the PIN screen.
                SharedPreferences settings = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("page", false);
                editor.putString("saved", "");
                editor.commit();
                finish();

            }
        });

        // Submit Button
        button = findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });

        // check if user has clicked on home button
        // for locking the app
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when the Home key is pressed; the receiver
        // writes "saved" = "1" so the next screen that checks the flag in onStart opens
        // PinLoginSquare1.
        BroadcastReceiver receiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                    // User has pressed Home key.
                    SharedPreferences pagesave = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pagesave.edit();
                    editor.putBoolean("page", true);
                    editor.putString("saved", "1");
                    editor.commit();
                }
            }
        };
        registerReceiver(receiver, filter);

    }


    /**
     * Builds one form per student, with sid as the id and st as the status at the same index, and
     * posts each in its own AsyncTask. With three students that makes three requests and three
     * toasts, and the label ends showing the last status followed by ", " because each pass
     * overwrites it.
     */
    public void sendData(){

        for (int i =0 ; i < allStatus.size(); i++  )
        {
            // Get attendance status and student Id for current position
            String stuid = allStdid.get(i);
            // The field st is overwritten each pass, but the value is copied into this pass's form
            // below first, so earlier requests keep their own status.
            st = allStatus.get(i);
            statusText.setText(allStatus.get(i) +", ");

            // Declared final so the anonymous task below can capture it; a new list per pass keeps
            // each request's fields apart.
            final ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("sid", stuid));
            nameValuePairs.add(new BasicNameValuePair("st", st));

            // each request runs off the UI thread; its outcome, a failure too, is shown once it is back
            new AsyncTask<Void, Void, Exception>() {
                @Override
                protected Exception doInBackground(Void... voids) {
                    try
                    {
                        HttpClient httpclient = new DefaultHttpClient();
                        HttpPost httppost = new HttpPost("https://192.168.1.7/pathshala/std_attend.php");
                        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                        // Any HTTP response, whatever its status code, reaches the return null
                        // below and is reported as a success; the body stream is obtained but not
                        // read.
                        HttpResponse response = httpclient.execute(httppost);
                        HttpEntity entity = response.getEntity();
                        InputStream is = entity.getContent();
                        return null;
                    }
                    catch(ClientProtocolException e)
                    {
                        Log.e("ClientProtocol", "Log_tag");
                        e.printStackTrace();
                        return e;
                    }
                    catch(IOException e)
                    {
                        Log.e("Log_tag", "IOException");
                        e.printStackTrace();
                        return e;
                    }
                }

                @Override
                protected void onPostExecute(Exception failure) {
                    // Runs on the UI thread once the request ends; null means the post completed,
                    // otherwise the caught exception's text is shown.
                    Toast.makeText(getApplicationContext(), failure == null ? "Attendance Submitted Successfully" : failure.toString(), Toast.LENGTH_LONG).show();
                }
            }.execute();

        }
    }

    /**
     * Reads the whole body line by line, appending a newline after each; on any exception it
     * returns whatever was read so far, which can be the empty string, and a JSON parse of that
     * then fails in the caller.
     */
    private String readURL(String theURL) {
        StringBuilder content = new StringBuilder();
        try {
            // create a url object
            URL url = new URL(theURL);
            // create a urlconnection object
            URLConnection urlConnection = url.openConnection();
            // wrap the urlconnection in a bufferedreader
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            // read from the urlconnection via the bufferedreader
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line + "\n");
            }
            bufferedReader.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }



    /**
     * Expects a JSON object whose "attendance_info" array holds objects with att_id, std_id,
     * std_name and std_sts. Each becomes a ProductAttend appended to arrayList, and its id and
     * status are appended to allStdid and allStatus without clearing them first.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... urls) {
            return readURL(urls[0]);
        }
        @Override
        protected void onPostExecute(String content) {
            try {
                progres.setVisibility(View.GONE);
                alert.setVisibility(View.GONE);
                JSONObject jsonObject;
                jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.getJSONArray("attendance_info");
                int i;
                for (i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo1 = jsonArray.getJSONObject(i);
                    arrayList.add(new ProductAttend(jo1.getString("att_id"),jo1.getString("std_id"),jo1.getString("std_name"),jo1.getString("std_sts")));
                    //getting ID
                    String stdID = arrayList.get(i).getStdID();
                    allStdid.add(stdID);
                    //getting Status
                    sta = arrayList.get(i).getStdSts();
                    allStatus.add(sta);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure leaves whatever rows were added before it and still builds the
                // adapter below from them.
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }

            CustomListAdapterAttend adapter = new CustomListAdapterAttend(getApplicationContext(), R.layout.attendance_list_item,arrayList);

            // With no rows the list is hidden; the "no data" text appears only when a network is
            // active, otherwise the error text set above stays.
            if (adapter.isEmpty()) {
                lv.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    nodata.setVisibility(View.VISIBLE);
                    erroralert.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
            } else {
                lv.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                lv.setAdapter(adapter);
                String tot = String.valueOf(lv.getAdapter().getCount());
                total.setText(tot);
            }
            // singl choice dialoug box for attendence
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> l, View v, final int position, long id) {
                //    call get posPosittion after click the item
                    final int p = l.getPositionForView(v);
                    String pos = String.valueOf(p);
                    pos1 = pos;
                // getting std_id from arrayList
                    stdid = arrayList.get(position).getStdID();
                    final String name = arrayList.get(position).getName();

                // Strings to Show In Dialog with Radio Buttons
                    final String[] items = {"Present","Absent","Leave"};

                    // Creating and Building the Dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(StudentAttendanceDemo.this);
                    builder.setTitle(Html.fromHtml("<font color='#004480'>Attendance Status</font>"));

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {

                        //set to index selected present
                        if (item == 0) {
                            String pos = pos1;
                            Integer intp = Integer.parseInt(pos);
                            // A row whose name is the literal text "name" is left unchanged by
                            // every choice.
                            if (!name.equals("name")) {
                                // adapter here is the local CustomListAdapterAttend created above,
                                // which shadows the BaseAdapter2 field.
                                ProductAttend row= adapter.getItem(position);
                                row.setStdSts("P");
                                adapter.notifyDataSetChanged();
                                // Setting the adapter again after notifyDataSetChanged redraws the
                                // list with the new status.
                                lv.setAdapter(adapter);
                                allStatus.set(intp,"P");
                                allPos.add(pos);
                                button.setVisibility(View.VISIBLE);

                            }
                        }
                        if (item == 1) {
                            String pos = pos1;
                            Integer intp = Integer.parseInt(pos);
                            if (!name.equals("name")) {
                                ProductAttend row= adapter.getItem(position);
                                row.setStdSts("A");
                                adapter.notifyDataSetChanged();
                                lv.setAdapter(adapter);
                                allStatus.set(intp,"A");
                                allPos.add(pos);
                                button.setVisibility(View.VISIBLE);
                            }
                        }
                        if (item == 2) {
                            String pos = pos1;
                            Integer intp = Integer.parseInt(pos);
                            if (!name.equals("name")) {
                                ProductAttend row= adapter.getItem(position);
                                row.setStdSts("L");
                                adapter.notifyDataSetChanged();
                                lv.setAdapter(adapter);
                                allStatus.set(intp,"L");
                                allPos.add(pos);
                                button.setVisibility(View.VISIBLE);
                            }
                        }
                        }
                    });
                    // Creating the alert dialog and Displaying it
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }
    }


    // Loads the attendance list for the current token
    class TheTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String response = null;
            try {
                response = EntityUtils.toString(new DefaultHttpClient().execute(new HttpPost
                        ("https://192.168.1.7/school-api/index.php/student_attendance/?token="+token)).getEntity());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(String response){
            super.onPostExecute(response);
            progres.setVisibility(View.GONE);
            alert.setVisibility(View.GONE);
            // null when the server was not reached
            String responseBody2 = response == null ? "" : response;
            Toast.makeText(StudentAttendanceDemo.this, responseBody2,Toast.LENGTH_LONG).show();
            JSONArray jsonarray = null;
            try {
                // The body must be a top-level JSON array; the empty string or an object throws
                // here, so the lists are cleared only after a successful parse and a bad response
                // keeps the previous rows.
                jsonarray = new JSONArray(responseBody2);
                // a refresh lists the students anew
                std_id.clear();
                std_name.clear();
                std_sts.clear();
                allStdid.clear();
                allStatus.clear();
                int lenarray=jsonarray.length();
                for(int i=0;i<lenarray;i++){
                    // A failure on one entry shows the error views and moves on to the next; those
                    // views are hidden again once the adapter is set below.
                    try {
                        JSONObject jsonObj = jsonarray.getJSONObject(i);
                        std_id.add(jsonObj.getString("std_id").toString());
                        std_name.add(jsonObj.getString("std_name").toString());
                        // optString gives the empty string when std_sts is missing, so that
                        // student starts with a blank status.
                        std_sts.add(jsonObj.optString("std_sts"));
                        allStdid.add(jsonObj.getString("std_id"));
                        allStatus.add(jsonObj.optString("std_sts"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        error.setVisibility(View.VISIBLE);
                        erroralert.setVisibility(View.VISIBLE);
                    }

                }
                // Built from the lists just refilled, so the count shown in total equals the
                // number of entries read, e.g. 30 entries show "30".
                adapter= new BaseAdapter2(StudentAttendanceDemo.this, std_id, std_name,std_sts);
                lv.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                erroralert.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                lv.setAdapter(adapter);
                String tot = String.valueOf(lv.getAdapter().getCount());
                total.setText(tot);
                // a tap marks the student present, absent or on leave
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> l, View v, final int position, long id) {
                        final String[] items = {"Present","Absent","Leave"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(StudentAttendanceDemo.this);
                        builder.setTitle(Html.fromHtml("<font color='#004480'>Attendance Status</font>"));
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // The first letter of the choice is the stored code: Present gives
                                // "P", Absent "A", Leave "L". Choosing Leave on the third row sets
                                // index 2 of both lists to "L", since the row position matches the
                                // order entries were read in.
                                std_sts.set(position, items[item].substring(0, 1));
                                allStatus.set(position, items[item].substring(0, 1));
                                allPos.add(String.valueOf(position));
                                // The submit button becomes visible after the first change and
                                // stays visible.
                                button.setVisibility(View.VISIBLE);
                            }
                        });
                        builder.create().show();
                    }
                });
            }
            catch (JSONException e) {
                e.printStackTrace();
                error.setVisibility(View.VISIBLE);
                erroralert.setVisibility(View.VISIBLE);
            }
        }
    }

}
