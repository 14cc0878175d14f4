/*
 * Shows the school's messages as a scrollable list of cards. onCreate loads the saved student
 * fields from the "studentdata" preferences, sets the title from the launching intent and wires
 * the back button. It then calls getData, which runs a GET request on a background thread and
 * hands the reply string, through JSON_STRING_CAT, to showJSON_category on the main thread.
 * showJSON_category fills dataModels and then attaches the layout manager, spacing decoration and
 * adapter to mList. Each row shows the subject's first letter on a coloured circle, the heading,
 * the type and a reformatted date, plus a body section that opens and closes when tapped.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class Activity_Student_view_all_sms_list extends AppCompatActivity {


    /**
     * Holds the raw response body; onPostExecute sets it immediately before showJSON_category
     * reads it, so parsing must follow the request's completion.
     */
    private String JSON_STRING_CAT;
    private RecyclerView.Adapter adapter;
    /**
     * Parsed rows; the adapter is given this same list instance rather than its own.
     */
    private ArrayList<String_student_sms_list> dataModels;
    /**
     * Passed to VerticalSpaceItemDecoration, so each row gets 25 below it and 25 / 2 = 12 on each
     * side by integer division.
     */
    private static final int VERTICAL_ITEM_SPACE = 25;
    private DividerItemDecoration dividerItemDecoration;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mList;
    private ImageView toolbar_back;
    private String current_status_info_id = "";
    private String student_name = "";
    private String class_name = "";
    private String section_name = "";
    private String shift_name = "";
    private String roll_number = "";
    private String img_src = "";
    private String school_id = "";


    /**
     * Base path of the message request; getData appends school_id directly after the final slash.
     */
    private String sms_url = "https://203.0.113.10/pathshala_2011_app/information/get_message_list/";

    /**
     * Adds empty space around rows by setting item offsets rather than drawing anything.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int verticalSpaceHeight;

        public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Only the bottom edge gets the full gap, so two adjacent rows end up exactly one gap
            // apart.
            outRect.bottom = verticalSpaceHeight;
            outRect.left = verticalSpaceHeight / 2;
            outRect.right = verticalSpaceHeight / 2;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__student_view_all_sms_list);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Each field keeps its empty-string default when its key is absent, because getString runs
        // only after contains confirms the key.
        SharedPreferences settings = getSharedPreferences("studentdata", MODE_PRIVATE);
        if (settings.contains("current_status_info_id")) {
            current_status_info_id = settings.getString("current_status_info_id", "");
        }

        if (settings.contains("student_name")) {
            student_name = settings.getString("student_name", "");

        }
        if (settings.contains("class_name")) {
            class_name = settings.getString("class_name", "");
        }
        if (settings.contains("section_name")) {
            section_name = settings.getString("section_name", "");
        }
        if (settings.contains("shift_name")) {
            shift_name = settings.getString("shift_name", "");

        }
        if (settings.contains("roll_number")) {
            roll_number = settings.getString("roll_number", "");
        }
        if (settings.contains("img_src")) {
            img_src = settings.getString("img_src", "");
        }
        if (settings.contains("school_id")) {
            school_id = settings.getString("school_id", "");
        }

        toolbar_back = findViewById(R.id.toolbar_back);
        mList = findViewById(R.id.sms_list);


        final TextView title_text_view = findViewById(R.id.school_name);
        // The title comes from the intent's "school_name" extra, not from the saved preferences.
        title_text_view.setText(getIntent().getStringExtra("school_name"));



        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must exist before getData runs, since showJSON_category appends into it.
        dataModels = new ArrayList<>();

        // The fetch starts last because its callback uses mList, which is looked up above.
        getData();
    }


    /**
     * Wraps the request in an AsyncTask: doInBackground runs off the main thread, and its returned
     * string is delivered to onPostExecute on the main thread.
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
                // Parsing happens here rather than in doInBackground because showJSON_category
                // also configures views, which must be done on the main thread.
                JSON_STRING_CAT = s;
                showJSON_category();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler();
                // For a school_id of 12, the request path ends in get_message_list/12.
                String s = rh.sendGetRequest(sms_url + school_id);
                return s;
            }
        }
        GetJSON gj = new GetJSON();
        gj.execute();
    }

    /**
     * Expects an object whose "result" array holds objects with five string keys; a JSONException
     * prints its trace and stops parsing, but the list is still set up with whatever rows were
     * added before it.
     */
    public void showJSON_category() {
        //Parsing the fetched Json String to JSON Object
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT);

            //Getting the Array from Object
            JSONArray result = jsonObject.getJSONArray("result");
            //Parsing through the Array
            for (int i = 0; i < result.length(); i++) {
                JSONObject message = result.getJSONObject(i);


                // Values go in as id, type, subject, description, doc; the adapter later reads
                // subject, description, type and doc back through getters.
                dataModels.add(new String_student_sms_list(

                        message.getString("message_id"),
                        message.getString("message_type"),
                        message.getString("message_subject"),
                        message.getString("message_description"),
                        message.getString("message_doc"))
                );



            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The application context is what the adapter uses to inflate each row.
        adapter = new Activity_Student_view_all_sms_list.CustomAdapterGetUserSkill(dataModels, getApplicationContext());

        //RecyclerViewLayoutManager
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //divider substitute
        dividerItemDecoration = new DividerItemDecoration(mList.getContext(), linearLayoutManager.getOrientation());

        // Setting the adapter
        mList.setHasFixedSize(true);
        mList.setLayoutManager(linearLayoutManager);
        mList.scrollToPosition(0);
        // Each row gets the VERTICAL_ITEM_SPACE gap from this decoration.
        mList.addItemDecoration(new Activity_Student_view_all_sms_list.VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE));
        mList.setAdapter(adapter);
    }


    /**
     * Binds String_student_sms_list entries to rows inflated from recyclerview_student_sms_list.
     */
    public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<CustomAdapterGetUserSkill.ViewHolder> {


        private Context context;
        private ArrayList<String_student_sms_list> list;


        public CustomAdapterGetUserSkill(ArrayList<String_student_sms_list> list, Context context) {
            this.context = context;
            this.list = list;
        }


        /**
         * Keeps the row's view lookups so binding does not search the layout again for every item.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {


            public TextView msg_first_letter, msg_heading, msg_body_p, msg_type, msg_doc, msg_body;

            public RelativeLayout color_rl;
            public LinearLayout msg_body_all;

            public ViewHolder(View itemView) {
                super(itemView);

                msg_first_letter = itemView.findViewById(R.id.msg_first_letter);
                msg_heading = itemView.findViewById(R.id.msg_heading);
                msg_body_p = itemView.findViewById(R.id.msg_body_p);
                msg_type = itemView.findViewById(R.id.msg_type);
                msg_doc = itemView.findViewById(R.id.msg_doc);
                msg_body = itemView.findViewById(R.id.msg_body);
                color_rl = itemView.findViewById(R.id.color_rl);
                msg_body_all = itemView.findViewById(R.id.msg_body_all);

            }
        }

        @Override
        public CustomAdapterGetUserSkill.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_student_sms_list, parent, false);
            Activity_Student_view_all_sms_list.CustomAdapterGetUserSkill.ViewHolder viewHolder = new Activity_Student_view_all_sms_list.CustomAdapterGetUserSkill.ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final Activity_Student_view_all_sms_list.CustomAdapterGetUserSkill.ViewHolder holder, final int position) {
            final String_student_sms_list message = list.get(position);

            holder.msg_body.setText(message.getMessage_description());
            // Guards against charAt(0) throwing on an empty subject, which gets a blank initial
            // instead; "Exam routine" gives "E".
            String firstChar = message.getMessage_subject().isEmpty() ? "" : String.valueOf(message.getMessage_subject().charAt(0));
            holder.msg_first_letter.setText(firstChar);
            holder.msg_heading.setText(message.getMessage_subject());
            holder.msg_body_p.setText(message.getMessage_description());
            holder.msg_type.setText(message.getMessage_type());
            String str_date = message.getMessage_doc();
            Date date = new Date();
            // The stored date is parsed with this pattern; if parsing fails, date keeps the
            // current time from new Date() and that is what gets shown.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            try {
                date = df.parse(str_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            DateFormat formatter = new SimpleDateFormat(
                    "dd MMM, yyyy");
            // A value parsed as year-month-day hour:minute:second is shown as day, abbreviated
            // month name and year, with the month name in the default locale.
            String date_of_show = formatter.format(date);


            holder.msg_doc.setText(date_of_show);

            // Set again on every bind, which replaces the listener of a recycled holder. A tap
            // flips msg_body_all between VISIBLE and GONE, and the INVISIBLE state is left
            // untouched.
            holder.color_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.msg_body_all.getVisibility() == View.VISIBLE) {
                        holder.msg_body_all.setVisibility(View.GONE);
                    } else if (holder.msg_body_all.getVisibility() == View.GONE) {
                        holder.msg_body_all.setVisibility(View.VISIBLE);
                    }
                }
            });


            // Cycle through four circle backgrounds by row position
            String new_position = String.valueOf(cyclicIndex(position+1));
            if (new_position.equals("1")) {
                holder.msg_first_letter.setBackgroundResource(R.drawable.bg_blue_circle);
            }else if (new_position.equals("2")) {
                holder.msg_first_letter.setBackgroundResource(R.drawable.bg_yellow_circle);
            }else if (new_position.equals("3")) {
                holder.msg_first_letter.setBackgroundResource(R.drawable.bg_green_circle);
            }else if (new_position.equals("4")) {
                holder.msg_first_letter.setBackgroundResource(R.drawable.bg_red_circle);
            }





            }

        /**
         * Maps any positive i onto 1 to 4 by subtracting 4 per recursive call, so 10 goes to 6 and
         * then to 2; the call depth grows with i / 4.
         */
        private int cyclicIndex(int i) {
            if(i <= 4) {
                return i;
            } else {
                int m = i-4;

                return cyclicIndex(m);
            }
        }




        @Override
        public int getItemCount() {
            // Counts the shared dataModels list, so rows appear only after showJSON_category
            // attaches this adapter.
            return list.size();
        }
    }

}
