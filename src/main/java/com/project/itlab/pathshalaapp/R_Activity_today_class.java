/*
 * Shows the routine entries returned for the class string stored under "class_name" in the
 * "routine" preferences, and reloads them on every resume. onResume calls checkInternet, which
 * either shows a retry dialog or calls setSharedPrefClassIDforAPI. That method reads and trims the
 * stored string, then either sends the user to R_Activity_add_favourite_class or calls
 * getTodayRoutine. getTodayRoutine fetches on a worker thread and passes the raw response through
 * JSON_STRING_CAT to showJSON_category, which fills dataModels_category and installs a new
 * CustomAdapterGetUserSkill over it. Each row shows Bengali class, subject and title text, a
 * formatted date and time, and a play button whose colour and tap target depend on the video link.
 */
package com.project.itlab.pathshalaapp;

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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_Activity_today_class extends AppCompatActivity {

    /**
     * Class string used as a path segment of the request. It starts empty, and if the preference
     * key is absent on a later resume, the value from the earlier resume is kept.
     */
    private String db_class_id = "";
    /**
     * These hold the end characters of db_class_id while it is trimmed.
     */
    private String first_char;
    private String last_char;

    private RecyclerView mList2;
    private DotProgressBar progressbar2;
    private RecyclerView.Adapter adapter;
    private ArrayList<R_String_class_routine> dataModels_category;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Raw response body of the latest fetch, written in onPostExecute and then parsed by
     * showJSON_category.
     */
    private String JSON_STRING_CAT;

    private LinearLayout toolbar_back;
    private RelativeLayout fab_class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_activity_today_class);

        mList2 = findViewById(R.id.main_list);
        progressbar2 = findViewById(R.id.progressbar);

        toolbar_back = findViewById(R.id.toolbar_back);
        fab_class = findViewById(R.id.fab_class);

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The empty-class branch in setSharedPrefClassIDforAPI also sends the user to the same
        // add-class screen.
        fab_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), R_Activity_add_favourite_class.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Loading here rather than in onCreate refetches each time the screen comes back to the front,
     * for example after returning from the add-class screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkInternet();
    }

    /**
     * Removes at most one hyphen from each end and keeps inner ones. For example, "-3-5-" becomes
     * "3-5", and "--" drops its front hyphen and then its back one, ending empty.
     */
    private void setSharedPrefClassIDforAPI() {

        SharedPreferences sharedPreferences = getSharedPreferences("routine", Context.MODE_PRIVATE);

        if (sharedPreferences.contains("class_name")) {
            db_class_id = sharedPreferences.getString("class_name", "");
        }
        // A lone hyphen counts as no class at all.
        if (db_class_id.equals("-"))
            db_class_id = "";

        // This guard also keeps charAt from being called on an empty string.
        if (!db_class_id.isEmpty()) {
            first_char = String.valueOf(db_class_id.charAt(0));
            last_char = String.valueOf(db_class_id.charAt(db_class_id.length() - 1));

            if (first_char.contains("-")) {
                StringBuilder sb = new StringBuilder(db_class_id);
                sb.deleteCharAt(0);
                db_class_id = sb.toString();
            }
            if (last_char.contains("-")) {
                StringBuilder sb = new StringBuilder(db_class_id);
                // The index uses the current, possibly already shortened, length, so after a front
                // strip it still points at the final character.
                sb.deleteCharAt(db_class_id.length() - 1);
                db_class_id = sb.toString();
            }
        }
        // Empty here also covers stored values of "-" and "--". finish() takes this screen off the
        // back stack, so leaving the add screen does not come back here.
        if (db_class_id.equals("")) {
            Toast.makeText(R_Activity_today_class.this, "\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6\u09c7\u09b0 \u0995\u09cd\u09b2\u09be\u09b8\u0997\u09c1\u09b2\u09cb \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8 !", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getBaseContext(), R_Activity_add_favourite_class.class));
            finish();
        } else {
            dataModels_category = new ArrayList<>();
            getTodayRoutine();
        }

    }

    /**
     * The dialog is not cancelable, so the button is the only way out, and that button also
     * finishes the activity.
     */
    private void noDataFoundAlert() {
        try {

            AlertDialog alert = new AlertDialog.Builder(R_Activity_today_class.this).create();
            View v = getLayoutInflater().inflate(R.layout.msg_error, null);
            alert.setView(v);
            alert.setCancelable(false);

            TextView msg = v.findViewById(R.id.msg);
            msg.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6\u09c7\u09b0 \u0995\u09cd\u09b2\u09be\u09b8 \u09b8\u09ae\u09c2\u09b9\u09c7\u09b0 \u0986\u099c\u0995\u09c7\u09b0 \u09a6\u09bf\u09a8\u09c7 \u0995\u09cb\u09a8 \u09b0\u09c1\u099f\u09bf\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");

            Button btn = v.findViewById(R.id.btn);
            btn.setText("\u09b9\u09cb\u09ae \u09aa\u09c7\u099c");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                    finish();
                }
            });

            alert.show();
        } catch (Exception e) {

        }
    }

    /**
     * A fetch starts only after the connectivity check passes. Offline, nothing loads until the
     * dialog button runs this check again, which shows a fresh dialog each time the check fails.
     */
    private void checkInternet() {

        if (INTERNET_CheckNetwork.isInternetAvailable(R_Activity_today_class.this)) {

            setSharedPrefClassIDforAPI();

        } else {

            try {
                final AlertDialog alert = new AlertDialog.Builder(R_Activity_today_class.this).create();
                View v = getLayoutInflater().inflate(R.layout.msg_error, null);
                alert.setView(v);

                TextView msg = v.findViewById(R.id.msg);
                msg.setText("\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u09ac\u09cd\u09af\u09be\u09b9\u09a4");

                Button btn = v.findViewById(R.id.btn);
                btn.setText("\u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                        checkInternet();
                    }
                });

                alert.show();
            } catch (Exception e) {

            }
        }
    }

    private void getTodayRoutine() {

        dataModels_category.clear();

        // onPreExecute and onPostExecute run on the main thread and may touch progressbar2.
        // doInBackground only builds the URL and performs the GET off the main thread.
        class GetJSON extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressbar2.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSON_STRING_CAT = s;
                progressbar2.setVisibility(View.INVISIBLE);

                showJSON_category();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // db_class_id is read when the task runs and is concatenated as is, so "3-5"
                // appears unchanged in the path.
                String uri = "https://routine.example/api/classIdAndTodayDateToFetchRoutine/" + db_class_id + "/YOUR_API_KEY";
                RequestHandler requestHandler = new RequestHandler();
                return requestHandler.sendGetRequest(uri);
            }
        }

        GetJSON gj = new GetJSON();
        gj.execute();
    }

    public void showJSON_category() {
        // A fetch started by an earlier resume may land in this list too, so the latest answer
        // replaces the rows instead of adding to them.
        dataModels_category.clear();
        try {
            // A missing key in any entry throws JSONException and leaves the loop. Rows added
            // before the bad entry stay in the list.
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT);
            JSONArray result = jsonObject.getJSONArray("result");
            // An empty array still reaches the adapter setup below, so the on-screen list is empty
            // behind the dialog.
            if (result.length()==0){
                noDataFoundAlert();
            }else {
                for (int i = 0; i < result.length(); i++) {

                    JSONObject jo = result.getJSONObject(i);

                    R_String_class_routine model = new R_String_class_routine(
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
                            jo.getString("video_link"));
                    dataModels_category.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            progressbar2.setVisibility(View.INVISIBLE);
            noDataFoundAlert();
        }

        // This runs after both success and failure and replaces the adapter and layout manager
        // each time. The adapter keeps a reference to dataModels_category rather than a copy.
        adapter = new CustomAdapterGetUserSkill(dataModels_category, getApplicationContext());
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList2.setHasFixedSize(true);
        mList2.setLayoutManager(linearLayoutManager);
        mList2.scrollToPosition(0);
        mList2.setAdapter(adapter);
    }

    /**
     * The adapter binds each R_String_class_routine to one r_recyclerview_routine row and starts a
     * video screen when that row's play area is tapped.
     */
    public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<CustomAdapterGetUserSkill.ViewHolder> {

        private ArrayList<R_String_class_routine> list;
        private Context context;

        public CustomAdapterGetUserSkill(ArrayList<R_String_class_routine> list, Context context) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.r_recyclerview_routine, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int pos) {

            final R_String_class_routine item = list.get(pos);

            holder.class_name_layout.setVisibility(View.VISIBLE);

            holder.clas.setText(item.getClass_name_bn());
            holder.sub.setText(item.getSubject_name_bn());
            holder.topics.setText(item.getTitle_bn());

            // Trimming makes a link of only spaces count as empty.
            final String video_link = item.getVideo_link().trim();

            // The colour rule here and the click rule below test the same conditions in the same
            // order, so the colour tells which action a tap takes. A link containing "facebook"
            // opens the web-view player, an empty link shows a toast, and any other link opens the
            // YouTube player.
            if (video_link.contains("facebook")) {
                holder.play_button_color.setColorFilter(ContextCompat.getColor(context, R.color.facebook), PorterDuff.Mode.SRC_IN);
            } else if (video_link.equals("") || video_link.equals(null)) {
                holder.play_button_color.setColorFilter(ContextCompat.getColor(context, R.color.no_video), PorterDuff.Mode.SRC_IN);
            } else {
                holder.play_button_color.setColorFilter(ContextCompat.getColor(context, R.color.youtube), PorterDuff.Mode.SRC_IN);
            }

            holder.youtube.setOnClickListener(view ->{

                if (video_link.contains("facebook")) {
                    Intent intent = new Intent(getBaseContext(), R_activity_video_player_webview.class);
                    intent.putExtra("url",video_link);
                    startActivity(intent);
                } else if (video_link.equals("") || video_link.equals(null)) {
                    Toast.makeText(context, "\u098f\u0987 \u0995\u09cd\u09b2\u09be\u09b8\u09c7\u09b0 \u09ad\u09bf\u09a1\u09bf\u0993 \u098f\u0996\u09a8\u09cb \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f\u09c7 \u09aa\u09be\u09ac\u09b2\u09bf\u09b6 \u09b9\u09df\u09a8\u09bf", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getBaseContext(), R_activity_youtube_play.class);
                    intent.putExtra("url",video_link);
                    startActivity(intent);
                }

            });

            String date_input = item.getDate_time();

            // The parser expects exactly "yyyy-MM-dd HH:mm", and a time of 14:30 becomes "02:30
            // PM". No Locale is given, so month names and AM/PM follow the device's default
            // locale.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat datecustom = new SimpleDateFormat("dd MMM, yyyy");
            SimpleDateFormat timecustom = new SimpleDateFormat("hh:mm a");

            String output_date = null;
            String output_time = null;

            // If parsing fails, both outputs stay null, and setText(null) leaves that row's date
            // and time blank.
            try {
                Date date1 = parser.parse(date_input);
                output_date = datecustom.format(date1);
                output_time = timecustom.format(date1);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.date.setText(output_date);
            holder.time.setText(output_time);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Each row's views are looked up once when the row is inflated, so rebinding a recycled
         * row skips findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView clas,sub,date,time,topics;
            private LinearLayout youtube,class_name_layout;
            private ImageView play_button_color;

            public ViewHolder(View itemView) {
                super(itemView);

                clas = itemView.findViewById(R.id.clas);
                sub = itemView.findViewById(R.id.sub);
                date = itemView.findViewById(R.id.date);
                time = itemView.findViewById(R.id.time);
                topics = itemView.findViewById(R.id.topics);
                youtube = itemView.findViewById(R.id.youtube);
                class_name_layout = itemView.findViewById(R.id.class_name_layout);
                play_button_color = itemView.findViewById(R.id.play_button_color);
            }

        }

    }


}
