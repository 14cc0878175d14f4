/*
 * Lets a user pick an exam, then optionally a section, group and subject, from pop-up lists, and
 * then fetches and shows a report of marks-entry counts per subject in the main list. Each pop-up
 * starts a background GET through readURL, and its AsyncTask parses the JSON reply into a list
 * field that backs the pop-up's ListView. The chosen codes are kept in the shared fields ecid,
 * secid, grpid and subid, which the pop-up click handlers write, the refresh button clears and
 * submitRes reads. Login details and the request token come from a comma-separated "user"
 * preference. A "savedpage" flag, set when system dialogs close, sends the user to a PIN screen on
 * the next onStart.
 */
package com.project.itlab.pathshalaapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cocosw.bottomsheet.BottomSheet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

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

public class MarksEntryReport extends AppCompatActivity {
    /**
     * cls, sec, grp and sub act as selector buttons: each opens a pop-up list and then shows the
     * name the user picked; tot_std, comp and incomp are summary labels.
     */
    private TextView tot_std,comp,incomp,cls,sec,grp,sub;
    private String response,finalOutput,finalToken;
    private String date_net = "1";
    private Timer timer;
    private int counter;
    private int count1;
    /**
     * In the shown code these stay 0, so each traffic check compares 0 against
     * TrafficStats.UNSUPPORTED and measures the device's total bytes rather than a delta from a
     * start point.
     */
    private float mStartRX = 0;
    private float mStartTX = 0;
    private float total_internet = 0;
    private float total_sent = 0;
    private float total_receive = 0;
    private String out_net,in_net,sum_net,today_net,internet,total_int,sent,received;
    /**
     * Selection state is shared by the dialogs, refresh and submitRes; ecid must be non-empty
     * before submitRes posts, while secid, grpid and subid may stay empty.
     */
    private String pub_chk = "", clsname="",session="",shift="",ename="",ecid="",secid="",grpid="",subid="";
    private String token,des,name,teach_id,uid,teacher_code,class_code,section_code,shift_code,session_code,group_code,res,scl_id,school,male,schl_name,clscode;
    /**
     * Holds the comma-separated "user" preference after splitting; which indices are read depends
     * on the designation at index 2 and on the field count.
     */
    private String[] loginFields;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    private BroadcastReceiver mReceiver;
    private String today_login = "0";
    private String td,formattedDate,day,date;
    private int male_count = 0,female_count=0;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private String savedpage;
    private TextView d1,d2,d3,d4,backing;
    private EditText text;
    private Button submit,refresh;
    private CircleImageView dp;
    private ListView listView,lv,lv1,lv2,lv3;
    /**
     * Backs the exam pop-up; Examlist replaces it with a new list each time it sends a request,
     * and ReadJSON fills it when the reply arrives.
     */
    ArrayList<ProductExamList> arrayList;
    /**
     * arrayList1, arrayList2 and arrayList3 back the section, group and subject pop-ups; each is
     * replaced when its dialog opens and filled by ReadJSON1, ReadJSON2 or ReadJSON3.
     */
    ArrayList<ProductClass> arrayList1;
    ArrayList<ProductClass> arrayList2;
    ArrayList<ProductClass> arrayList3;
    /**
     * Rows of the marks-entry report; submitRes builds a new list for each successful reply.
     */
    ArrayList<ProductMarksEntryRep> arrayList4;


