/*
 * Lets the user pick a Class-Exam-Session, and optionally a section and a group, from pop-up lists
 * loaded from the server. It then fetches that exam's results and counts them into totals, a pass
 * rate and grade counts shown on screen. The chosen codes live in ecid, secid and grpid: each
 * pop-up writes one of them, submitRes sends all three, and refresh clears them. A preferences
 * flag named "saved" is set to "1" when a close-system-dialogs broadcast arrives, and is cleared
 * when the user leaves by back. onStart reads it and starts PinLoginSquare1 when it is "1".
 */
package com.project.itlab.pathshalaapp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

// Result statistics of a Class-Exam-Session (optionally one section and group): how many students
// passed, failed or were absent, the pass rate and how many got each grade.
public class ResultStatistics extends AppCompatActivity {

    /**
     * Each Examlist call sets this to its dialog's list, and ReadJSON fills whichever list is
     * stored here when its response arrives.
     */
    private ListView lv;
    TextView cls, sec, grp;
    /**
     * Exams of the open pop-up. Examlist replaces it with a new empty list each time, ReadJSON
     * fills it, and a tap reads it by position.
     */
    ArrayList<ProductExamList> arrayList;
    /**
     * token, scl_name and pub_chk come from intent extras; savedpage holds the flag that onStart
     * reads from preferences.
     */
    String token, scl_name, pub_chk, savedpage;
    /**
     * An empty string means not chosen. An empty ecid makes submitRes refuse, while empty section
     * and group codes are still sent as empty parameters.
     */
    private String ecid = "", secid = "", grpid = "";

