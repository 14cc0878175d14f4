/*
 * Lists a student's exams so that one can be picked to view its routine. onCreate reads the
 * student's identifiers from the "studentdata" preferences, shows the school name from the intent
 * and calls getData. getData's background task requests the exam list with a trailing "/0" segment
 * and passes the reply to showJSON_category on the UI thread. That method parses the "result"
 * array into dataModels, sets the no-data view and attaches the adapter. The adapter shows each
 * exam's name with its start and end dates, colours the circle by row, and opens the routine
 * screen with the exam class id.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_student_view_exam_list_for_routine extends AppCompatActivity {

    /**
     * Each stays the empty string when preferences lack its key, which leaves an empty segment in
     * the request path.
     */
    private String current_status_info_id="", student_name="", class_name="",
            section_name="",shift_name="",
            roll_number="",img_src="",school_id="";

    private ImageView toolbar_back;

    /**
     * Appended to by showJSON_category and read by the adapter through the same reference, so the
     * two always agree on the rows.
     */
    private ArrayList<String_student_exam_list> dataModels;
    private RecyclerView.Adapter adapter;
    private RecyclerView mList;
    private DividerItemDecoration dividerItemDecoration;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Base path; getData adds school_id, current_status_info_id and "/0", while the test view
     * shows it without the final "/0".
     */
    private String exam_list_url="https://203.0.113.10/pathshala_2011_app/exam/all_exam_list/";
    private TextView test;
    /**
     * Response body stored by onPostExecute for showJSON_category to parse.
     */
    private String JSON_STRING_CAT;
    private LinearLayout nodata;

    /**
     * Pixel gap that VerticalSpaceItemDecoration adds below each row.
     */
    private static final int VERTICAL_ITEM_SPACE = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_view_exam_list_for_routine);

        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // These keys must be written by an earlier screen.
        SharedPreferences prefs = getSharedPreferences("studentdata", MODE_PRIVATE);
        if (prefs.contains("current_status_info_id"))
            current_status_info_id = prefs.getString("current_status_info_id", "");

        if (prefs.contains("student_name"))
            student_name = prefs.getString("student_name", "");

        if (prefs.contains("class_name"))
            class_name = prefs.getString("class_name", "");

        if (prefs.contains("section_name"))
            section_name = prefs.getString("section_name", "");

        if (prefs.contains("shift_name"))
            shift_name = prefs.getString("shift_name", "");

        if (prefs.contains("roll_number"))
            roll_number = prefs.getString("roll_number", "");

        if (prefs.contains("img_src"))
            img_src = prefs.getString("img_src", "");

        if (prefs.contains("school_id"))
            school_id = prefs.getString("school_id", "");


        toolbar_back = findViewById(R.id.toolbar_back);
        test = findViewById(R.id.test);
        nodata = findViewById(R.id.nodata);
        mList = findViewById(R.id.exam_list);

        test.setText(exam_list_url+school_id+"/"+current_status_info_id);
        TextView school_name = findViewById(R.id.school_name);
        // The school name is only displayed here. It is not kept in a field, and row clicks do not
        // forward it.
        school_name.setText(getIntent().getStringExtra("school_name"));

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be created before getData, because the parse that follows the reply adds rows to
        // it.
        dataModels= new ArrayList<>();
        getData();

    }

    /**
     * The GET runs in doInBackground on a worker thread; onPostExecute returns to the UI thread
     * before showJSON_category updates views.
     */
    private void getData() {
        class GetJSON extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSON_STRING_CAT = s;
                showJSON_category();
            }

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler();

                // For example, school_id "12" and status id "34" request
                // ".../all_exam_list/12/34/0".
                String s = rh.sendGetRequest(exam_list_url+school_id+"/"+current_status_info_id+"/0");

                return s;
            }
        }
        GetJSON gj = new GetJSON();
        gj.execute();
    }

    /**
     * Parses the reply and builds the list. getString throws JSONException on any missing key, so
     * each of the 23 keys must appear in every object of "result".
     */
    public void showJSON_category() {

        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT);
            JSONArray result = jsonObject.getJSONArray("result");

            // Kept outside the loop so that afterwards it holds the array length; 0 means an empty
            // array and shows the no-data view.
            int i=0;
            for (i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);

                dataModels.add(new String_student_exam_list(
                        jo.getString("exam_class_id"),
                        jo.getString("exam_id"),
                        jo.getString("class_code"),
                        jo.getString("exam_class_active_status"),
                        jo.getString("session_code"),
                        jo.getString("shift_code"),
                        jo.getString("exam_class_doc"),
                        jo.getString("exam_class_dom"),
                        jo.getString("exam_combine_or_not"),
                        jo.getString("custom_exam_name"),
                        jo.getString("examclass_status"),
                        jo.getString("total_pmark"),
                        jo.getString("individual_pmark"),
                        jo.getString("institute_code"),
                        jo.getString("exam_class_creator"),
                        jo.getString("exam_name"),
                        jo.getString("class_name"),
                        jo.getString("session_name"),
                        jo.getString("username"),
                        jo.getString("user_full_name"),
                        jo.getString("shift_name"),

                        jo.getString("start_date"),
                        jo.getString("end_date")
                ));

            }

            if(i==0)
            {
                nodata.setVisibility(View.VISIBLE);
            }
            else
                nodata.setVisibility(View.GONE);


        } catch (JSONException e) {
            // Reached for an unparsable body, a missing "result" key or a row missing a field.
            // Rows parsed before the failure remain in dataModels and are still displayed, with
            // the no-data view visible too.
            e.printStackTrace();
            nodata.setVisibility(View.VISIBLE);
        }

        // Runs after both the success and the JSONException path, so the RecyclerView always gets
        // an adapter, even with no rows.
        adapter = new CustomAdapterGetUserSkill(dataModels, getApplicationContext());
        adapter.notifyDataSetChanged();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dividerItemDecoration = new DividerItemDecoration(mList.getContext(), linearLayoutManager.getOrientation());
        mList.setHasFixedSize(true);
        mList.setItemViewCacheSize(20);
        mList.setLayoutManager(linearLayoutManager);
        mList.scrollToPosition(0);
        mList.addItemDecoration(new VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE));
        mList.setAdapter(adapter);




    }


    /**
     * Adds the same gap under every item by setting only outRect.bottom.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int verticalSpaceHeight;

        public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = verticalSpaceHeight;
        }

    }
    /**
     * Binds each exam row to its name, start and end dates, a circle colour chosen by position,
     * and a click that opens the routine screen.
     */
    public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<CustomAdapterGetUserSkill.ViewHolder> {
        private ArrayList<String_student_exam_list> list;
        private Context context;

        public CustomAdapterGetUserSkill(ArrayList<String_student_exam_list> list, Context context) {
            this.context = context;
            this.list = list;
        }

        @Override
        public CustomAdapterGetUserSkill.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View listItem = layoutInflater.inflate(R.layout.recyclerview_student_exam_list, parent, false);
            CustomAdapterGetUserSkill.ViewHolder viewHolder = new CustomAdapterGetUserSkill.ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final String_student_exam_list exam = list.get(position);

            holder.exam_name.setText(exam.getCustom_exam_name());

            // The dates are shown exactly as the server sent them; they were stored as plain
            // strings with no parsing.
            holder.exam_start_date.setText(exam.getStart_date());
            holder.exam_end_date.setText(exam.getEnd_date());

            holder.total_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exam class id is passed, under the key "exam_id"; no school name
                    // goes with it.
                    Intent startIntent = new Intent(getBaseContext(), Activity_student_view_exam_routine.class);
                    startIntent.putExtra("exam_id", exam.getExam_class_id());
                    startActivity(startIntent);

                }
            });

            // Circle colour repeats every four rows
            String color = String.valueOf(cycle(position+1));
            // For example, position 3 is the fourth row: cycle(4) returns 4 and the circle is red;
            // position 4 wraps to cycle(5) = 1, blue.
            if(color.equals("1"))
            {
                holder.color.setBackgroundResource(R.drawable.bg_blue_circle);
            }
            else if(color.equals("2"))
            {
                holder.color.setBackgroundResource(R.drawable.bg_yellow_circle);
            }
            else if(color.equals("3"))
            {
                holder.color.setBackgroundResource(R.drawable.bg_green_circle);
            }
            else if(color.equals("4"))
            {
                holder.color.setBackgroundResource(R.drawable.bg_red_circle);
            }

        }
        /**
         * Subtracts 4 and recurses while the value is still above 4, giving ((n - 1) mod 4) + 1;
         * for example 10 goes to 6 and then 2. Callers pass position + 1, so n is never below 1.
         */
        private int cycle(int position) {
            if(position<=4)
            {
                return position;
            }
            else
            {
                int a = position-4;
                if(a>4)
                    a = cycle(a);
                return a;

            }
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * start_end_date is looked up but left unchanged here, so the date block stays visible as
         * the layout defines it.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView exam_name;
            public LinearLayout total_layout,color,start_end_date;
            public TextView exam_start_date,exam_end_date;


            public ViewHolder(View itemView) {
                super(itemView);
                exam_name=itemView.findViewById(R.id.exam_name);
                total_layout=itemView.findViewById(R.id.total_layout);
                color=itemView.findViewById(R.id.color);
                exam_start_date = itemView.findViewById(R.id.exam_start_date);
                exam_end_date = itemView.findViewById(R.id.exam_end_date);
                start_end_date=itemView.findViewById(R.id.start_end_date);

            }
        }
    }
}