    /**
     * Wires every view, reads the token from the intent and then from stored login data, and
     * registers the receiver that arms the PIN redirect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_marks_entry_report);

        // A single icon font from assets is shared by d1–d4 here and by the backing label further
        // down.
        Typeface font = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");
        d1 =(TextView) findViewById(R.id.d1);
        d2 =(TextView) findViewById(R.id.d2);
        d3 =(TextView) findViewById(R.id.d3);
        d4 =(TextView) findViewById(R.id.d4);
        d1.setTypeface(font);
        d2.setTypeface(font);
        d3.setTypeface(font);
        d4.setTypeface(font);

        tot_std = (TextView) findViewById(R.id.total_std);
        comp = (TextView) findViewById(R.id.comp);
        incomp = (TextView) findViewById(R.id.incomp);

        // pub_chk controls two things: the heading text set just below, and the publish_check
        // value the exam pop-up sends.
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        schl_name = intent.getStringExtra("scl_name");
        pub_chk = intent.getStringExtra("pub_chk");

        TextView toolbartext = (TextView) findViewById(R.id.toolbar_title);
        toolbartext.setText(schl_name);

        TextView scl_name = (TextView) findViewById(R.id.scl_name);
        TextView desText = (TextView) findViewById(R.id.des);
        // Only "0" replaces the layout's heading texts; any other value leaves them as the layout
        // defines them.
        if (pub_chk.equals("0")){
            desText.setText("(Marks Entry Report)");
            scl_name.setText("নম্বর প্রদানের রিপোর্ট");
        }


        // The stored record has the name at index 1, designation at 2, teacher code at 3, uid at
        // 4, school id at 5 and school at 6; an empty record skips this block and keeps the
        // intent's token.
        SharedPreferences prefs = getSharedPreferences("myloginapp", MODE_PRIVATE);
        if (!prefs.getString("user", "").isEmpty()) {
             res = prefs.getString("user", "");
             loginFields = res.split(",");
            name = loginFields[1];

             des = loginFields[2];
             teacher_code = loginFields[3];
             uid = loginFields[4];
             scl_id = loginFields[5];
            school = loginFields[6];
            if (des.equals("teacher") || des.equals("Teacher")) {
                // A 16-field teacher record carries class, section, shift, session and group codes
                // at 10–14 and the token at 15. Of the comparisons below, only the "0" checks
                // change a value (to empty); the comparisons against other numbers have empty
                // bodies.
                if (loginFields.length == 16) {
                    class_code = loginFields[10];
                    section_code = loginFields[11];
                    if (section_code.equals("0")) {
                        section_code = "";
                    }
                    if (section_code.equals("1")) {
                    }
                    if (section_code.equals("2")) {
                    }
                    if (section_code.equals("3")) {
                    }
                    if (section_code.equals("4")) {
                    }
                    if (section_code.equals("5")) {
                    }
                    if (section_code.equals("6")) {
                    }
                    if (section_code.equals("7")) {
                    }
                    if (section_code.equals("8")) {
                    }
                    shift_code = loginFields[12];
                    if (shift_code.equals("0")) {
                        shift_code = "";
                    }
                    if (shift_code.equals("1")) {
                    }
                    if (shift_code.equals("2")) {
                    }
                    session_code = loginFields[13];
                    if (session_code.equals("0")) {
                        session_code = "";
                    }
                    group_code = loginFields[14];
                    if (group_code.equals("0")) {
                        group_code = "";
                    }
                    if (group_code.equals("1")) {
                    }
                    if (group_code.equals("2")) {
                    }
                    if (group_code.equals("3")) {
                    }
                     // The stored token replaces the one from the intent extra, so later requests
                     // use the login record's token.
                     token = loginFields[15];
                }

                // An 11-field teacher record has no class codes and keeps its token at index 10.
                if (loginFields.length == 11) {
                     token = loginFields[10];

                }
            }
            // Admin records also read the token from index 10, so they need at least 11 fields.
            if (des.equals("admin") || des.equals("Admin")){
                 token = loginFields[10];
            }
        }
        // Random 20-character string and its comma-separated char codes; the result is not used
        String _CHAR = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";
        String pass = "";
        for(int i = 1; i <= 20; i++) {
            char c = _CHAR.charAt(new Random().nextInt(_CHAR.length()));
            pass += c;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : pass.toCharArray())
            sb.append((int)c).append(", ");
        String result = sb.toString();
        // Drops the final ", " separator; with 20 characters the loop always appends, so the
        // string is long enough. For example "97, 66, " becomes "97, 66".
        result = result.substring(0, result.length() - 2);
        // The exam pop-up receives pub_chk, which picks the publish_check value; choosing an exam
        // there also enables the subject selector.
        cls = (TextView) findViewById(R.id.cls);
        cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Examlist().showdialog(MarksEntryReport.this,"Select Exam",pub_chk);
            }
        });
        sec = (TextView) findViewById(R.id.sec);
        sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Secname().showdialog(MarksEntryReport.this,"");
            }
        });
        grp = (TextView) findViewById(R.id.grp);
        grp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Groupname().showdialog(MarksEntryReport.this,"");
            }
        });
        sub = (TextView) findViewById(R.id.sub);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Subject().showdialog(MarksEntryReport.this,"");
            }
        });
        // Must come after setOnClickListener, which makes the view clickable again. It keeps the
        // subject pop-up closed until an exam is picked, because that pop-up's request needs ecid.
        sub.setClickable(false);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRes();
            }
        });
        // Restores the four selector labels and clears the selected ids. The report list and the
        // subject selector's clickable state are left unchanged.
        refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cls.setText("Select Class-Exam-Session");
                sec.setText("Select Section");
                grp.setText("Select Group");
                sub.setText("Select Subject");

                ecid = "";
                secid = "";
                grpid = "";
                subid = "";
            }
        });

        listView = (ListView) findViewById(R.id.listView);

        ImageView menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each menu item opens another screen and passes on the token; vis_report sends
                // pub_chk "1" and team sends "0" to their targets.
                new BottomSheet.Builder(MarksEntryReport.this).title("Pathshala App").icon(R.mipmap.ic_launcher).grid().sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.vis_report:
                                String key = finalToken;
                                String ascii = finalOutput;
                                Intent i = new Intent(getBaseContext(), Activity_TEACHER_marks_entry_edit.class);
                                i.putExtra("token", token);
                                i.putExtra("scl_name", school);
                                i.putExtra("pub_chk", "1");
                                MarksEntryReport.this.startActivity(i);
                                break;
                            case R.id.task_list:
                                Intent j = new Intent(getBaseContext(), Activity_TEACHER_student_attendance.class);
                                j.putExtra("token", token);
                                j.putExtra("school", school);
                                MarksEntryReport.this.startActivity(j);
                                break;
                            case R.id.team:
                                Intent k = new Intent(getBaseContext(), ResultExamOptions.class);
                                k.putExtra("token", token);
                                k.putExtra("scl_name", school);
                                k.putExtra("pub_chk", "0");
                                MarksEntryReport.this.startActivity(k);
                                break;
                            case R.id.issue_list:
                                // finalToken and finalOutput are not assigned anywhere in this
                                // class, so the key and ascii extras carry whatever those fields
                                // hold, null here.
                                key = finalToken;
                                ascii = finalOutput;
                                Intent l = new Intent(getBaseContext(), Activity_teacher_teacher_attendance.class);
                                l.putExtra("key", key);
                                l.putExtra("ascii", ascii);
                                l.putExtra("appid", "042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                                l.putExtra("token", token);
                                l.putExtra("post", des);
                                l.putExtra("teach_id", teacher_code);
                                l.putExtra("teach_name", name);
                                l.putExtra("school", school);
                                MarksEntryReport.this.startActivity(l);

                                break;

                            case R.id.logout:
                                // Opens the confirmation dialog in Logout; nothing is cleared
                                // until its personal button is pressed.
                                new Logout().showDialog(MarksEntryReport.this, "");
                                break;
                        }
                    }
                }).show();
            }
        });



        // Clearing "saved" before finishing means the next onStart of a screen that checks this
        // flag will not redirect to the PIN screen.
        backing = (TextView) findViewById(R.id.backing);
        backing.setTypeface(font);
        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("page", false);
                editor.putString("saved","");
                editor.commit();
                finish();
            }
        });
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example when the
        // user presses Home, so leaving the app this way arms the PIN redirect by storing "1".
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    SharedPreferences settings = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("page", true);
                    editor.putString("saved","1");
                    editor.commit();
                }
            }
        };
        registerReceiver(mReceiver, filter);
    }

    /**
     * Reads the whole response body line by line, adding "\n" after each line. On any exception it
     * prints the trace and returns what it has read so far, often an empty string, which the
     * callers' JSONObject parsing then rejects with a JSONException.
     */
    private String readURL(String theUrl)
    {
        StringBuilder content = new StringBuilder();
        try
        {
            URL url = new URL(theUrl);
            URLConnection urlConnection = url.openConnection();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                content.append(line + "\n");
            }
            // Reached only when reading succeeds; on an exception the reader is not closed here.
            bufferedReader.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * super.onBackPressed finishes the activity first; the flag is cleared afterwards so a later
     * onStart does not open the PIN screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences settings = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("page", false);
        editor.putString("saved","");
        editor.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // counter goes up on each start and down on each pause.
        counter++;
        SharedPreferences prefs = getSharedPreferences("savedpage", MODE_PRIVATE);
        // Taken together, these two checks always set savedpage: to the stored value when the key
        // exists, or to "0" when it does not.
        if (prefs.contains("saved")) {
            savedpage = prefs.getString("saved", "");
        }
        if (!prefs.contains("saved")) {
            savedpage = "0";
        }
        // "1" is written only by mReceiver, so only a screen left through a system-dialogs close
        // brings up PinLoginSquare1 when it restarts.
        if (savedpage.equals("1")) {
            Intent intent = new Intent(getBaseContext(), PinLoginSquare1.class);
            this.startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        counter--;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super matches the registerReceiver call in onCreate; without it the
        // system reports a leaked receiver.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Fetches the exam list off the UI thread and fills arrayList on the UI thread, then binds it
     * to lv. Both fields are the ones Examlist set just before execute.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                // A missing key or bad JSON stops the loop; records already added remain, and the
                // adapter below is still set with them.
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.getJSONArray("exam_records");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    arrayList.add(
                            new ProductExamList(
                                    object.getString("exam_class_id"),
                                    object.getString("exam_id"),
                                    object.getString("class_code"),
                                    object.getString("exam_combine_or_not"),
                                    object.getString("custom_exam_name"),
                                    object.getString("total_pmark"),
                                    object.getString("individual_pmark"),
                                    object.getString("class_name"),
                                    object.getString("session_code"),
                                    object.getString("shift_code")
                            ));
                    String ec_id = arrayList.get(i).getE_c_id();
                    String e_name = arrayList.get(i).getE_name();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter wraps the same list the click handler indexes, so a clicked row's
            // position maps straight to its record.
            CustomListAdapterExam adapter = new CustomListAdapterExam(getApplicationContext(), R.layout.class_list_item, arrayList);

            lv.setAdapter(adapter);
        }
    }

