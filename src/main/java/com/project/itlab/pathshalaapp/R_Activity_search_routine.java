/*
 * Lets the user pick a class and, optionally, a subject from server-fetched popup lists, then
 * fetches and shows the matching routine entries. The popups and the screen share state through
 * the activity's fields: the popup row click handlers write db_class_id and db_sub_id, and the
 * search button and subject field read them, as do the request URLs built on background threads. A
 * class must be chosen first: while db_class_id is "", both the subject field and the search
 * button only show a toast. Each fetch runs as an AsyncTask whose onPostExecute parses the JSON on
 * the UI thread and attaches a freshly built adapter to the matching RecyclerView.
 */
package com.project.itlab.pathshalaapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class R_Activity_search_routine extends AppCompatActivity {

    private TextView class_txt,sub_txt;
    private LinearLayout search;
    private DotProgressBar progressbar2;
    private RecyclerView mList2;
    private RecyclerView.Adapter adapter;
    /**
     * Raw body of the last routine request, stored by GetJSON.onPostExecute just before
     * showJSON_category parses it.
     */
    private String JSON_STRING_CAT;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The routine adapter keeps this same list object, so a new ArrayList or a clear() here
     * changes what the next adapter shows.
     */
    private ArrayList<R_String_class_routine> dataModels_category;
    private LinearLayout toolbar_back;

    //variables
    private String class_string="";
    /**
     * Empty means no class is chosen yet. The class popup's row click sets it, and it becomes a
     * path segment in both the subject and routine URLs.
     */
    private String db_class_id="";
    private String selected_class_name="";
    /**
     * Sent as the subject segment of the routine URL; it starts as "0" and the class row click
     * resets it to "0".
     */
    private String db_sub_id="0";
    private String selected_sub_name="";
    private String classes_category_from_sp;

    //Class list popup
    private Dialog dialog_class_select,dialog_sub_list;
    private RecyclerView recyclerview_class_list;
    private RecyclerView.Adapter adapter_class_list;
    private LinearLayoutManager linearLayoutManager_class_list;
    private DotProgressBar progressbar_class_list;
    /**
     * Filled by the class popup's parser; a new list is made each time the popup opens, so results
     * from an earlier opening are not shown again.
     */
    private ArrayList<R_String_class_list> dataModels_class_list;
    private String JSON_STRING_CAT_class_list;

    //subject list popup
    private RecyclerView recyclerview_sub_list;
    private RecyclerView.Adapter adapter_sub_list;
    private LinearLayoutManager linearLayoutManager_sub_list;
    private DotProgressBar progressbar_sub_list;
    /**
     * Same role as the class list above, but for the subjects of the chosen class; it is also
     * recreated on each opening.
     */
    private ArrayList<R_String_sub_list> dataModels_sub_list;
    private String JSON_STRING_CAT_sub_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_activity_search_routine);

        //declaration
        class_txt=findViewById(R.id.class_txt);
        sub_txt=findViewById(R.id.sub_txt);
        search=findViewById(R.id.search);
        mList2=findViewById(R.id.main_list);
        progressbar2 = findViewById(R.id.progressbar);
        toolbar_back=findViewById(R.id.toolbar_back);

        // Runs once at creation; when the network is reachable it does nothing and the screen
        // works normally.
        checkInternet();

        //toolbar back button
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        class_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup object is made per tap, and each one fetches the class list from the
                // server again.
                Popup_class_list popup_class_list = new Popup_class_list();
                popup_class_list.showDialog1(R_Activity_search_routine.this);
            }
        });

        sub_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subjects are fetched per class, so the class id must be set before the subject
                // popup can build its URL.
                if(db_class_id.equals(""))
                {
                    Toast.makeText(R_Activity_search_routine.this, "ক্লাস নির্বাচন করুন !", Toast.LENGTH_LONG).show();
                }else{
                    Popup_sub_list popup_sub_list = new Popup_sub_list();
                    popup_sub_list.showDialog1(R_Activity_search_routine.this);
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the subject field; a search with no class is not sent.
                if(db_class_id.equals(""))
                {
                    Toast.makeText(R_Activity_search_routine.this, "ক্লাস নির্বাচন করুন !", Toast.LENGTH_LONG).show();
                }else {
                    // A new list is created here and then cleared again in getRoutine before the
                    // request runs.
                    dataModels_category = new ArrayList<>();
                    getRoutine();
                }
            }
        });

    }

    /**
     * Shows an error dialog only when INTERNET_CheckNetwork reports no connection. The retry
     * button dismisses the dialog and calls this method again, so each tap rechecks; once the
     * network is back, no new dialog appears. Any exception while building the dialog is caught
     * and ignored, so in that case no dialog is shown.
     */
    private void checkInternet() {
        if (!INTERNET_CheckNetwork.isInternetAvailable(this)) {
            try {
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                View dialogView = getLayoutInflater().inflate(R.layout.msg_error, null);
                alertDialog.setView(dialogView);
                TextView msg = dialogView.findViewById(R.id.msg);
                msg.setText("ইন্টারনেট সংযোগ ব্যাহত");
                Button btn = dialogView.findViewById(R.id.btn);
                btn.setText("পুনরায় চেষ্টা করুন");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        checkInternet();
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
            }
        }
    }

    //message about not found routine
    private void noDataFoundAlert() {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            View dialogView = getLayoutInflater().inflate(R.layout.msg_error, null);
            alertDialog.setView(dialogView);
            // Not cancelable, so back or an outside tap cannot close it; only its button dismisses
            // it.
            alertDialog.setCancelable(false);
            TextView msg = dialogView.findViewById(R.id.msg);
            msg.setText("কোন রুটিন পাওয়া যায়নি");
            Button btn = dialogView.findViewById(R.id.btn);
            btn.setText("ক্লাস/সাবজেক্ট পরিবর্তন করুন");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Clears the shared list, then starts an AsyncTask. onPreExecute shows the progress bar,
     * doInBackground sends the GET request off the UI thread, and onPostExecute stores the reply,
     * hides the bar and parses it on the UI thread.
     */
    private void getRoutine() {
        // Clearing here empties the list the current adapter is bound to, so old rows do not mix
        // with the new result.
        dataModels_category.clear();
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

                // The class and subject ids are read when the task runs, not when it was created.
                // For example, class id 5 with the default subject gives
                // .../classIdAndSubIdToFetchRoutine/5/0/ followed by the key segment.
                String url = "https://routine.example/api/classIdAndSubIdToFetchRoutine/" + db_class_id+"/"+db_sub_id+"/YOUR_API_KEY";
                RequestHandler requestHandler = new RequestHandler();
                return requestHandler.sendGetRequest(url);
            }
        }
        GetJSON getJSON = new GetJSON();
        getJSON.execute();

    }

    /**
     * Expects a JSON object with a "result" array. An empty array opens the no-routine alert.
     * Otherwise each element must carry all sixteen keys read below; a missing key makes getString
     * throw JSONException, which leads to a short toast, and the entries parsed before it stay in
     * the list. In every case a new adapter is built and attached at the end.
     */
    public void showJSON_category() {
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT);
            JSONArray result = jsonObject.getJSONArray("result");

            // An empty array is not an error here, so the list stays empty and the alert explains
            // why instead of the toast.
            if(result.length()==0)
            {
                noDataFoundAlert();
            }else {
                for (int i = 0; i < result.length(); i++) {

                    JSONObject jo = result.getJSONObject(i);

                    R_String_class_routine s = new R_String_class_routine(
                            jo.getString("attachment"),jo.getString("class_id"),jo.getString("class_name"),
                            jo.getString("class_name_bn"),jo.getString("date_time"),jo.getString("details"),jo.getString("details_bn"),jo.getString("id"),
                            jo.getString("sub_id"),jo.getString("subject_name"),jo.getString("subject_name_bn"),jo.getString("title"),jo.getString("title_bn")
                            ,jo.getString("unite"),jo.getString("unite_bn"),jo.getString("video_link"));


                    dataModels_category.add(s);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Hides the progress bar again in case parsing failed.
            progressbar2.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(),"No Routine Found !",Toast.LENGTH_SHORT).show();

        }

        // A new adapter replaces the old one on each search instead of notifying the existing one
        // of changes.
        adapter = new CustomAdapterGetUserSkill(dataModels_category,getApplicationContext());

        linearLayoutManager= new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Tells RecyclerView that content changes do not alter its own size.
        mList2.setHasFixedSize(true);
        mList2.setLayoutManager(linearLayoutManager);
        mList2.scrollToPosition(0);

        mList2.setAdapter(adapter);
    }

    /**
     * Binds routine entries to rows; it reads straight from the list it was given, with no copy
     * made.
     */
    public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<CustomAdapterGetUserSkill.ViewHolder>{

        private ArrayList<R_String_class_routine> list;
        private Context context;

        public CustomAdapterGetUserSkill(ArrayList<R_String_class_routine> list, Context context) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.r_recyclerview_routine,parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Each row shows the Bengali class name, subject name and title.
            final R_String_class_routine item = list.get(position);


            holder.clas.setText(item.getClass_name_bn());
            holder.sub.setText(item.getSubject_name_bn());
            holder.topics.setText(item.getTitle_bn());

            // Trimmed so a link of only spaces counts as empty in the checks below.
            final String video_link= item.getVideo_link().trim();

            // Picks the play icon tint in this order: a link containing "facebook" anywhere gets
            // the facebook colour, an empty link gets the no_video colour, and any other link gets
            // the youtube colour. SRC_IN keeps the icon's shape and replaces its colour.
            if(video_link.contains("facebook")) {
                holder.play_button_color.setColorFilter(ContextCompat.getColor(context, R.color.facebook), android.graphics.PorterDuff.Mode.SRC_IN);
            }else if(video_link.equals("")||video_link.equals(null))
            {
                holder.play_button_color.setColorFilter(ContextCompat.getColor(context, R.color.no_video), android.graphics.PorterDuff.Mode.SRC_IN);
            }else{
                holder.play_button_color.setColorFilter(ContextCompat.getColor(context, R.color.youtube), android.graphics.PorterDuff.Mode.SRC_IN);

            }

            // Uses the same three-way check as the tint, so the icon colour matches what a tap
            // does: a webview player for facebook links, a toast for empty links, and the YouTube
            // player for anything else. The link goes in the "url" extra.
            holder.youtube.setOnClickListener(v -> {
                if(video_link.contains("facebook")) {
                    Intent intent = new Intent(getBaseContext(), R_activity_video_player_webview.class);
                    intent.putExtra("url", video_link);
                    startActivity(intent);
                }else if(video_link.equals("")||video_link.equals(null)) {

                    Toast.makeText(context, "এই ক্লাসের ভিডিও এখনো ইন্টারনেটে পাবলিশ হয়নি", Toast.LENGTH_SHORT).show();

                }else{
                    Intent intent = new Intent(getBaseContext(), R_activity_youtube_play.class);
                    intent.putExtra("url", video_link);
                    startActivity(intent);
                }

            });

            //date and time formatting
            String dtStart = item.getDate_time();
            // The server time is read as 24-hour "yyyy-MM-dd HH:mm" and written back as two
            // strings, a day, short month name and year for the date, and a 12-hour time with a
            // marker, so 14:30 becomes "02:30 PM". No locale is given, so the month name and AM/PM
            // marker follow the device default locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            SimpleDateFormat desiredType = new SimpleDateFormat("dd MMM, yyyy");

            SimpleDateFormat desiredType_time = new SimpleDateFormat("hh:mm a");

            // If parsing fails, both values stay null, and setText(null) leaves the date and time
            // views empty.
            String date = null,time = null;

            try {
                Date output_date = format.parse(dtStart);
                date = desiredType.format(output_date);
                time = desiredType_time.format(output_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.date.setText(date);

            holder.time.setText(time);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the row's child views once so binding does not look them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView clas,date,time,sub,topics;
            private LinearLayout youtube;
            private ImageView play_button_color;

            public ViewHolder(View v) {
                super(v);
                clas = v.findViewById(R.id.clas);
                sub = v.findViewById(R.id.sub);
                date = v.findViewById(R.id.date);
                time = v.findViewById(R.id.time);
                topics = v.findViewById(R.id.topics);
                youtube = v.findViewById(R.id.youtube);
                play_button_color=v.findViewById(R.id.play_button_color);
            }
        }

    }


    //class list popup
    public class Popup_class_list  {

        public void showDialog1(R_Activity_search_routine activity)
        {
            // Each call builds a new Dialog and overwrites the field, so the row handler always
            // cancels the dialog that is showing.
            dialog_class_select=new Dialog(activity);
            dialog_class_select.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_class_select.setCancelable(true);
            dialog_class_select.setContentView(R.layout.r_popup_class_list);
            // A transparent window background lets the popup layout's own shape show, without the
            // default dialog frame.
            dialog_class_select.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //declaration
            recyclerview_class_list =dialog_class_select.findViewById(R.id.main_list);
            progressbar_class_list = dialog_class_select.findViewById(R.id.progressbar);

            dataModels_class_list = new ArrayList<>();


            // The fetch is asynchronous, so the dialog opens at once with its progress bar and the
            // list fills in when the reply arrives.
            getClassList();

            dialog_class_select.show();
        }

        /////////get all classes for recyclerview
        private void getClassList() {

            class GetJSON extends AsyncTask<Void, Void, String> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressbar_class_list.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    JSON_STRING_CAT_class_list = s;
                    progressbar_class_list.setVisibility(View.INVISIBLE);
                    // This call resolves to Popup_class_list's own showJSON_category, which hides
                    // the activity's method of the same name.
                    showJSON_category();
                }

                @Override
                protected String doInBackground(Void... voids) {

                    String url = "https://routine.example/api/all_class/YOUR_API_KEY";
                    RequestHandler requestHandler = new RequestHandler();
                    return requestHandler.sendGetRequest(url);
                }
            }
            GetJSON getJSON = new GetJSON();
            getJSON.execute();

        }


        /**
         * Reads class_id, class_name, class_status and creator from each element of "result". A
         * missing key or a reply that is not JSON ends in a toast, but the adapter is still
         * attached with whatever was parsed.
         */
        public void showJSON_category() {
            try {
                JSONObject jsonObject = new JSONObject(JSON_STRING_CAT_class_list);
                JSONArray result = jsonObject.getJSONArray("result");

                for (int i = 0; i < result.length(); i++) {
                    JSONObject jo = result.getJSONObject(i);

                    R_String_class_list s = new R_String_class_list(jo.getString("class_id"),jo.getString("class_name"),
                            jo.getString("class_status"),jo.getString("creator"));


                    dataModels_class_list.add(s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressbar_class_list.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(),"No Internet Connection !",Toast.LENGTH_SHORT).show();

            }

            // Here the name refers to the nested class-list adapter below, not the activity's
            // routine adapter.
            adapter_class_list = new CustomAdapterGetUserSkill(dataModels_class_list,getApplicationContext());

            linearLayoutManager_class_list= new LinearLayoutManager(getApplicationContext());
            linearLayoutManager_class_list.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview_class_list.setHasFixedSize(true);
            recyclerview_class_list.setLayoutManager(linearLayoutManager_class_list);
            recyclerview_class_list.scrollToPosition(0);

            recyclerview_class_list.setAdapter(adapter_class_list);
        }

        ///adapter class

        public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<CustomAdapterGetUserSkill.ViewHolder>{

            private ArrayList<R_String_class_list> list;
            private Context context;

            public CustomAdapterGetUserSkill(ArrayList<R_String_class_list> list, Context context) {
                this.context = context;
                this.list = list;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.r_recyclerview_class_list_for_routine,parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {

                final R_String_class_list item = list.get(position);

                holder.class_name.setText(item.getClass_name());

                // The whole row is the tap target, not only the name text.
                holder.total_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing a class clears a subject picked for another class (its hint
                        // shows again), so the search covers every subject of the new class.
                        db_sub_id="0";
                        sub_txt.setText("");
                        // Stores the id used by later subject and routine requests; the name is
                        // shown in the class field.
                        db_class_id=item.getClass_id();
                        selected_class_name=item.getClass_name();
                        class_txt.setText(item.getClass_name());
                        // Closes the popup; the routine is not fetched until the search button is
                        // tapped.
                        dialog_class_select.cancel();
                    }
                });

            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            public class ViewHolder extends RecyclerView.ViewHolder {

                private TextView class_name;
                private RelativeLayout total_layout;

                public ViewHolder(View v) {
                    super(v);
                    class_name = v.findViewById(R.id.class_name);
                    total_layout = v.findViewById(R.id.total_layout);


                }
            }

        }
    }


    //subject list popup
    public class Popup_sub_list  {

        public void showDialog1(R_Activity_search_routine activity)
        {
            dialog_sub_list=new Dialog(activity);
            dialog_sub_list.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_sub_list.setCancelable(true);
            dialog_sub_list.setContentView(R.layout.r_popup_sub_list);
            dialog_sub_list.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //declaration
            recyclerview_sub_list =dialog_sub_list.findViewById(R.id.main_list);
            progressbar_sub_list = dialog_sub_list.findViewById(R.id.progressbar);

            dataModels_sub_list = new ArrayList<>();


            getSubjectList();

            dialog_sub_list.show();
        }

        /////////get subjects of the selected class for recyclerview
        private void getSubjectList() {

            class GetJSON extends AsyncTask<Void, Void, String> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressbar_sub_list.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    JSON_STRING_CAT_sub_list = s;
                    progressbar_sub_list.setVisibility(View.INVISIBLE);
                    // As in the class popup, this runs Popup_sub_list's own parser, not the
                    // activity's.
                    showJSON_category();
                }

                @Override
                protected String doInBackground(Void... voids) {

                    // The subject field's guard ensures db_class_id is not empty by the time this
                    // URL is built.
                    String url = "https://routine.example/api/classIdToFetchSub/"+db_class_id+"/YOUR_API_KEY";
                    RequestHandler requestHandler = new RequestHandler();
                    return requestHandler.sendGetRequest(url);
                }
            }
            GetJSON getJSON = new GetJSON();
            getJSON.execute();

        }


        /**
         * Each element must carry sub_id, class_id, sub_name, sub_status and creator; failures are
         * handled the same way as in the class popup.
         */
        public void showJSON_category() {
            try {
                JSONObject jsonObject = new JSONObject(JSON_STRING_CAT_sub_list);
                JSONArray result = jsonObject.getJSONArray("result");

                for (int i = 0; i < result.length(); i++) {
                    JSONObject jo = result.getJSONObject(i);

                    R_String_sub_list s = new R_String_sub_list(jo.getString("sub_id"),jo.getString("class_id"),jo.getString("sub_name"),
                            jo.getString("sub_status"),jo.getString("creator"));


                    dataModels_sub_list.add(s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressbar_sub_list.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(),"No Internet Connection !",Toast.LENGTH_SHORT).show();

            }

            // Refers to the subject adapter nested in this popup.
            adapter_sub_list = new CustomAdapterGetUserSkill(dataModels_sub_list,getApplicationContext());

            linearLayoutManager_sub_list= new LinearLayoutManager(getApplicationContext());
            linearLayoutManager_sub_list.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview_sub_list.setHasFixedSize(true);
            recyclerview_sub_list.setLayoutManager(linearLayoutManager_sub_list);
            recyclerview_sub_list.scrollToPosition(0);

            recyclerview_sub_list.setAdapter(adapter_sub_list);
        }

        ///adapter class

        public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<CustomAdapterGetUserSkill.ViewHolder>{

            private ArrayList<R_String_sub_list> list;
            private Context context;

            public CustomAdapterGetUserSkill(ArrayList<R_String_sub_list> list, Context context) {
                this.context = context;
                this.list = list;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Reuses the class-list row layout, so the subject name goes into the view with id
                // class_name.
                View view = LayoutInflater.from(context).inflate(R.layout.r_recyclerview_class_list_for_routine,parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {

                final R_String_sub_list item = list.get(position);

                holder.class_name.setText(item.getSub_name());

                holder.total_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the subject changes; the class id stays, and the next search sends
                        // both.
                        db_sub_id=item.getSub_id();
                        selected_sub_name=item.getSub_name();
                        sub_txt.setText(item.getSub_name());
                        dialog_sub_list.cancel();
                    }
                });

            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            public class ViewHolder extends RecyclerView.ViewHolder {

                private TextView class_name;
                private RelativeLayout total_layout;

                public ViewHolder(View v) {
                    super(v);
                    class_name = v.findViewById(R.id.class_name);
                    total_layout = v.findViewById(R.id.total_layout);


                }
            }

        }
    }

}
