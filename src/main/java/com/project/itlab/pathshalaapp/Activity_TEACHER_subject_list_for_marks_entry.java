/*
 * Lists the subjects of one exam class and lets an admin or teacher open the marks entry screen
 * for a chosen subject. onCreate reads the class, section, exam and related extras from the
 * launching intent. It then parses the comma-separated login record saved in the "myloginapp"
 * preferences to pick the role, the token and the request URL. It starts ReadJSON, which downloads
 * the JSON off the main thread through readURL and fills the list through
 * CustomListAdapterSublist, whose row click handler forwards the intent extras plus the chosen
 * subject's name and code to MarksEntry1. A broadcast receiver, onStart and the two back handlers
 * share the "savedpage" preferences: closing system dialogs marks the page so that the next start
 * opens PinLoginSquare1, while leaving through back clears that mark. A bottom-sheet menu links to
 * other screens and to a logout dialog that wipes the stored login state.
 */
package com.project.itlab.pathshalaapp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cocosw.bottomsheet.BottomSheet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_TEACHER_subject_list_for_marks_entry extends AppCompatActivity {

    /**
     * Subject rows parsed from the server response; ReadJSON.onPostExecute appends to it, and the
     * adapter is given this same list, which its row click handler also reads by position.
     */
    ArrayList<ProductSubList> arrayList;
    ListView lv;

    TextView scl_name, toolbar_title, alert;
    CircleImageView dp;
    EditText text;
    /**
     * Holds values from the intent and from the saved login record: cls, exam, sec, grp, shift,
     * session, clscode and pub_chk are forwarded unchanged to MarksEntry1, while scl_id,
     * teacher_code, group_code and section_code build the teacher URL. des starts as an empty
     * string, so every role test fails when no login record is stored.
     */
    private String url, male, in_net, out_net, total_int, sent, received, internet, sum_net, today_net, response, date, day, shift_code,
            class_code, section_code, session_code, group_code, savedpage,
            des = "", name, teacher_code, token,
            finalToken, finalOutput, uid, scl_id, cls, exam, answer, sec, schl_name, grp, cls_name, shift, session, clscode, teach_id, school, pub_chk;
    private int counter, count1;


    private float mStartRX = 0;
    private float mStartTX = 0;

    private float total_internet = 0, total_sent = 0, total_receive = 0;

    private String res, date_net = "1", formattedDate, today_login = "0";
    /**
     * Comma-split login record; it stays null when no user is saved, and each later read of it
     * sits behind a des test that then fails first.
     */
    private String[] loginFields;
    private int male_count = 0, female_count = 0;

    private String td;

    private Timer timer;
    private BroadcastReceiver receiver;
    ClipboardManager myClipboard;
    ClipData myClip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_subject_list_for_marks_entry);

        Typeface myfont = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");

        // A missing extra yields null; token is replaced below from the login record whenever a
        // role branch sets it.
        token = getIntent().getStringExtra("token");
        schl_name = getIntent().getStringExtra("scl_name");
        cls = getIntent().getStringExtra("cls");
        exam = getIntent().getStringExtra("exam");
        sec = getIntent().getStringExtra("sec");
        grp = getIntent().getStringExtra("grp");
        cls_name = getIntent().getStringExtra("cls_name");
        session = getIntent().getStringExtra("ses");
        shift = getIntent().getStringExtra("sft");
        clscode = getIntent().getStringExtra("clscode");
        pub_chk = getIntent().getStringExtra("pub_chk");


        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(schl_name);

        TextView examName = (TextView) findViewById(R.id.scl_name);
        examName.setText(exam);

        //---------------------Shared Preference permanent------------------------------------------------
        SharedPreferences shared = getSharedPreferences("myloginapp", MODE_PRIVATE);
        // A stored record must hold at least seven comma-separated fields, because indices 1 to 6
        // are read into name, des, teacher_code, uid, scl_id and school before any length check;
        // field 0 is not read here.
        boolean chk = !shared.getString("user", "").isEmpty();
        if (chk == true) {
            res = (shared.getString("user", ""));
            loginFields = res.split(",");

            name = loginFields[1];

            des = loginFields[2];

            teacher_code = loginFields[3];

            uid = loginFields[4];
            scl_id = loginFields[5];

            school = loginFields[6];


            // Teacher records come in two shapes told apart by field count. A 17-field record
            // carries class, section, shift, session and group codes at indices 10 to 15 and the
            // token at index 16. For section, shift, session and group, a code of "0" becomes an
            // empty string, which leaves that path segment empty.
            if (des.equals("teacher") || des.equals("Teacher")) {

                if (loginFields.length == 17) {

                    class_code = loginFields[10];

                    section_code = loginFields[12];
                    if (section_code.equals("0")) {
                        section_code = "";
                    }

                    if (section_code.equals("1"))
                        section_code = "1";
                    if (section_code.equals("2"))
                        section_code = "2";
                    if (section_code.equals("3"))
                        section_code = "3";
                    if (section_code.equals("4"))
                        section_code = "4";
                    if (section_code.equals("5"))
                        section_code = "5";
                    if (section_code.equals("6"))
                        section_code = "6";
                    if (section_code.equals("7"))
                        section_code = "7";
                    if (section_code.equals("8"))
                        section_code = "8";

                    shift_code = loginFields[13];

                    if (shift_code.equals("0")) {
                        shift_code = "";
                    }

                    if (shift_code.equals("1"))
                        shift_code = "1";
                    if (shift_code.equals("2"))
                        shift_code = "2";

                    session_code = loginFields[14];

                    if (session_code.equals("0")) {
                        session_code = "";
                    }

                    group_code = loginFields[15];

                    if (group_code.equals("0")) {
                        group_code = "";
                    }

                    if (group_code.equals("1"))
                        group_code = "1";
                    if (group_code.equals("2"))
                        group_code = "2";
                    if (group_code.equals("3"))
                        group_code = "3";

                    token = loginFields[16];
                    // Path-style request; for example scl_id 12, cls 5, teacher_code 7, an empty
                    // group and section 2 give ".../teacher_exam_subject/12/5/7//2", with the
                    // empty group leaving two adjacent slashes. cls here is the intent extra, not
                    // the class_code read from the record.
                    url = "https://203.0.113.10/pathshala_2011_app/exam/teacher_exam_subject/" + scl_id + "/" + cls + "/" + teacher_code + "/" + group_code + "/" + section_code;
                }

                // An 11-field teacher record keeps its token at index 10 and uses the same
                // query-style URL as an admin, sending the token and the exam class id.
                if (loginFields.length == 11) {
                    token = loginFields[10];
                    url = "https://203.0.113.10/pathshala_2011_app/exam/exam_subject_show?token=" + token + "&exam_class_id="+cls;
                }
            }

            // Admin records read the token at index 10 whatever their length, so they need at
            // least 11 fields.
            if (des.equals("admin") || des.equals("Admin")) {
                token = loginFields[10];
                url = "https://203.0.113.10/pathshala_2011_app/exam/exam_subject_show?token=" + token + "&exam_class_id="+cls;
            }

            //----------------------------------------------------------------------

        }

        // Builds a 20-character random string by drawing each character from the listed alphabet
        // with SecureRandom; it becomes finalToken and is sent as the "key" extra.
        String password = "";

        //------------For password generator---------------------------------------------------
        for (int i = 0; i < 20; i++) {

            String values = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";

            SecureRandom rnd = new SecureRandom();

            char ch = values.charAt(rnd.nextInt(values.length()));

            password = password + ch;
        }

        // Writes each character's numeric code followed by ", ", then cuts the last two
        // characters, so "aB" becomes "97, 66". The string always has 20 characters, so the cut
        // never runs past the start. The result becomes finalOutput, sent as the "ascii" extra.
        StringBuilder sb = new StringBuilder();
        for (char c : password.toCharArray()) {
            sb.append((int) c + ", ");
        }
        String result1 = sb.toString();

        String output = result1.substring(0, result1.length() - 2);
        //----------------------------------------------------------------------------------------

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = sdf.format(cal.getTime());

        // Splits the yyyy-MM-dd text, strips a leading zero from the day and parses both day and
        // month as integers.
        String[] separated = formattedDate.split("-");
        day = separated[2];
        String month = separated[1];
        int mon = Integer.parseInt(month);
        String year = separated[0];
        if (day.startsWith("0")) {
            day = day.substring(1);
        }

        Integer myday = Integer.parseInt(day);
        day = String.valueOf(myday);

        // When either the day or the month is a single digit, both are re-padded: "0" is prefixed
        // and, if that makes three characters, the first is dropped, so month 3 gives "03", month
        // 11 stays "11" and day "5" gives "05". Otherwise the month text and the unpadded day
        // already have two digits each and are joined as they are.
        if (myday == 1 || myday == 2 || myday == 3 || myday == 4 || myday == 5 || myday == 6 || myday == 7 || myday == 8 || myday == 9 || mon == 1 || mon == 2 || mon == 3 || mon == 4 || mon == 5 || mon == 6 || mon == 7 || mon == 8 || mon == 9) {
            String m = "0" + String.valueOf(mon);
            if (m.length() == 3) {
                m = m.substring(1);
            }
            String d = "0" + day;
            if (d.length() == 3) {
                d = d.substring(1);
            }

            formattedDate = year + "-" + m + "-" + d;
        } else {
            formattedDate = year + "-" + month + "-" + day;
        }

        lv = (ListView) findViewById(R.id.listView);
        arrayList = new ArrayList<>();


        // Repeats the URL choice for admins and 17-field teachers; des.equals is evaluated first,
        // so loginFields is not touched when no record was loaded.
        if (des.equals("admin") || des.equals("Admin")) {
            token = loginFields[10];
            url = "https://203.0.113.10/pathshala_2011_app/exam/exam_subject_show?token=" + token + "&exam_class_id="+cls;
        }

        if ((des.equals("teacher") || des.equals("Teacher")) && loginFields.length == 17) {
            url = "https://203.0.113.10/pathshala_2011_app/exam/teacher_exam_subject/" + scl_id + "/" + cls + "/" + teacher_code + "/" + group_code + "/" + section_code;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // url may still be null if no branch set it, for instance a teacher record of
                // another length or a missing login. readURL then fails inside its catch and
                // returns an empty string, which leaves the list empty.
                new ReadJSON().execute(url);

            }
        });


        // Kept in fields because the menu and row click listeners run later and read them from
        // there.
        finalToken = password;

        finalOutput = output;

        final LinearLayout tools2 = (LinearLayout) findViewById(R.id.taskmanage2);
        final LinearLayout tools3 = (LinearLayout) findViewById(R.id.taskmanage3);

        ImageView menu_click = (ImageView) findViewById(R.id.menu);

        menu_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each menu item id opens a screen with the current token and school name. pub_chk
                // is sent as "0" to ResultExamOptions and as "1" to the marks edit screen; any
                // unmatched id does nothing.
                new BottomSheet.Builder(Activity_TEACHER_subject_list_for_marks_entry.this).title("Pathshala App").icon(R.mipmap.ic_launcher).grid().sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        switch (which) {

                            case R.id.team:
                                Intent intent = new Intent(getBaseContext(), ResultExamOptions.class);
                                intent.putExtra("token", token);
                                intent.putExtra("scl_name", school);
                                intent.putExtra("pub_chk", "0");
                                startActivity(intent);

                                break;

                            case R.id.issue_list:
                                String key = finalToken;
                                String ascii = finalOutput;
                                // Besides the generated key and its numeric form, the teacher
                                // attendance screen gets a fixed appid string, the role, the
                                // teacher code and the name.
                                Intent inttask = new Intent(getBaseContext(), Activity_teacher_teacher_attendance.class);
                                inttask.putExtra("key", key);
                                inttask.putExtra("ascii", ascii);
                                inttask.putExtra("appid", "042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                                inttask.putExtra("token", token);
                                inttask.putExtra("post", des);
                                inttask.putExtra("teach_id", teacher_code);
                                inttask.putExtra("teach_name", name);
                                inttask.putExtra("school", school);
                                startActivity(inttask);

                                break;

                            case R.id.task_list:
                                // Student attendance receives only the token and the school name.
                                Intent interep = new Intent(getBaseContext(), Activity_TEACHER_student_attendance.class);
                                interep.putExtra("token", token);
                                interep.putExtra("school", school);
                                startActivity(interep);


                                break;

                            case R.id.logout:

                                // Opens the logout confirmation dialog built by the inner Logout
                                // class.
                                Logout logout = new Logout();
                                logout.showDialog(Activity_TEACHER_subject_list_for_marks_entry.this, "");

                                break;

                            case R.id.vis_report:

                                Intent int_repo = new Intent(getBaseContext(), Activity_TEACHER_marks_entry_edit.class);
                                int_repo.putExtra("token", token);
                                int_repo.putExtra("scl_name", school);
                                int_repo.putExtra("pub_chk", "1");

                                startActivity(int_repo);

                                break;

                            default:
                                break;
                        }
                    }
                }).show();
            }


        });

        TextView back = (TextView) findViewById(R.id.backing);
        back.setTypeface(myfont);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the "savedpage" mark before finishing, so the onStart check reads an
                // empty value and does not open PinLoginSquare1.
                SharedPreferences shardpref = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor = shardpref.edit();
                editor.putBoolean("page", false);
                editor.putString("saved", "");
                editor.commit();

                finish();
            }
        });

        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are dismissed, for example
        // when the Home key is pressed. The receiver then stores "saved" as "1", so the next
        // onStart opens the PIN screen.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    SharedPreferences.Editor sp;
                    sp = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE).edit();
                    sp.putBoolean("page", true);
                    sp.putString("saved", "1");
                    sp.commit();
                }
            }
        };
        // Stays registered for the activity's whole lifetime and is released in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the mark is then cleared with commit,
        // which writes synchronously before returning.
        super.onBackPressed();

        SharedPreferences shardpref = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor editor = shardpref.edit();
        editor.putBoolean("page", false);
        editor.putString("saved", "");
        editor.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        counter++;

        {

            // A missing "saved" key counts as "0", and only the value "1" opens PinLoginSquare1.
            // The value is not reset here, so every start repeats the redirect until a back
            // handler clears it.
            final SharedPreferences sharedpreferences3 = getSharedPreferences("savedpage", MODE_PRIVATE);
            if (sharedpreferences3.contains("saved")) {
                savedpage = (sharedpreferences3.getString("saved", ""));
            }

            if (!sharedpreferences3.contains("saved")) {
                savedpage = "0";
            }

            if (savedpage.equals("1")) {
                startActivity(new Intent(getBaseContext(), PinLoginSquare1.class));
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        counter--;

    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    /**
     * Reads the whole response body line by line, appending "\n" after each line. Any exception,
     * including a null or malformed URL or a network error, is printed, and whatever text was read
     * so far is returned, often an empty string.
     */
    private String readURL(String theUrl) {
        StringBuilder content = new StringBuilder();
        try {
            URL url = new URL(theUrl);
            URLConnection urlConnection = url.openConnection();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line;

            while ((line = bufferedReader.readLine()) != null) {
                content.append(line + "\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content.toString();
    }

    public class ReadJSON extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on the AsyncTask worker thread, since Android rejects network access on the
            // main thread; onPostExecute then runs on the UI thread with the returned text.
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {


                // Expects an object whose "subject_group_records" array holds items with string
                // fields "subject_code" and "subject_name". Empty or malformed content throws
                // JSONException, which is caught, so the list keeps whatever rows were added
                // before the failure.
                JSONObject jsonObject = new JSONObject(content);
                JSONArray metadataArray = jsonObject.getJSONArray("subject_group_records");

                for (int i = 0; i < metadataArray.length(); i++) {

                    JSONObject obj = metadataArray.getJSONObject(i);
                    String subject_code = obj.getString("subject_code");
                    String subject_name = obj.getString("subject_name");

                    arrayList.add(new ProductSubList(subject_code, subject_name));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter is built even after a parse failure, so the list view always gets an
            // adapter, possibly over an empty list; cls_name is handed in and stored as the
            // adapter's name.
            CustomListAdapterSublist adapter = new CustomListAdapterSublist(getApplicationContext(), R.layout.listview_marks_entry_subject_list, arrayList, cls_name);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {


                }
            });
        }
    }

    /**
     * Shows one row per subject and attaches to each row's std_list view the click handler that
     * opens MarksEntry1 for that subject.
     */
    public class CustomListAdapterSublist extends ArrayAdapter<ProductSubList> {
        View view;
        ArrayList<ProductSubList> products;
        Context context;
        int resource;
        String name;
        private TextView taskname, status, taskdet, proname, taskid, enddate;

        public CustomListAdapterSublist(Context context, int resource, ArrayList<ProductSubList> products, String name) {
            super(context, resource, products);

            this.products = products;
            this.context = context;
            this.resource = resource;
            this.name = name;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses convertView when the list recycles a row and inflates only when none is
            // given; the layout id is fixed here rather than read from the resource field.
            View view = convertView;

            if (view == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.listview_marks_entry_subject_list, null, true);
            }

            ProductSubList p = getItem(position);

            Typeface myfont = Typeface.createFromAsset(getContext().getAssets(), "fa-solid-900.ttf");

            try {
                taskname = (TextView) view.findViewById(R.id.subject);

                // Encodes the name to UTF-8 bytes and decodes them again before display; the
                // named-charset calls declare UnsupportedEncodingException, hence the catch.
                byte[] utf8 = p.getSubject_name().getBytes("UTF-8");

                // Now decode back to UTF-8.
                String s = new String(utf8, "UTF-8");

                taskname.setText(s);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            TextView list = (TextView) view.findViewById(R.id.std_list);

            // A new listener is attached on every getView call and captures this call's position,
            // so a recycled row opens the subject it currently shows.
            list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String sub = arrayList.get(position).getSubject_name();

                    final String subcode = arrayList.get(position).getSubject_code();

                    // Admins and teachers send identical extras. For teachers the three length
                    // tests cover every field count exactly once (16, any count other than 11,
                    // then 11), so each click starts MarksEntry1 once; any other role opens
                    // nothing.
                    if (des.equals("admin") || des.equals("Admin")) {

                        String key = finalToken;
                        String ascii = finalOutput;
                        Intent inttask = new Intent(getBaseContext(), MarksEntry1.class);
                        inttask.putExtra("key", key);
                        inttask.putExtra("ascii", ascii);
                        inttask.putExtra("appid", "042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                        inttask.putExtra("token", token);
                        inttask.putExtra("post", des);
                        inttask.putExtra("school", school);
                        inttask.putExtra("class", cls);
                        inttask.putExtra("section", sec);
                        inttask.putExtra("shift", shift);
                        inttask.putExtra("session", session);
                        inttask.putExtra("group", grp);
                        inttask.putExtra("exam", exam);
                        inttask.putExtra("sub", sub);
                        inttask.putExtra("clscode", clscode);
                        inttask.putExtra("subcode", subcode);
                        inttask.putExtra("pub_chk", pub_chk);
                        startActivity(inttask);
                    }

                    if (des.equals("teacher") || des.equals("Teacher")) {

                        if (loginFields.length == 16) {
                            String key = finalToken;
                            String ascii = finalOutput;
                            Intent inttask = new Intent(getBaseContext(), MarksEntry1.class);
                            inttask.putExtra("key", key);
                            inttask.putExtra("ascii", ascii);
                            inttask.putExtra("appid", "042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                            inttask.putExtra("token", token);
                            inttask.putExtra("post", des);
                            inttask.putExtra("school", school);
                            inttask.putExtra("class", cls);
                            inttask.putExtra("section", sec);
                            inttask.putExtra("shift", shift);
                            inttask.putExtra("session", session);
                            inttask.putExtra("group", grp);
                            inttask.putExtra("exam", exam);
                            inttask.putExtra("sub", sub);
                            inttask.putExtra("clscode", clscode);
                            inttask.putExtra("subcode", subcode);
                            inttask.putExtra("pub_chk", pub_chk);
                            startActivity(inttask);
                        } else if (loginFields.length != 11) {
                            String key = finalToken;
                            String ascii = finalOutput;
                            Intent inttask = new Intent(getBaseContext(), MarksEntry1.class);
                            inttask.putExtra("key", key);
                            inttask.putExtra("ascii", ascii);
                            inttask.putExtra("appid", "042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                            inttask.putExtra("token", token);
                            inttask.putExtra("post", des);
                            inttask.putExtra("school", school);
                            inttask.putExtra("class", cls);
                            inttask.putExtra("section", sec);
                            inttask.putExtra("shift", shift);
                            inttask.putExtra("session", session);
                            inttask.putExtra("group", grp);
                            inttask.putExtra("exam", exam);
                            inttask.putExtra("sub", sub);
                            inttask.putExtra("clscode", clscode);
                            inttask.putExtra("subcode", subcode);
                            inttask.putExtra("pub_chk", pub_chk);
                            startActivity(inttask);
                        }


                        if (loginFields.length == 11) {
                            String key = finalToken;
                            String ascii = finalOutput;
                            Intent inttask = new Intent(getBaseContext(), MarksEntry1.class);
                            inttask.putExtra("key", key);
                            inttask.putExtra("ascii", ascii);
                            inttask.putExtra("appid", "042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                            inttask.putExtra("token", token);
                            inttask.putExtra("post", des);
                            inttask.putExtra("school", school);
                            inttask.putExtra("class", cls);
                            inttask.putExtra("section", sec);
                            inttask.putExtra("shift", shift);
                            inttask.putExtra("session", session);
                            inttask.putExtra("group", grp);
                            inttask.putExtra("exam", exam);
                            inttask.putExtra("sub", sub);
                            inttask.putExtra("clscode", clscode);
                            inttask.putExtra("subcode", subcode);
                            inttask.putExtra("pub_chk", pub_chk);
                            startActivity(inttask);
                        }


                    }

                }
            });
            return view;
        }
    }

    /**
     * Builds a title-less, non-cancelable dialog with a transparent window background, so the back
     * key and outside touches are ignored and only its buttons or the close image dismiss it.
     */
    public class Logout {
        public void showDialog(AppCompatActivity activity, String msg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Button cancel = (Button) dialog.findViewById(R.id.official);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button logout = (Button) dialog.findViewById(R.id.personal);
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    {
                        // Logging out resets three preference files (the saved login record, the
                        // stored login date and the PIN), then opens the teacher login screen and
                        // closes the dialog; this activity itself is not finished.
                        SharedPreferences shardpref = getSharedPreferences("myloginapp", MODE_PRIVATE);
                        SharedPreferences.Editor editor = shardpref.edit();
                        editor.putBoolean("loggedin", false);
                        editor.putString("user", "");
                        editor.commit();

                        SharedPreferences shardpref1 = getSharedPreferences("logdate", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = shardpref1.edit();
                        editor1.putBoolean("activity_teacher_login", false);
                        editor1.putString("date", "");
                        editor1.commit();

                        SharedPreferences shardpref3 = getSharedPreferences("pinlogin", MODE_PRIVATE);
                        SharedPreferences.Editor editor3 = shardpref3.edit();
                        editor3.putBoolean("pinned", false);
                        editor3.putString("pin", "");
                        editor3.commit();

                        Intent intent = new Intent(Activity_TEACHER_subject_list_for_marks_entry.this, Activity_TEACHER_login.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }

                }
            });

            ImageView logout1 = (ImageView) dialog.findViewById(R.id.gone);
            logout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

}