    /**
     * Shows each exam record's exam-class id and its name in a class_list_item row; taskid and
     * taskname are overwritten on every getView call.
     */
    public class CustomListAdapterExam extends ArrayAdapter<ProductExamList> {
        ArrayList<ProductExamList> products;
        Context context;
        int resource;
        private TextView taskid;
        private TextView taskname;
        private TextView proname;
        private TextView enddate;
        private TextView status;
        private TextView taskdet;

        View v;

        public CustomListAdapterExam(Context context, int resource, ArrayList<ProductExamList> objects) {
            super(context,resource,objects);
            products = objects;
            this.context = context;
            this.resource = resource;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row when the ListView offers one; only a new row is inflated.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Always inflates class_list_item, whatever resource was passed to the
                // constructor, and with no parent view.
                convertView = inflater.inflate(R.layout.class_list_item, null, true);
            }
            taskid = (TextView) convertView.findViewById(R.id.id);
            ProductExamList product = getItem(position);
            String shortDetails = product.getE_c_id();
            taskid.setText(shortDetails);

            try {
                taskname = (TextView) convertView.findViewById(R.id.txtName);
                // Encoding to UTF-8 and decoding it again gives back the same text for any
                // well-formed string.
                byte[] bytes = product.getE_name().getBytes("UTF-8");
                String decoded = new String(bytes, "UTF-8");
                taskname.setText(decoded);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Builds the exam pop-up, starts the exam request, stores a traffic-usage record and shows the
     * dialog; the list fills in when ReadJSON's reply arrives.
     */
    public class Examlist {
        public void showdialog(final AppCompatActivity activity, String msg, final String pub_chk){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);

            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(msg);

            lv = (ListView) dialog.findViewById(R.id.listView);

            // The "1" and "0" branches differ only in the publish_check value sent. Any other
            // pub_chk sends no request, so lv never gets an adapter and the dialog stays empty.
            if (pub_chk.equals("1")){
                arrayList = new ArrayList<>();
                // showdialog is called from a click handler on the UI thread, so this Runnable
                // runs at once, and the AsyncTask starts on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String publish_chk = "1";

                        new MarksEntryReport.ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/exam/index/?token="+token+"&publish_check="+publish_chk);
                    }
                });
            }