    /**
     * Kept as a field so onDestroy unregisters the same receiver that onCreate registered.
     */
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_statistics);

        Typeface font = Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf");

        token = getIntent().getStringExtra("token");
        scl_name = getIntent().getStringExtra("scl_name");
        pub_chk = getIntent().getStringExtra("pub_chk");

        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(scl_name);

        cls = (TextView) findViewById(R.id.cls);
        cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pub_chk is passed on as the exam request's publish_check parameter.
                new Examlist().showdialog(ResultStatistics.this, "Select Exam", pub_chk);
            }
        });
        sec = (TextView) findViewById(R.id.sec);
        sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key "section" picks both the JSON array and the section_code/section_name
                // fields, and passing sec makes a tap store the code in secid.
                new Codename().showdialog(ResultStatistics.this, "Choose Section", "section", sec);
            }
        });
        grp = (TextView) findViewById(R.id.grp);
        grp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Codename().showdialog(ResultStatistics.this, "Choose Group", "group", grp);
            }
        });

        Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRes();
            }
        });

        Button refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets labels and codes to their unchosen state, so submit is refused until an
                // exam is picked again; statistics already shown stay on screen.
                cls.setText("Select Class-Exam-Session");
                sec.setText("Select Section");
                grp.setText("Select Group");
                ecid = "";
                secid = "";
                grpid = "";
            }
        });

        TextView backing = (TextView) findViewById(R.id.backing);
        backing.setTypeface(font);
        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back control clears the flag, so a later return does not start
                // PinLoginSquare1. commit writes synchronously, so the flag is stored before
                // finish closes the screen.
                SharedPreferences preferences = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("page", false);
                editor.putString("saved", "");
                editor.commit();
                finish();
            }
        });

        // While this screen exists, any close-system-dialogs broadcast (for example, pressing the
        // home key) stores "1", which makes onStart start PinLoginSquare1 when the user comes
        // back.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    SharedPreferences preferences = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("page", true);
                    editor.putString("saved", "1");
                    editor.commit();
                }
            }
        };
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        // Clears the flag the same way as the back control. super closes the screen first, but the
        // preferences are still written after it.
        super.onBackPressed();
        SharedPreferences preferences = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("page", false);
        editor.putString("saved", "");
        editor.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences saved_page = getSharedPreferences("savedpage", MODE_PRIVATE);
        // A missing key counts as "0", so a first visit never redirects; only a stored "1" does.
        if (saved_page.contains("saved"))
            savedpage = saved_page.getString("saved", "");
        if (!saved_page.contains("saved")) {
            savedpage = "0";
        }
        // Example: home key pressed, receiver stores "1", user returns, and onStart starts
        // PinLoginSquare1 over this screen. The flag is not cleared in this method.
        if (savedpage.equals("1")) {
            Intent log = new Intent(getBaseContext(), PinLoginSquare1.class);
            startActivity(log);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate; a receiver left registered after
        // destruction leaks the activity.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    public void submitRes() {
        // Only the exam is required. The section and group codes go out even when empty, as
        // section_code=&group_code=.
        if (ecid.equals("")) {
            Toast.makeText(this, "Please Select a Class-Exam-Session", Toast.LENGTH_LONG).show();
        } else {
            // ReadJSON3 writes the statistics into the screen's text fields when the response
            // arrives.
            new ReadJSON3().execute("https://203.0.113.10/pathshala_2011_app/result/result_statistics?token=" + token
                    + "&exam_class_id=" + ecid + "&section_code=" + secid + "&group_code=" + grpid);
        }
    }

    // Exams
    class ReadJSON extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread. A failed request returns "", so the JSONObject parse in
            // onPostExecute throws, is caught, and leaves the list empty.
            return new RequestHandler().sendGetRequest(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject jsonobj = new JSONObject(content);
                JSONArray jsonArray = jsonobj.getJSONArray("exam_records");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    // Ten fields are read per exam. A row missing any of these keys throws
                    // JSONException, which ends the loop, so that row and the rows after it are
                    // dropped.
                    arrayList.add(new ProductExamList(explrObject.getString("exam_class_id"), explrObject.getString("exam_id"), explrObject.getString("class_code"), explrObject.getString("exam_combine_or_not"), explrObject.getString("custom_exam_name"), explrObject.getString("total_pmark"), explrObject.getString("individual_pmark"), explrObject.getString("class_name"), explrObject.getString("session_code"), explrObject.getString("shift_code")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is set even after a parse error, so the pop-up shows whatever rows were
            // added before the failure, possibly none.
            CustomListAdapterExam adapter = new CustomListAdapterExam(getApplicationContext(), R.layout.class_list_item, arrayList);
            lv.setAdapter(adapter);
        }
    }

    // Sections or groups: the school_info list under key ("section" or "group")
    class ReadJSONCodes extends AsyncTask<String, Integer, String> {
        /**
         * key names both the array inside school_info and the prefix of its fields: "group" reads
         * group_code and group_name.
         */
        private final String key;
        private final ArrayList<ProductClass> codes;
        private final ListView list;

        ReadJSONCodes(String key, ArrayList<ProductClass> codes, ListView list) {
            this.key = key;
            this.codes = codes;
            this.list = list;
        }

        @Override
        protected String doInBackground(String... params) {
            return new RequestHandler().sendGetRequest(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject jsonobj = new JSONObject(content);
                // Expects a shape like {"school_info": {"section": [{"section_code": …,
                // "section_name": …}]}}; any other shape throws and the list stays empty.
                JSONArray jsonArray = jsonobj.getJSONObject("school_info").getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    // ProductClass holds the code as its first argument and the name as its
                    // second, which Codename reads back through getID and getClassName.
                    codes.add(new ProductClass(explrObject.getString(key + "_code"), explrObject.getString(key + "_name")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CustomListAdapterClass adapter = new CustomListAdapterClass(getApplicationContext(), R.layout.class_list_item, codes);
            list.setAdapter(adapter);
        }
    }

    // Results of the chosen exam, counted into the statistics
    class ReadJSON3 extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return new RequestHandler().sendGetRequest(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            // Counts start at zero on every response, so a failed or empty response shows all
            // zeros and a rate of 0.00%.
            int total = 0, passed = 0, failed = 0, absent = 0;
            int apc = 0, ac = 0, amc = 0, bc = 0, cc = 0, dc = 0, fc = 0;
            try {
                JSONObject jsonobj = new JSONObject(content);
                JSONArray jsonArray = jsonobj.getJSONArray("result_info");
                // A row missing pass_status or letter_grade throws and ends the loop; counts from
                // earlier rows are still shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String pass_status = object.getString("pass_status");
                    String letter_grade = object.getString("letter_grade");
                    total = total + 1;

                    // pass_status is compared as text: "1" passed, "0" failed, "2" absent. Any
                    // other value is counted only in total, so passed + failed + absent can be
                    // less than total.
                    if (pass_status.equals("1")) {
                        passed = passed + 1;
                    } else if (pass_status.equals("0")) {
                        failed = failed + 1;
                    } else if (pass_status.equals("2")) {
                        absent = absent + 1;
                    }

                    // Grades must match exactly; a grade outside these seven strings adds to no
                    // grade count.
                    if (letter_grade.equals("A+")) {
                        apc = apc + 1;
                    } else if (letter_grade.equals("A")) {
                        ac = ac + 1;
                    } else if (letter_grade.equals("A-")) {
                        amc = amc + 1;
                    } else if (letter_grade.equals("B")) {
                        bc = bc + 1;
                    } else if (letter_grade.equals("C")) {
                        cc = cc + 1;
                    } else if (letter_grade.equals("D")) {
                        dc = dc + 1;
                    } else if (letter_grade.equals("F")) {
                        fc = fc + 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Example: 45 passed out of 60 gives (float) 45 * 100 / 60 = 75.0, shown as "75.00%".
            // The cast applies before the multiply and divide, so the result is not truncated.
            // With total 0 the rate stays 0 and no division happens.
            float rate = 0;
            if (total > 0) {
                rate = (float) passed * 100 / total;
            }

            ((TextView) findViewById(R.id.total)).setText("" + total);
            ((TextView) findViewById(R.id.passed)).setText("" + passed);
            ((TextView) findViewById(R.id.failed)).setText("" + failed);
            ((TextView) findViewById(R.id.absent)).setText("" + absent);
            ((TextView) findViewById(R.id.pass_rate)).setText(String.format(Locale.US, "%.2f", rate) + "%");
            ((TextView) findViewById(R.id.ap)).setText("" + apc);
            ((TextView) findViewById(R.id.a)).setText("" + ac);
            ((TextView) findViewById(R.id.am)).setText("" + amc);
            ((TextView) findViewById(R.id.b)).setText("" + bc);
            ((TextView) findViewById(R.id.c)).setText("" + cc);
            ((TextView) findViewById(R.id.d)).setText("" + dc);
            ((TextView) findViewById(R.id.f)).setText("" + fc);
        }
    }

    /**
     * Fills class_list_item rows with each exam's exam-class id and name.
     */
    public class CustomListAdapterExam extends ArrayAdapter<ProductExamList> {
        int resource;

        public CustomListAdapterExam(Context context, int resource, ArrayList<ProductExamList> objects) {
            super(context, resource, objects);
            this.resource = resource;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled row; a reused row just gets its two text
            // fields overwritten.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(resource, null, true);
            }
            ProductExamList exam = getItem(pos);
            ((TextView) convertView.findViewById(R.id.id)).setText(exam.getE_c_id());
            ((TextView) convertView.findViewById(R.id.txtName)).setText(exam.getE_name());
            return convertView;
        }
    }

    /**
     * Each call builds a new dialog and list and starts a fresh request, so reopening the pop-up
     * fetches the exams again. The dialog appears at once and fills in when ReadJSON finishes.
     */
    public class Examlist {
        public void showdialog(AppCompatActivity activity, String msg, String pub_chk) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(msg);

            // lv and arrayList must be replaced before the request starts, because ReadJSON fills
            // these fields when it returns.
            lv = (ListView) dialog.findViewById(R.id.listView);
            arrayList = new ArrayList<>();
            new ReadJSON().execute("https://203.0.113.10/pathshala_2011_app/exam/index/?token=" + token + "&publish_check=" + pub_chk);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // position indexes arrayList, and it matches the rows because the adapter was
                    // built on this same list.
                    ecid = arrayList.get(position).getE_c_id();
                    cls.setText(arrayList.get(position).getE_name());
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    // Picks a section or a group into its label; its code goes to secid or grpid
    public class Codename {
        /**
         * Unlike Examlist, the list and its rows are local to each call and handed to
         * ReadJSONCodes, so the section and group pop-ups share no state.
         */
        public void showdialog(AppCompatActivity activity, String msg, String key, final TextView label) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_class_list);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(msg);

            ListView list = (ListView) dialog.findViewById(R.id.listView);
            final ArrayList<ProductClass> codes = new ArrayList<>();
            new ReadJSONCodes(key, codes, list).execute("https://203.0.113.10/pathshala_2011_app/information/school_info/?token=" + token);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // The target is chosen by reference: sec stores into secid, and any other
                    // label (here grp) stores into grpid.
                    if (label == sec) {
                        secid = codes.get(position).getID();
                    } else {
                        grpid = codes.get(position).getID();
                    }
                    // The label shows the name, while only the code goes into the results request.
                    label.setText(codes.get(position).getClassName());
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
