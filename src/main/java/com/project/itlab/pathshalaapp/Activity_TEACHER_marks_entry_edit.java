/*
 * Lets a teacher or admin pick an exam, a section and a group from lists fetched from a server,
 * then opens the subject list for marks entry with those picks as intent extras. Each picker opens
 * a dialog and starts an AsyncTask that downloads JSON through readURL. The task fills a shared
 * ArrayList and binds it to a shared ListView field; a tap on a row writes the chosen ids into
 * activity fields that submitRes reads later. Login details come from the comma-separated "user"
 * string in the myloginapp preferences. A broadcast receiver and onStart share the savedpage
 * preferences, so that after system dialogs close (as on a home or recents press) the next start
 * sends the user to the PIN screen.
 */
package com.project.itlab.pathshalaapp;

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
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All picker state lives in fields of the activity, and the inner dialog classes and AsyncTasks
 * are non-static so that they read and write those fields directly.
 */
public class Activity_TEACHER_marks_entry_edit extends AppCompatActivity {

    /**
     * Set from the split login string in onCreate, where token may be replaced by a field of that
     * string, overriding the intent extra.
     */
    private String token, name, teacher_code, des, schl_name, uid, scl_id, school;
    /**
     * The class, section, shift, session and group codes are read only from a 16-field teacher
     * login, and a stored "0" becomes an empty string.
     */
    private String res, class_code, section_code, shift_code, session_code, group_code, teach_id;
    /**
     * Rows for the exam picker. It is recreated before each fetch and indexed by list position on
     * a tap, so it has to stay the same list that the adapter wraps.
     */
    ArrayList<ProductExamList> arrayList;
    /**
     * Section rows, filled by ReadJSON1 and read by position when a section is tapped.
     */
    ArrayList<ProductClass> arrayList1;
    /**
     * Group rows, filled by ReadJSON2 and read by position when a group is tapped.
     */
    ArrayList<ProductClass> arrayList2;
    /**
     * Each is set by its picker dialog before the matching AsyncTask starts, because onPostExecute
     * binds its adapter to whatever this field holds when the download ends.
     */
    private ListView lv, lv1, lv2;
    private String internet, out_net, in_net, sum_net, today_net, received, sent;
    private String date, formattedDate, answer, day, total_int, male;
    private CircleImageView dp;
    private String savedpage, finalToken, finalOutput;
    /**
     * Baseline byte counts subtracted from the TrafficStats totals. When they are left at 0, the
     * device's whole running total counts as usage.
     */
    private float mStartRX = 0;
    private float mStartTX = 0;
    /**
     * Running totals in MB, added to each new reading before it is stored.
     */
    private float total_internet = 0;
    private float total_sent = 0;
    private float total_receive = 0;
    private String pub_chk = "";
    private Timer timer;
    private String[] loginFields;
    private BroadcastReceiver mReceiver;
    /**
     * counter goes up in onStart and down in onPause.
     */
    private int count1, counter;
    private EditText text;
    private String response, td;
    private TextView cls, sec, grp;
    /**
     * Current choices from the three pickers, read by submitRes. An empty ecid means that no exam
     * has been picked yet, and that blocks submission.
     */
    private String clsname = "", session = "", shift = "", ename = "", ecid = "", secid = "", grpid = "", clscode = "";
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private String date_net = "1";
    private String today_login = "0";
    private int male_count = 0;
    private int female_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_marks_entry_edit);

        // Icon font from the app assets, applied to the backing text view so that its text draws
        // as a glyph.
        Typeface font = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");

        // pub_chk chooses the publish_check value that the exam picker sends to the server, and
        // submitRes passes it on to the next screen.
        token = getIntent().getStringExtra("token");
        schl_name = getIntent().getStringExtra("scl_name");
        pub_chk = getIntent().getStringExtra("pub_chk");

        TextView mToolBarTextView = (TextView) findViewById(R.id.toolbar_title);
        mToolBarTextView.setText(schl_name);

        TextView des2 = (TextView) findViewById(R.id.scl_name);
        TextView des1 = (TextView) findViewById(R.id.des);

        // The launching intent has to supply pub_chk, since equals is called on it directly here
        // and in Examlist.
        if (pub_chk.equals("0")){
            des2.setText("Exam & Result");
            des1.setText("পরীক্ষা ও ফলাফল");
        }

        SharedPreferences prefs = getSharedPreferences("myloginapp", MODE_PRIVATE);

        // An empty or missing "user" skips all parsing, and token then stays as the intent extra.
        if (!prefs.getString("user", "").isEmpty()) {
            res = prefs.getString("user", "");
            // Indexes 1 to 6 are read for every role, so the stored string needs at least seven
            // comma-separated fields.
            loginFields = res.split(",");
            name = loginFields[1];
            des = loginFields[2];
            teacher_code = loginFields[3];
            uid = loginFields[4];
            scl_id = loginFields[5];
            school = loginFields[6];

            // Teacher logins hold either 16 fields, with the class assignment at 10 to 14 and the
            // token last at 15, or 11 fields with the token at 10. Any other length leaves token
            // as the intent extra.
            if (des.equals("teacher") || des.equals("Teacher")) {
                if (loginFields.length == 16) {
                    class_code = loginFields[10];
                    section_code = loginFields[11];
                    // "0" means no section is assigned and becomes "", so that later code can test
                    // for emptiness. Shift, session and group below follow the same rule.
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
                    token = loginFields[15];
                }
                if (loginFields.length == 11) {
                    token = loginFields[10];
                }
            }

            // Admin logins keep the token at index 10.
            if (des.equals("admin") || des.equals("Admin")) {
                token = loginFields[10];
            }

        }

        // Builds a 20-character random string from this alphabet, then turns it into its character
        // codes joined by ", ".
        String chars = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";
        int len = 20;
        String password = "";
        // Each pass adds one character, so the loop runs exactly len times, for i from 1 to 20.
        for (int i = 1; i <= len; i++) {

            Random rnd = new Random();

//            nextInt(bound) returns a value from 0 up to, but excluding, the bound
//            (here, the length of the chars string).
            int index = rnd.nextInt(chars.length());
            password = password + chars.charAt(index);

        }

        // Example: "aB" gives "97, 66, ", and the substring below drops the last two characters to
        // give "97, 66".
        StringBuilder sb1 = new StringBuilder();
        char[] passwordChars = password.toCharArray();
        for (char c : passwordChars) {
            sb1.append((int) c +
                    ", ");
        }
        String codes = sb1.toString();
        String output = codes.substring(0, codes.length() - 2);

        cls = (TextView) findViewById(R.id.cls);
        // Opens the exam picker. pub_chk is passed through so that it picks the publish_check
        // value of the request.
        cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Examlist o = new Examlist();
                o.showdialog(Activity_TEACHER_marks_entry_edit.this, "Select Exam", pub_chk);
            }
        });

        sec = (TextView) findViewById(R.id.sec);
        // Secname ignores the heading argument and sets its own "Choose Section" title.
        sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Secname p = new Secname();
                p.showdialog(Activity_TEACHER_marks_entry_edit.this, "");
            }
        });

        grp = (TextView) findViewById(R.id.grp);
        grp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Groupname gn = new Groupname();
                gn.showdialog(Activity_TEACHER_marks_entry_edit.this, "");
            }
        });

        Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // submitRes goes on only after an exam has been picked.
                submitRes();
            }
        });

        Button refresh = (Button) findViewById(R.id.refresh);
        // Resets the three labels and ids. clsname, session, shift, ename and clscode keep their
        // last values, but with ecid empty, submitRes stops at its toast until a new exam is
        // picked.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cls.setText("Select Class-Exam-Session");
                sec.setText("Select Section");
                grp.setText("Select Group");
                ecid = "";
                secid = "";
                grpid = "";
            }
        });

        ImageView menu = (ImageView) findViewById(R.id.menu);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Bottom-sheet menu built from menu_main. The switch maps each item id to a screen
                // or to the logout dialog.
                new BottomSheet.Builder(Activity_TEACHER_marks_entry_edit.this).title("Pathshala App").icon(R.mipmap.ic_launcher).grid()
                        .sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Passes finalToken and finalOutput as the key and ascii extras, along
                            // with the login details read in onCreate.
                            case R.id.issue_list:
                                String key = finalToken;
                                String ascii = finalOutput;
                                Intent gotodetails = new Intent(getBaseContext(), Activity_teacher_teacher_attendance.class);
                                gotodetails.putExtra("key", key);
                                gotodetails.putExtra("ascii", ascii);
                                gotodetails.putExtra("appid", "042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                                gotodetails.putExtra("token", token);
                                gotodetails.putExtra("post", des);
                                gotodetails.putExtra("teach_id", teacher_code);
                                gotodetails.putExtra("teach_name", name);
                                gotodetails.putExtra("school", school);
                                startActivity(gotodetails);
                                break;
                            case R.id.task_list:
                                Intent gotodetails13 = new Intent(getBaseContext(), Activity_TEACHER_student_attendance.class);
                                gotodetails13.putExtra("token", token);
                                gotodetails13.putExtra("school", school);
                                startActivity(gotodetails13);
                                break;
                            // Starts this same screen again as a new activity, with pub_chk "1".
                            case R.id.vis_report:
                                Intent gotodetails12 = new Intent(getBaseContext(), Activity_TEACHER_marks_entry_edit.class);
                                gotodetails12.putExtra("token", token);
                                gotodetails12.putExtra("scl_name", school);
                                gotodetails12.putExtra("pub_chk", "1");
                                startActivity(gotodetails12);
                                break;
                            // Opens ResultExamOptions with pub_chk "0".
                            case R.id.team:
                                Intent gotodetails1147 = new Intent(getBaseContext(), ResultExamOptions.class);
                                gotodetails1147.putExtra("token", token);
                                gotodetails1147.putExtra("scl_name", school);
                                gotodetails1147.putExtra("pub_chk", "0");
                                startActivity(gotodetails1147);
                                break;
                            case R.id.logout:
                                Logout popUp1 = new Logout();
                                popUp1.showDialog(Activity_TEACHER_marks_entry_edit.this, "");
                                break;
                        }
                    }
                }).show();

            }
        });

        TextView backing = (TextView) findViewById(R.id.backing);
        backing.setTypeface(font);
        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag that onStart checks before closing, so this exit does not count
                // as leaving the app.
                SharedPreferences settings = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("page", false);
                editor.putString("saved", "");
                editor.commit();
                finish();
            }
        });

        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the user presses home or opens recents, so
        // the receiver uses it to mark that the app was left.
        IntentFilter s_intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                    /* Flag the page so that onStart asks for the PIN again */
                    SharedPreferences settings = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("page", true);
                    editor.putString("saved", "1");
                    editor.commit();

                }
            }
        };

        // Registered for the whole life of the activity and paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(mReceiver, s_intentFilter);
    }

    /**
     * Runs on the AsyncTask background threads. It returns the whole response body with a newline
     * after each line. On any exception it prints the trace and returns what was read so far,
     * possibly "", which then makes the caller's JSON parse fail and leaves its list short or
     * empty.
     */
    private String readURL(String url) {

        StringBuilder sb = new StringBuilder();
        try {

            URL u = new URL(url);
            URLConnection urlConn = u.openConnection();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {

                sb.append(line + "\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();

    }

    @Override
    public void onBackPressed() {
        // Clears the flag after the default back handling, so a back press, unlike a home press,
        // does not lead to the PIN screen.
        super.onBackPressed();

        SharedPreferences settings = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("page", false);
        editor.putString("saved", "");
        editor.commit();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts starts up here and pauses down in onPause.
        counter++;

        SharedPreferences sp = getSharedPreferences("savedpage", MODE_PRIVATE);
        // A missing key counts as "0". Only the receiver's "1" opens the PIN screen, and the ""
        // written by back or backing does not.
        if (sp.contains("saved")) {
            savedpage = sp.getString("saved", "");
        }

        if (!sp.contains("saved")) {
            savedpage = "0";
        }

        if (savedpage.equals("1")) {
            // PinLoginSquare1 is started on top of this screen each time the flag reads "1" at
            // start.
            Intent go = new Intent(getBaseContext(), PinLoginSquare1.class);
            startActivity(go);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        counter--;

    }

    @Override
    protected void onDestroy() {
        // Matches registerReceiver in onCreate. Without it the system reports a leaked receiver
        // when the activity is destroyed.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Adapter for the exam picker. Each row shows the exam-class id and the exam name of one
     * ProductExamList.
     */
    public class CustomListAdapterExam extends ArrayAdapter<ProductExamList> {

        View view;
        private TextView taskname, taskdet, enddate, proname, status;
        private TextView taskid;
        Context context;
        int resource;
        ArrayList<ProductExamList> products = new ArrayList<ProductExamList>();

        public CustomListAdapterExam(Context context, int resource, ArrayList<ProductExamList> products) {
            super(context, resource, products);
            this.products = products;
            this.context = context;
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, so inflation happens only for new rows. The
            // view lookups below still run on every call.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.class_list_item, null, true);
            }
            taskid = (TextView) convertView.findViewById(R.id.id);

            ProductExamList product = getItem(position);

            String e_c_id = product.getE_c_id();
            taskid.setText(e_c_id);

            try {
                taskname = (TextView) convertView.findViewById(R.id.txtName);
                // Encoding to UTF-8 and decoding back returns the same text. The catch cannot
                // fire, since every Java runtime must support UTF-8.
                byte ptext[] = product.getE_name().getBytes("UTF-8");
                String value = new String(ptext, "UTF-8");
                taskname.setText(value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Fetches the exam list. doInBackground runs readURL off the main thread, and onPostExecute
     * parses and binds back on the UI thread.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {

            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(content);
                // Expects an object holding an "exam_records" array whose records carry all ten
                // string keys below. A missing key throws, which ends the loop but keeps the rows
                // added so far.
                JSONArray myResponseArray = jsonObj.getJSONArray("exam_records");

                ProductExamList p;
                for (int i = 0; i < myResponseArray.length(); i++) {
                    JSONObject myResponse = myResponseArray.getJSONObject(i);
                    // The argument order must match the ProductExamList constructor, since the
                    // picker reads these values back through its getters.
                    arrayList.add(p = new ProductExamList(myResponse.getString("exam_class_id"), myResponse.getString("exam_id"), myResponse.getString("class_code"), myResponse.getString("exam_combine_or_not"), myResponse.getString("custom_exam_name"), myResponse.getString("total_pmark"), myResponse.getString("individual_pmark"), myResponse.getString("class_name"), myResponse.getString("session_code"), myResponse.getString("shift_code")));
                    arrayList.get(i).getE_c_id();
                    arrayList.get(i).getE_name();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter is built even after a parse error, so the dialog shows an empty or
            // partial list.
            CustomListAdapterExam adapter = new CustomListAdapterExam(getApplicationContext(), R.layout.class_list_item, arrayList);
            lv.setAdapter(adapter);

        }
    }

    /**
     * Copies the picker fields into locals and launches the subject list screen with them as
     * extras.
     */
    public void submitRes() {

        String token1 = token;
        String cls = ecid;
        String sec = secid;
        String grp = grpid;
        String cls_name = clsname;
        String ses = session;
        String sft = shift;
        String clscode = this.clscode;
        String exam = ename;

        // Only the exam choice is required. Empty section or group ids are passed on as "".
        if (cls.equals("")) {
            Toast.makeText(Activity_TEACHER_marks_entry_edit.this, "Please Select a Class-Exam-Session", Toast.LENGTH_LONG).show();
        } else {
            Intent gotodetails37 = new Intent(getBaseContext(), Activity_TEACHER_subject_list_for_marks_entry.class);
            gotodetails37.putExtra("token", token1);
            gotodetails37.putExtra("scl_name", schl_name);
            gotodetails37.putExtra("cls", cls);
            gotodetails37.putExtra("exam", exam);
            gotodetails37.putExtra("sec", sec);
            gotodetails37.putExtra("grp", grp);
            gotodetails37.putExtra("cls_name", cls_name);
            gotodetails37.putExtra("ses", ses);
            gotodetails37.putExtra("sft", sft);
            gotodetails37.putExtra("clscode", clscode);
            gotodetails37.putExtra("pub_chk", pub_chk);
            startActivity(gotodetails37);
        }

    }

    /**
     * Exam picker dialog. Each time it opens it also records network usage into the internet
     * preferences.
     */
    public class Examlist {

        public void showdialog(AppCompatActivity activity, String heading, String pub_chk) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(heading);

            // Stored in the shared lv field so that ReadJSON binds its adapter to this dialog's
            // list.
            lv = (ListView) dialog.findViewById(R.id.listView);

            // Only "1" and "0" start a request, and the value goes to the server as publish_check.
            if (pub_chk.equals("1")) {
                // A fresh list for each opening keeps rows from an earlier fetch from showing up
                // twice.
                arrayList = new ArrayList<>();
                // AsyncTask.execute has to be called on the main thread. runOnUiThread runs the
                // task start at once when already there and posts it otherwise.
                runOnUiThread(new Runnable() {
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/exam/index/?token=" + token + "&publish_check=1");
                    }
                });
            }

            if (pub_chk.equals("0")) {
                arrayList = new ArrayList<>();
                runOnUiThread(new Runnable() {
                    public void run() {
                        new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/exam/index/?token=" + token + "&publish_check=0");
                    }
                });
            }

            // Today's date as yyyy-MM-dd, the first field of the stored usage record.
            final Calendar calendar = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(calendar.getTime());

            // Usage is computed only when neither baseline equals TrafficStats.UNSUPPORTED.
            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {

                float rxBytes = (TrafficStats.getTotalRxBytes() - mStartRX);
                float txBytes = (TrafficStats.getTotalTxBytes() - mStartTX);

                // 1048576 bytes make one MB. Example: 1572864 received bytes give 1.5, which is
                // formatted as "1.500" and parsed back, so each reading is rounded to three
                // decimals.
                float receivedMb = rxBytes / 1048576.0F;
                float sentMb = txBytes / 1048576.0F;

                String receivedMbText = String.format(Locale.US, "%.3f", receivedMb);
                String sentMbText = String.format(Locale.US, "%.3f", sentMb);

                float downlode = Float.parseFloat(receivedMbText);
                float upload = Float.parseFloat(sentMbText);

                // Adds the running totals. Example: sent 0.250 and received 1.500 store
                // "date,0.250,1.500,1.750" as sent, received, sum.
                float receiveTotal = total_receive + downlode;
                float sentTotal = total_sent + upload;

                String sentText = String.format(Locale.US, "%.3f", sentTotal);
                String receivedText = String.format(Locale.US, "%.3f", receiveTotal);
                String sum = String.format(Locale.US, "%.3f", sentTotal + receiveTotal);

                // Overwrites the single "usage" entry each time, with "net" set to true.
                SharedPreferences settings = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + sum);
                editor.commit();

            } else {
                // Shown only when a baseline equals UNSUPPORTED. The picker dialog still opens
                // afterwards.
                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_marks_entry_edit.this);

                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            }

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes arrayList directly, because the adapter wraps this same
                    // list in the same order.
                    ecid = arrayList.get(position).getE_c_id();
                    ename = arrayList.get(position).getE_name();
                    clsname = arrayList.get(position).getClass_name();
                    session = arrayList.get(position).getSession();
                    shift = arrayList.get(position).getShift();
                    clscode = arrayList.get(position).getCls_code();
                    // cls here is the activity's label field. submitRes later reads ecid and the
                    // other fields set above.
                    cls.setText(ename);
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    /**
     * Fetches the school's sections for the section picker and binds them to lv1.
     */
    class ReadJSON1 extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {

            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(content);
                // Expects a "school_info" object holding a "section" array of objects with
                // section_code and section_name.
                JSONArray myResponseArray = jsonObj.getJSONObject("school_info").getJSONArray("section");

                ProductClass p;
                for (int i = 0; i < myResponseArray.length(); i++) {
                    JSONObject myResponse = myResponseArray.getJSONObject(i);
                    // The section code goes into the id slot of ProductClass and the name into the
                    // slot that getClassName returns for display.
                    arrayList1.add(p = new ProductClass(myResponse.getString("section_code"), myResponse.getString("section_name")));
                    arrayList1.get(i).getID();
                    arrayList1.get(i).getClassName();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList1);
            lv1.setAdapter(adapter);

        }
    }

    /**
     * Section picker dialog. It records network usage the same way as the exam picker.
     */
    public class Secname {

        public void showdialog(AppCompatActivity activity, String heading) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final Calendar calendar = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(calendar.getTime());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Section");

            // Shared lv1 field, set before the fetch so that ReadJSON1 binds to this dialog's
            // list.
            lv1 = (ListView) dialog.findViewById(R.id.listView);

            // A new list for each opening, so repeated openings do not stack rows.
            arrayList1 = new ArrayList<>();
            runOnUiThread(new Runnable() {
                public void run() {
                    new ReadJSON1().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                }
            });

            // Same usage computation and record format as in Examlist.
            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {

                float rxBytes = (TrafficStats.getTotalRxBytes() - mStartRX);
                float txBytes = (TrafficStats.getTotalTxBytes() - mStartTX);

                float receivedMb = rxBytes / 1048576.0F;
                float sentMb = txBytes / 1048576.0F;

                String receivedMbText = String.format(Locale.US, "%.3f", receivedMb);
                String sentMbText = String.format(Locale.US, "%.3f", sentMb);

                float downlode = Float.parseFloat(receivedMbText);
                float upload = Float.parseFloat(sentMbText);

                float receiveTotal = total_receive + downlode;
                float sentTotal = total_sent + upload;

                String sentText = String.format(Locale.US, "%.3f", sentTotal);
                String receivedText = String.format(Locale.US, "%.3f", receiveTotal);
                String sum = String.format(Locale.US, "%.3f", sentTotal + receiveTotal);

                SharedPreferences settings = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + sum);
                editor.commit();

            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_marks_entry_edit.this);

                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            }

            lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The local sec shadows the activity's label field, so the qualified this
                    // reference is needed to reach the label.
                    secid = arrayList1.get(position).getID();
                    String sec = arrayList1.get(position).getClassName();
                    Activity_TEACHER_marks_entry_edit.this.sec.setText(sec);
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    /**
     * Fetches the school's groups from the same school_info endpoint as sections, reading the
     * "group" array instead.
     */
    class ReadJSON2 extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {

            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(content);
                // Expects "school_info" to hold a "group" array of objects with group_code and
                // group_name.
                JSONArray myResponseArray = jsonObj.getJSONObject("school_info").getJSONArray("group");

                ProductClass p;
                for (int i = 0; i < myResponseArray.length(); i++) {
                    JSONObject myResponse = myResponseArray.getJSONObject(i);
                    arrayList2.add(p = new ProductClass(myResponse.getString("group_code"), myResponse.getString("group_name")));
                    arrayList2.get(i).getID();
                    arrayList2.get(i).getClassName();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, arrayList2);
            lv2.setAdapter(adapter);

        }
    }

    /**
     * Group picker dialog. It records network usage the same way as the exam picker.
     */
    public class Groupname {

        public void showdialog(AppCompatActivity activity, String heading) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final Calendar calendar = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(calendar.getTime());

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText("Choose Group");

            // Shared lv2 field, set before the fetch so that ReadJSON2 binds to this dialog's
            // list.
            lv2 = (ListView) dialog.findViewById(R.id.listView);

            // The section and group pickers request the same URL, and each keeps only its own
            // array.
            arrayList2 = new ArrayList<>();
            runOnUiThread(new Runnable() {
                public void run() {
                    new ReadJSON2().execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);
                }
            });

            // Same usage computation and record format as in Examlist.
            if (mStartRX != TrafficStats.UNSUPPORTED && mStartTX != TrafficStats.UNSUPPORTED) {

                float rxBytes = (TrafficStats.getTotalRxBytes() - mStartRX);
                float txBytes = (TrafficStats.getTotalTxBytes() - mStartTX);

                float receivedMb = rxBytes / 1048576.0F;
                float sentMb = txBytes / 1048576.0F;

                String receivedMbText = String.format(Locale.US, "%.3f", receivedMb);
                String sentMbText = String.format(Locale.US, "%.3f", sentMb);

                float downlode = Float.parseFloat(receivedMbText);
                float upload = Float.parseFloat(sentMbText);

                float receiveTotal = total_receive + downlode;
                float sentTotal = total_sent + upload;

                String sentText = String.format(Locale.US, "%.3f", sentTotal);
                String receivedText = String.format(Locale.US, "%.3f", receiveTotal);
                String sum = String.format(Locale.US, "%.3f", sentTotal + receiveTotal);

                SharedPreferences settings = getSharedPreferences("internet", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("net", true);
                editor.putString("usage", formattedDate + "," + sentText + "," + receivedText + "," + sum);
                editor.commit();

            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(Activity_TEACHER_marks_entry_edit.this);

                alert.setTitle("Uh Oh!");
                alert.setMessage("Your device does not support traffic stat monitoring.");
                alert.show();
            }

            lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The local grp shadows the activity's label field, so the qualified this
                    // reference is needed for setText.
                    grpid = arrayList2.get(position).getID();
                    String grp = arrayList2.get(position).getClassName();
                    Activity_TEACHER_marks_entry_edit.this.grp.setText(grp);
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    /**
     * Logout confirmation dialog. With setCancelable(false), only its buttons and the close icon
     * dismiss it.
     */
    public class Logout {

        public void showDialog(AppCompatActivity activity, String msg) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // This button only dismisses the dialog and clears nothing.
            Button off = (Button) dialog.findViewById(R.id.official);
            off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button per = (Button) dialog.findViewById(R.id.personal);
            per.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Empties "user", so the next onCreate on this screen skips login parsing and
                    // keeps the intent token.
                    SharedPreferences settings = getSharedPreferences("myloginapp", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("loggedin", false);
                    editor.putString("user", "");
                    editor.commit();

                    // Also resets the logdate and pinlogin preferences, so the saved PIN and login
                    // date are cleared before the login screen opens.
                    SharedPreferences settings1 = getSharedPreferences("logdate", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = settings1.edit();
                    editor1.putBoolean("activity_teacher_login", false);
                    editor1.putString("date", "");
                    editor1.commit();

                    SharedPreferences settings134 = getSharedPreferences("pinlogin", MODE_PRIVATE);
                    SharedPreferences.Editor editor134 = settings134.edit();
                    editor134.putBoolean("pinned", false);
                    editor134.putString("pin", "");
                    editor134.commit();

                    Intent gotolog = new Intent(Activity_TEACHER_marks_entry_edit.this, Activity_TEACHER_login.class);
                    startActivity(gotolog);
                    dialog.dismiss();
                }
            });

            // Close icon, which only dismisses the dialog.
            ImageView gone = (ImageView) dialog.findViewById(R.id.gone);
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