            if (pub_chk.equals("0")){
                arrayList = new ArrayList<>();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String publish_chk = "0";
                        new MarksEntryReport.ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/exam/index/?token="+token+"&publish_check="+publish_chk);
                    }
                });
            }

            // Turns byte counts into MiB rounded to three decimals; for example 1,572,864 received
            // bytes give 1.500. With tx 0.250, usage stores "date,0.250,1.500,1.750". Here
            // formattedDate is the activity field, not a local date as in the other three dialogs.
            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                float rx = (float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024);
                rx = Float.parseFloat(String.format(Locale.US, "%.3f", rx));
                float tx = (float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024);
                tx = Float.parseFloat(String.format(Locale.US, "%.3f", tx));
                float sum = (total_sent + tx) + (total_receive + rx);
                String out = String.format(Locale.US, "%.3f", total_sent + tx);
                String in = String.format(Locale.US, "%.3f", total_receive + rx);
                String today = String.format(Locale.US, "%.3f", sum);
                SharedPreferences settings = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + out + "," + in + "," + today);
                editor.commit();
            } else {
                // Shown when either counter equals TrafficStats.UNSUPPORTED; the usage record is
                // then not written.
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(MarksEntryReport.this);
                dlgAlert.setTitle("Uh Oh!");
                dlgAlert.setMessage("Your device does not support traffic stat monitoring.");
                dlgAlert.show();
            }

            // Copies the chosen exam's id, name, class, session, shift and class code into the
            // shared fields that submitRes and the subject pop-up read, then unlocks the subject
            // selector.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ecid = arrayList.get(position).getE_c_id();
                    ename = arrayList.get(position).getE_name();
                    clsname = arrayList.get(position).getClass_name();
                    session = arrayList.get(position).getSession();
                    shift = arrayList.get(position).getShift();
                    clscode = arrayList.get(position).getCls_code();
                    cls.setText(ename);

                    sub.setClickable(true);

                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Same flow as Examlist but for sections: it fetches school_info and stores the chosen section
     * code in secid.
     */
    public class Secname {
        @SuppressLint("SimpleDateFormat")
        public void showdialog(final AppCompatActivity activity, String msg){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);

            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));

            // The local formattedDate hides the activity field and holds today's date as
            // yyyy-MM-dd for the usage record.
            Calendar currentdate = Calendar.getInstance();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            final String formattedDate = dateformat.format(currentdate.getTime());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Section");

            lv1 = (ListView) dialog.findViewById(R.id.listView);
            arrayList1 = new ArrayList<>();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new MarksEntryReport.ReadJSON1().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token);
                }
            });

            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                float rx = (float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024);
                rx = Float.parseFloat(String.format(Locale.US, "%.3f", rx));
                float tx = (float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024);
                tx = Float.parseFloat(String.format(Locale.US, "%.3f", tx));
                float sum = (total_sent + tx) + (total_receive + rx);
                String out = String.format(Locale.US, "%.3f", total_sent + tx);
                String in = String.format(Locale.US, "%.3f", total_receive + rx);
                String today = String.format(Locale.US, "%.3f", sum);
                SharedPreferences settings = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + out + "," + in + "," + today);
                editor.commit();
            } else {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(MarksEntryReport.this);
                dlgAlert.setTitle("Uh Oh!");
                dlgAlert.setMessage("Your device does not support traffic stat monitoring.");
                dlgAlert.show();
            }

            lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // secid takes the section code and sec shows its name; nothing else depends on
                    // the order of these picks.
                    secid = arrayList1.get(position).getID();
                    String name = arrayList1.get(position).getClassName();
                    sec.setText(name);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Reads the "section" array inside "school_info" and turns each entry into a code/name pair
     * for the section pop-up.
     */
    class ReadJSON1 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONObject schoolObject = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray = schoolObject.getJSONArray("section");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    arrayList1.add(
                            new ProductClass(
                                    object.getString("section_code"),
                                    object.getString("section_name")
                            ));
                    String ec_id = arrayList1.get(i).getID();
                    String e_name = arrayList1.get(i).getClassName();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList1);

            lv1.setAdapter(adapter);
        }
    }


    /**
     * Same flow as Secname, using the same school_info request, and stores the chosen group code
     * in grpid.
     */
    public class Groupname {
        @SuppressLint("SimpleDateFormat")
        public void showdialog(final AppCompatActivity activity, String msg){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);

            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));

            Calendar currentdate = Calendar.getInstance();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            final String formattedDate = dateformat.format(currentdate.getTime());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Group");

            lv2 = (ListView) dialog.findViewById(R.id.listView);
            arrayList2 = new ArrayList<>();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new MarksEntryReport.ReadJSON2().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token="+token);
                }
            });

            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                float rx = (float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024);
                rx = Float.parseFloat(String.format(Locale.US, "%.3f", rx));
                float tx = (float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024);
                tx = Float.parseFloat(String.format(Locale.US, "%.3f", tx));
                float sum = (total_sent + tx) + (total_receive + rx);
                String out = String.format(Locale.US, "%.3f", total_sent + tx);
                String in = String.format(Locale.US, "%.3f", total_receive + rx);
                String today = String.format(Locale.US, "%.3f", sum);
                SharedPreferences settings = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + out + "," + in + "," + today);
                editor.commit();
            } else {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(MarksEntryReport.this);
                dlgAlert.setTitle("Uh Oh!");
                dlgAlert.setMessage("Your device does not support traffic stat monitoring.");
                dlgAlert.show();
            }

            lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    grpid = arrayList2.get(position).getID();
                    String name = arrayList2.get(position).getClassName();
                    grp.setText(name);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Same parsing as ReadJSON1, but reads the "group" array into arrayList2.
     */
    class ReadJSON2 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONObject schoolObject = jsonObject.getJSONObject("school_info");
                JSONArray jsonArray = schoolObject.getJSONArray("group");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    arrayList2.add(
                            new ProductClass(
                                    object.getString("group_code"),
                                    object.getString("group_name")
                            ));
                    String ec_id = arrayList2.get(i).getID();
                    String e_name = arrayList2.get(i).getClassName();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList2);

            lv2.setAdapter(adapter);
        }
    }


    /**
     * Lists the subjects of the chosen exam; the request uses ecid, which is why sub is kept
     * unclickable until an exam is picked.
     */
    public class Subject {
        @SuppressLint("SimpleDateFormat")
        public void showdialog(final AppCompatActivity activity, String msg){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);

            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));

            Calendar currentdate = Calendar.getInstance();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            final String formattedDate = dateformat.format(currentdate.getTime());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Subject");

            lv3 = (ListView) dialog.findViewById(R.id.listView);
            arrayList3 = new ArrayList<>();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // ecid is read when the dialog opens, so picking another exam later needs the
                    // subject dialog to be opened again.
                    new MarksEntryReport.ReadJSON3().execute("https://203.0.113.10/pathshala_2011_app/exam/exam_subject_show?token="+token+"&exam_class_id="+ecid);
                }
            });

            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {
                float rx = (float) (TrafficStats.getTotalRxBytes() - mStartRX) / (1024 * 1024);
                rx = Float.parseFloat(String.format(Locale.US, "%.3f", rx));
                float tx = (float) (TrafficStats.getTotalTxBytes() - mStartTX) / (1024 * 1024);
                tx = Float.parseFloat(String.format(Locale.US, "%.3f", tx));
                float sum = (total_sent + tx) + (total_receive + rx);
                String out = String.format(Locale.US, "%.3f", total_sent + tx);
                String in = String.format(Locale.US, "%.3f", total_receive + rx);
                String today = String.format(Locale.US, "%.3f", sum);
                SharedPreferences settings = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + out + "," + in + "," + today);
                editor.commit();
            } else {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(MarksEntryReport.this);
                dlgAlert.setTitle("Uh Oh!");
                dlgAlert.setMessage("Your device does not support traffic stat monitoring.");
                dlgAlert.show();
            }

            lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Stores subject_code in subid, which submitRes sends as subject_group_id.
                    subid = arrayList3.get(position).getID();
                    String name = arrayList3.get(position).getClassName();
                    sub.setText(name);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Reads "subject_group_records" into arrayList3 as code/name pairs and binds them with the
     * subject row layout.
     */
    public class ReadJSON3 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.getJSONArray("subject_group_records");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    arrayList3.add(
                            new ProductClass(
                                    object.getString("subject_code"),
                                    object.getString("subject_name")
                            ));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.listview_marks_entry_subject_list, arrayList3);

            lv3.setAdapter(adapter);
        }
    }

    /**
     * Posts the current selection and shows the returned per-subject counts; only ecid is
     * required, and empty section, group or subject codes are sent as empty form fields.
     */
    public void submitRes() {
        String exam_class_id = ecid;
        String section_code = secid;
        String group_code = grpid;
        String subject_group_id = subid;
        // With no exam chosen, a toast is shown and no request is made.
        if(exam_class_id.equals("")){
            Toast.makeText(this, "Please Select a Class-Exam-Session", Toast.LENGTH_LONG).show();
        }else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("exam_class_id", exam_class_id));
            params.add(new BasicNameValuePair("section_code", section_code));
            params.add(new BasicNameValuePair("group_code", group_code));
            params.add(new BasicNameValuePair("subject_group_id", subject_group_id));


            // the request runs off the UI thread, the list is filled back on it
            new AsyncTask<Void, Integer, String>() {
                @Override
                protected String doInBackground(Void... none) {
                    try {
                        // Sends the four codes as a URL-encoded form body, with the token in the
                        // query string, and returns the body as text.
                        HttpClient httpclient = new DefaultHttpClient();
                        HttpPost httppost = new HttpPost("https://203.0.113.10/pathshala_2011_app/exam/" +
                                "marks_complete_report?token=" + token);
                        httppost.setEntity(new UrlEncodedFormEntity(params));
                        HttpResponse response = httpclient.execute(httppost);
                        return EntityUtils.toString(response.getEntity());
                    } catch (ClientProtocolException e) {
                        Log.e("ClientProtocol", "Log_tag");
                        e.printStackTrace();
                    } catch (IOException e) {
                        Log.e("Log_tag", "IOException");
                        e.printStackTrace();
                    }
                    // Any protocol or I/O failure ends here with null, which onPostExecute treats
                    // as "no reply".
                    return null;
                }

                @Override
                protected void onPostExecute(String the_string_response) {
                    // On a failed request the report list keeps whatever adapter it had before.
                    if (the_string_response == null) {
                        return;
                    }
                    arrayList4 = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(the_string_response);
                        JSONArray jsonArray = jsonObject.getJSONArray("entry_info");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Rows with an empty subject_group_name are dropped; for example, of
                            // three rows where one name is empty, two are shown. A missing key
                            // throws and ends the loop.
                            if (!object.getString("subject_group_name").equals("")) {
                                arrayList4.add(
                                        new ProductMarksEntryRep(
                                                object.getString("total_student"),
                                                object.getString("total_real_entry"),
                                                object.getString("total_incomplete"),
                                                object.getString("completed"),
                                                object.getString("subject_group_name")
                                        ));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The adapter is set even when no rows were parsed, so an empty or unreadable
                    // reply clears the rows shown before.
                    CustomListAdapterMarksRep adapter = new CustomListAdapterMarksRep(getApplicationContext(), R.layout.marks_rep_list_item, arrayList4);

                    listView.setAdapter(adapter);
                }
            }.execute();
        }

    }

    /**
     * Confirmation dialog that cannot be dismissed by tapping outside or pressing back; only the
     * personal button logs out, while official and the close icon simply dismiss it.
     */
    public class Logout {
        public void showDialog(final AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout);

            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));


            Button official = (Button) dialog.findViewById(R.id.official);
            official.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button personal = (Button) dialog.findViewById(R.id.personal);
            personal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored login record, the login date and the saved PIN, so the
                    // next onCreate of a screen reading "user" keeps the intent's token.
                    SharedPreferences settings = getSharedPreferences("myloginapp",MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("loggedin", false);
                    editor.putString("user", "");
                    editor.commit();

                    SharedPreferences settings1 = getSharedPreferences("logdate",MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = settings1.edit();
                    editor1.putBoolean("activity_teacher_login", false);
                    editor1.putString("date", "");
                    editor1.commit();

                    SharedPreferences settings2 = getSharedPreferences("pinlogin",MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = settings2.edit();
                    editor2.putBoolean("pinned", false);
                    editor2.putString("pin", "");
                    editor2.commit();

                    // Starts the login screen without finishing this activity, so it stays on the
                    // back stack.
                    Intent myintent = new Intent(getBaseContext(), Activity_TEACHER_login.class);
                    startActivity(myintent);
                    dialog.dismiss();
                }
            });
            ImageView gone = (ImageView)dialog.findViewById(R.id.gone);
            gone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
