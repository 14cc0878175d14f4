/*
 * Fetches one student's routine for a given exam and lists one row per subject with its formatted
 * date and time. onCreate reads the student's identifiers from the "studentdata" preferences and
 * exam_id from the Intent, then getData runs a GET request on a background AsyncTask. When the
 * request completes, onPostExecute stores the response in JSON_STRING_CAT and calls
 * showJSON_category on the main thread. That method parses the "result" array into dataModels,
 * toggles the "no data" layout, and only then configures the RecyclerView with the inner adapter
 * and spacing decoration. The adapter reads the same dataModels list, so row count follows its
 * size.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_student_view_exam_routine extends AppCompatActivity {

    private String exam_id = "";
    private String current_status_info_id = "";
    private String student_registration_code = "";

    private String student_name = "";
    private String class_name = "";
    private String section_name = "";
    private String shift_name = "";
    private String roll_number = "";
    private String img_src = "";
    private String school_id = "";

    /**
     * getData appends school_id, student_registration_code and exam_id to this base, separated by
     * slashes.
     */
    private String routine_url = "https://203.0.113.10/pathshala_2011_app/information/get_specific_student_exam_routine/";

    /**
     * Filled by showJSON_category and shared by reference with the adapter, which reads rows from
     * it directly.
     */
    private ArrayList<String_student_exam_routine> dataModels = new ArrayList<>();

    private RecyclerView.Adapter adapter;
    private RecyclerView mList;
    private LinearLayoutManager linearLayoutManager;
    private DividerItemDecoration dividerItemDecoration;
    private ImageView toolbar_back;
    private LinearLayout nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_view_exam_routine);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SharedPreferences prefs = getSharedPreferences("studentdata", MODE_PRIVATE);
        if (prefs.contains("current_status_info_id")) {
            current_status_info_id = prefs.getString("current_status_info_id", "");
        }
        if (prefs.contains("student_name")) {
            student_name = prefs.getString("student_name", "");
        }
        if (prefs.contains("class_name")) {
            class_name = prefs.getString("class_name", "");
        }
        if (prefs.contains("section_name")) {
            section_name = prefs.getString("section_name", "");
        }
        if (prefs.contains("shift_name")) {
            shift_name = prefs.getString("shift_name", "");
        }
        if (prefs.contains("roll_number")) {
            roll_number = prefs.getString("roll_number", "");
        }
        if (prefs.contains("img_src")) {
            img_src = prefs.getString("img_src", "");
        }
        if (prefs.contains("school_id")) {
            school_id = prefs.getString("school_id", "");
        }
        if (prefs.contains("student_registration_code")) {
            student_registration_code = prefs.getString("student_registration_code", "");
            // school_id has already been read above, so the toast shows the stored school id
            // whenever a registration code is stored.
            Toast.makeText(Activity_student_view_exam_routine.this,school_id, Toast.LENGTH_SHORT).show();
        }

        Intent intent = getIntent();
        // Null when the extra is absent; concatenation then writes "null" into the request path.
        exam_id = intent.getStringExtra("exam_id");


        toolbar_back = findViewById(R.id.toolbar_back);

        mList = findViewById(R.id.main_list);

        nodata = findViewById(R.id.nodata);

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A fresh list before fetching means the rows come only from this response.
        dataModels = new ArrayList<>();
        getData();
    }

    /**
     * Hand-off between the background task and the parser: written in onPostExecute and read in
     * showJSON_category.
     */
    private String JSON_STRING_CAT;

    private void getData() {
        class GetJSON extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, which is why showJSON_category can update
                // views directly.
                JSON_STRING_CAT = result;
                showJSON_category();
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler();
                // Runs off the main thread; with school "5", registration code "R1" and exam "12"
                // the request goes to get_specific_student_exam_routine/5/R1/12.
                String s = rh.sendGetRequest(routine_url + school_id + "/" + student_registration_code+"/"+exam_id);

                return s;
            }
        }

        GetJSON gj = new GetJSON();
        gj.execute();
    }

    public void showJSON_category() {

        try {

            JSONArray jsonArray;
            JSONObject result = new JSONObject(JSON_STRING_CAT);

            jsonArray = result.getJSONArray("result");

            // Every element needs all seven keys; a missing one makes getString throw, jumping to
            // the catch while rows already added stay in the list.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobject = jsonArray.getJSONObject(i);

                dataModels.add(new String_student_exam_routine(
                        jsonobject.getString("name"),
                        jsonobject.getString("class"),
                        jsonobject.getString("roll"),
                        jsonobject.getString("exam_name"),
                        jsonobject.getString("exam_date"),
                        jsonobject.getString("subject_name"),
                        jsonobject.getString("subject_code")));

            }

            // A successful response with an empty array still shows the "no data" layout.
            if (jsonArray.length() == 0) {
                nodata.setVisibility(View.VISIBLE);
            } else {
                nodata.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure also shows the "no data" layout, but execution continues below so
            // the list is still set up with any rows parsed before the failure.
            nodata.setVisibility(View.VISIBLE);
        }

        // The adapter is built only after parsing, over the same dataModels list, so its count
        // equals the rows parsed.
        adapter = new CustomAdapterGetUserSkill(dataModels, getApplicationContext());
        adapter.notifyDataSetChanged();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        dividerItemDecoration = new DividerItemDecoration(mList.getContext(),
                linearLayoutManager.getOrientation());
        mList.setHasFixedSize(true);
        mList.setItemViewCacheSize(20);
        mList.setLayoutManager(linearLayoutManager);
        mList.scrollToPosition(0);
        // Adds a bottom gap of 25 pixels under every row, the last row included.
        mList.addItemDecoration(new VerticalSpaceItemDecoration(25));
        mList.setAdapter(adapter);

    }

    public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<CustomAdapterGetUserSkill.ViewHolder> {

        private Context context;

        private ArrayList<String_student_exam_routine> list;

        public CustomAdapterGetUserSkill(ArrayList<String_student_exam_routine> data_set, Context context) {
            this.context = context;
            this.list = data_set;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView sub_name;
            public TextView exam_date;
            public TextView exam_time;

            public ViewHolder(View v) {
                super(v);
                sub_name = v.findViewById(R.id.sub_name);
                exam_date = v.findViewById(R.id.exam_date);
                exam_time = v.findViewById(R.id.exam_time);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the context given to the constructor, which showJSON_category passes
            // as the application context.
            View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_student_view_exam_routine, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions, so an item's id changes if rows are inserted before it.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so a holder is reused only
            // for the same position.
            return position;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

            String_student_exam_routine obj = this.list.get(i);

            viewHolder.sub_name.setText(obj.getSubject_name());

            // Expects "yyyy-MM-dd HH:mm:ss"; the date is shown with the pattern "dd MMM, yyyy" and
            // the time separately.
            String inputString = obj.getExam_date();
            Date date = new Date();
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // If parsing fails, date keeps its initial value from new Date(), so the row shows
                // the current date and time.
                date = inputFormat.parse(inputString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
            // Twelve-hour clock with an AM/PM marker: a stored time of 14:30:00 is shown as 02:30
            // PM.
            DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            String formattedDate = dateFormat.format(date);
            String formattedTime = timeFormat.format(date);
            viewHolder.exam_date.setText(formattedDate);
            viewHolder.exam_time.setText(formattedTime);
        }

        @Override
        public int getItemCount() {
            // Follows the shared list's current size.
            return this.list.size();
        }
    }

    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int verticalSpaceHeight;

        public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so the first row has no gap above it.
            outRect.bottom = verticalSpaceHeight;
        }
    }
}
