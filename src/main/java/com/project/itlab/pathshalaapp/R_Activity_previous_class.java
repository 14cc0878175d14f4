/*
 * Shows the routine entries of the user's saved classes for one chosen date. On each resume the
 * class id string is read from the "routine" preferences (only when a connection is found,
 * otherwise a retry dialog is shown) and a date picker opens. Picking a date fills db_date and,
 * when a class id is known, starts a background GET whose JSON reply is parsed into
 * R_String_class_routine items and bound to the list through the inner adapter. db_class_id,
 * db_date and dataModels_category are the state these steps share, and the date callback relies on
 * onCreate having set date_listener and myCalendar first. With no saved classes the user is sent
 * to R_Activity_add_favourite_class and this screen closes.
 */
package com.project.itlab.pathshalaapp;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_Activity_previous_class extends AppCompatActivity {

    private TextView date_txt;
    private Calendar myCalendar;
    /**
     * Class id string from preferences with one leading and one trailing '-' removed; it forms the
     * first request path segment, and while it is empty nothing is fetched.
     */
    private String db_class_id="";
    /**
     * Chosen date as yyyy-MM-dd, used as the second request path segment.
     */
    private String db_date="";
    private String class_string="";
    /**
     * Rows for the current date; a new list is made in updateLabel and filled by
     * showJSON_category.
     */
    private ArrayList<R_String_class_routine> dataModels_category;
    private RecyclerView mList2;
    private DotProgressBar progressbar2 ;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Raw reply of the last request, set in onPostExecute just before showJSON_category reads it.
     */
    private String JSON_STRING_CAT;
    private RecyclerView.Adapter adapter;
    private LinearLayout toolbar_back;
    private RelativeLayout fab_class;
    private String classes_category_from_sp;
    private String first_char;
    private String last_char;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_activity_previous_class);
        date_txt = findViewById(R.id.date);
        mList2 = findViewById(R.id.main_list);
        progressbar2 = findViewById(R.id.progressbar);
        toolbar_back = findViewById(R.id.toolbar_back);
        fab_class=findViewById(R.id.fab_class);

        // Opens the screen for editing saved classes; the ids are read again when this activity
        // resumes.
        fab_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(R_Activity_previous_class.this.getBaseContext(), R_Activity_add_favourite_class.class);
                R_Activity_previous_class.this.startActivity(intent);
            }
        });

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Starts at today and then keeps the last picked date, so every later picker opens on that
        // date.
        myCalendar = Calendar.getInstance();
        date_listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        date_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog   (R_Activity_previous_class.this, date_listener,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }



    /**
     * Non-cancelable dialog for an empty or unreadable reply; its button only dismisses it, and
     * the user then taps date_txt to pick another date.
     */
    private void noDataFoundAlert(){
        try{
            final AlertDialog alertDialog = new AlertDialog.Builder(R_Activity_previous_class.this).create();
            LayoutInflater inflater = getLayoutInflater();
            View convertView = inflater.inflate(R.layout.msg_error, null);
            alertDialog.setView(convertView);
            alertDialog.setCancelable(false);
            TextView msg = convertView.findViewById(R.id.msg);
            msg.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6\u09c7\u09b0 \u0995\u09cd\u09b2\u09be\u09b8 \u09b8\u09ae\u09c2\u09b9\u09c7\u09b0 \u0989\u0995\u09cd\u09a4 \u09a4\u09be\u09b0\u09bf\u0996\u09c7 \u0995\u09cb\u09a8 \u09b0\u09c1\u099f\u09bf\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
            Button btn =convertView.findViewById(R.id.btn);
            btn.setText("তারিখ পরিবর্তন করুন");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }

            });
            alertDialog.show();
        }catch (Exception e){

        }
    }

    /**
     * If the key is absent, db_class_id keeps its previous value. A lone "-" counts as empty;
     * otherwise one '-' is cut from each end, so "-12-15-" becomes "12-15". For "--" the first cut
     * leaves "-" and the second leaves "", which then counts as no saved classes.
     */
    private void setSharedPrefClassIDforAPI() {
        SharedPreferences pref = getSharedPreferences("routine", MODE_PRIVATE);
        if (pref.contains("class_name")) {
            db_class_id = pref.getString("class_name", "");
        }
        if (db_class_id.equals("-")){
            db_class_id="";
        }
        if (!db_class_id.isEmpty()){
        // Both ends are read before any cut; the second deleteCharAt uses the length after the
        // first cut, so it still removes the final character.
        first_char = String.valueOf(db_class_id.charAt(0));
        last_char = String.valueOf(db_class_id.charAt(db_class_id.length()-1));
        if (first_char.contains("-")){
            StringBuilder sb = new StringBuilder(db_class_id);
            sb.deleteCharAt(0);
            db_class_id=sb.toString();
        }
        if (last_char.contains("-")){
            StringBuilder sb = new StringBuilder(db_class_id);
            sb.deleteCharAt(db_class_id.length()-1);
            db_class_id=sb.toString();
        }}
        // No usable ids: the user is sent to add classes and this activity finishes, so no date
        // request is made.
        if (db_class_id.equals(""))
        {
            Toast.makeText(this,"আপনার পছন্দের ক্লাসগুলো যোগ করুন !", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(R_Activity_previous_class.this.getBaseContext(), R_Activity_add_favourite_class.class);
            R_Activity_previous_class.this.startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved favourites are read again on every resume, so a change made through fab_class
        // is used for the next date. With no connection, db_class_id keeps its last value until
        // a retry succeeds.
        checkInternet();
        // The picker opens on every resume, including a return from the favourites screen,
        // starting from the last picked date; choosing a date runs updateLabel.
        new DatePickerDialog   (R_Activity_previous_class.this, date_listener,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }



    /**
     * Online, reads the class ids; offline, shows a dialog whose button dismisses it and calls
     * this method again, so the user can retry until a connection is found.
     */
    private void checkInternet() {
        if(INTERNET_CheckNetwork.isInternetAvailable(R_Activity_previous_class.this)) //returns true if internet available
        {
            setSharedPrefClassIDforAPI();

        }
        else {
            try{
                final AlertDialog alertDialog = new AlertDialog.Builder(R_Activity_previous_class.this).create();
                LayoutInflater inflater = getLayoutInflater();
                View convertView = inflater.inflate(R.layout.msg_error, null);
                alertDialog.setView(convertView);
                TextView msg = convertView.findViewById(R.id.msg);
                msg.setText("ইন্টারনেট সংযোগ ব্যাহত");
                Button btn =convertView.findViewById(R.id.btn);
                btn.setText("\u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        checkInternet();
                    }

                });
                alertDialog.show();
            }catch (Exception e){

            }//No internet
        }
    }
    /**
     * Assigned in onCreate, which runs before onResume and before any date_txt click can use it.
     */
    private DatePickerDialog.OnDateSetListener date_listener;

    private void updateLabel() {
        // Locale.US keeps ASCII digits in the request date whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        db_date = sdf.format(myCalendar.getTime());

        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM, yyyy", Locale.US);


        date_txt.setText(sdf2.format(myCalendar.getTime()));
        // A fresh list for each date; the adapter built in showJSON_category wraps this new list.
        dataModels_category= new ArrayList<>();
        // Opened offline, the favourites were not read yet: read them (or offer the retry) first.
        if (db_class_id.equals("")) checkInternet();
        if (!db_class_id.equals("")) getRoutineOfDate();
    }





    /**
     * doInBackground runs off the main thread and reads db_class_id and db_date at that moment;
     * onPostExecute runs on the main thread, stores the reply, hides the progress bar and hands
     * over to showJSON_category.
     */
    private void getRoutineOfDate(){
        dataModels_category.clear();
        class GetJSON extends AsyncTask<Void,Void,String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressbar2.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSON_STRING_CAT=s;
                progressbar2.setVisibility(View.INVISIBLE);
                showJSON_category();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler();
                String url = "https://schedule.example/api/classIdAndAnyDateToFetchRoutine/"+db_class_id+"/"+db_date+"/YOUR_API_KEY";
                return rh.sendGetRequest(url);
            }
        }
        GetJSON gj = new GetJSON();
        gj.execute();
    }
    /**
     * Binds each R_String_class_routine to one row: class, subject and title texts, a play button
     * tinted and routed by the kind of video link, and a date and a time taken from date_time.
     */
    public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<CustomAdapterGetUserSkill.ViewHolder> {

        private Context context;
        private ArrayList<R_String_class_routine> list;

        public CustomAdapterGetUserSkill(ArrayList<R_String_class_routine> list, Context context) {
            this.context = context;
            this.list = list;
        }

        @Override
        public CustomAdapterGetUserSkill.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.r_recyclerview_routine, viewGroup, false);
            return new CustomAdapterGetUserSkill.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomAdapterGetUserSkill.ViewHolder holder, int i) {
            final R_String_class_routine item = list.get(i);

            holder.class_name_layout.setVisibility(View.VISIBLE);
            holder.clas.setText(item.getClass_name_bn());
            holder.sub.setText(item.getSubject_name_bn());
            holder.topics.setText(item.getTitle_bn());

            // Trimming makes a link of only spaces equal to "" so it takes the no-video branch.
            String video_link = item.getVideo_link().trim();

            // Checked in order: a link containing "facebook" is matched before the empty test, and
            // every other non-empty link is treated as a YouTube link.
            if (video_link.contains("facebook")){
                holder.play_button_color.setColorFilter(ContextCompat.getColor(context, R.color.facebook), PorterDuff.Mode.SRC_IN);
            }
            else if(video_link.equals("") || video_link.equals(null)){
                holder.play_button_color.setColorFilter(ContextCompat.getColor(context, R.color.no_video), PorterDuff.Mode.SRC_IN);
            }
            else
            {
                holder.play_button_color.setColorFilter(ContextCompat.getColor(context, R.color.youtube), PorterDuff.Mode.SRC_IN);
            }

            // Same order as the tint, so the colour always matches the screen the tap opens.
            holder.youtube.setOnClickListener((view)->{
                if (video_link.contains("facebook")){

                    Intent intent = new Intent(R_Activity_previous_class.this.getBaseContext(), R_activity_video_player_webview.class);
                    intent.putExtra("url", video_link);
                    R_Activity_previous_class.this.startActivity(intent);
                }
                else if(video_link.equals("") || video_link.equals(null)){
                    Toast.makeText(context,"\u098f\u0987 \u0995\u09cd\u09b2\u09be\u09b8\u09c7\u09b0 \u09ad\u09bf\u09a1\u09bf\u0993 \u098f\u0996\u09a8\u09cb \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f\u09c7 \u09aa\u09be\u09ac\u09b2\u09bf\u09b6 \u09b9\u09df\u09a8\u09bf", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent(R_Activity_previous_class.this.getBaseContext(), R_activity_youtube_play.class);
                    intent.putExtra("url", video_link);
                    R_Activity_previous_class.this.startActivity(intent);
                }
            });


            // date_time must match "yyyy-MM-dd HH:mm"; for "14:30" the time shows as "02:30 PM".
            // These formats use the device locale for month names and AM/PM. If parsing fails,
            // both texts are set to null.
            final String date_time = item.getDate_time();
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat date_format = new SimpleDateFormat("dd, MMM yyyy");
            SimpleDateFormat time_format = new SimpleDateFormat("hh:mm a");
            String show_date=null, show_time = null;
            try {
                Date d = simpleDateFormat.parse(date_time);
                show_date = date_format.format(d);
                show_time=time_format.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.date.setText(show_date);
            holder.time.setText(show_time);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Views are looked up once per holder and reused when RecyclerView rebinds the row.
             */
            private  TextView clas,sub,topics,date,time;
            private LinearLayout youtube;
            private ImageView play_button_color;
            private LinearLayout class_name_layout;
            public ViewHolder(View itemView) {
                super(itemView);
                clas = itemView.findViewById(R.id.clas);
                sub = itemView.findViewById(R.id.sub);
                date = itemView.findViewById(R.id.date);
                time = itemView.findViewById(R.id.time);
                topics = itemView.findViewById(R.id.topics);
                youtube=itemView.findViewById(R.id.youtube);
                class_name_layout = itemView.findViewById(R.id.class_name_layout);
                play_button_color = itemView.findViewById(R.id.play_button_color);
            }
        }

    }
    /**
     * Expects an object with a "result" array whose elements each carry all sixteen string keys; a
     * missing key throws JSONException. An empty array or an exception shows the no-data alert,
     * and items added before an exception stay in the list.
     */
    public void showJSON_category(){
        try{
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            if (jsonArray.length()==0){
                noDataFoundAlert();
            }
            else {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jo = jsonArray.getJSONObject(j);
                    dataModels_category.add(
                            new R_String_class_routine(
                                    jo.getString("attachment"),
                                    jo.getString("class_id"),
                                    jo.getString("class_name"),
                                    jo.getString("class_name_bn"),
                                    jo.getString("date_time"),
                                    jo.getString("details"),
                                    jo.getString("details_bn"),
                                    jo.getString("id"),
                                    jo.getString("sub_id"),
                                    jo.getString("subject_name"),
                                    jo.getString("subject_name_bn"),
                                    jo.getString("title"),
                                    jo.getString("title_bn"),
                                    jo.getString("unite"),
                                    jo.getString("unite_bn"),
                                    jo.getString("video_link")
                            )
                    );
                }
            }

        }

        catch (JSONException e) {
            e.printStackTrace();
            progressbar2.setVisibility(View.INVISIBLE);
            noDataFoundAlert();
        }

        // A new adapter and layout manager are attached after each reply, so the list is replaced
        // and scrolled to the top.
        adapter = new CustomAdapterGetUserSkill(dataModels_category, getApplicationContext());
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList2.setHasFixedSize(true);
        mList2.setLayoutManager(linearLayoutManager);
        mList2.scrollToPosition(0);
        mList2.setAdapter(adapter);
    }
}
