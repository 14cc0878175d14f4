/*
 * Runs the app's home screen: it shows today's date, links each tile to another screen, and on
 * every resume refreshes today's routine for the user's favourite classes. The flow is onResume →
 * checkInternet → setSharedPrefClassIDforAPI, which reads the stored dash-separated class id list.
 * If that list is empty, the user is sent to add favourites. Otherwise two independent background
 * GET requests go to the same endpoint. One fills the class count and earliest start time on the
 * home screen. The other, run by the inner Popup class, fills a dialog list of today's classes; it
 * shares db_class_id with the activity but keeps its own list and parse state.
 */
package com.project.itlab.pathshalaapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home activity; every value it shows on screen is refreshed in onResume, not in onCreate, so
 * returning from another screen reloads the routine.
 */
public class R_Activity_Home extends AppCompatActivity {

    // fav class
    private LinearLayout favourite_class;
    // today class
    private LinearLayout today_class;
    /**
     * Cleaned dash-separated favourite class ids such as "3-7", set in setSharedPrefClassIDforAPI
     * and placed in both request URLs, including the Popup's.
     */
    private String db_class_id = "";
    /**
     * Filled by showJSON_category with today's class count and the earliest start time, both in
     * Bengali digits.
     */
    private TextView number_of_class;
    private TextView class_start_time;
    private DotProgressBar progressbar2, progressbar3;
    /**
     * earliest and class_time drive the earliest-start search in showJSON_category;
     * final_result_date holds the winner that is shown.
     */
    private Date final_result_date, temp_date, earliest, class_time;
    /**
     * Raw response body from the count request, handed from onPostExecute to showJSON_category.
     */
    private String JSON_STRING_CAT;

    private RecyclerView mList2;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows parsed from the count request; recreated in setSharedPrefClassIDforAPI and cleared
     * again before each request.
     */
    private ArrayList<R_String_class_routine> dataModels_category;

    /**
     * first_char and last_char are one-character strings used to test for a leading or trailing
     * dash; logo_icon_change_flag is the "from" extra of the launch intent.
     */
    private String first_char, last_char, logo_icon_change_flag;

    private ImageView logo;
    private LinearLayout corona;
    private LinearLayout about;
    private LinearLayout rating;
    private LinearLayout previous_routine;
    private LinearLayout search_routine;
    private TextView day_txt, month_txt, year_txt;
    private LinearLayout search;
    private TextView total_fab_class;

    private LinearLayout today_class_alert;
    private ImageView hide_alert;
    /**
     * Result of splitting db_class_id on "-"; only its length is used, shown as the number of
     * favourite classes.
     */
    private String[] class_ids;
    /**
     * The popup currently shown, kept so a later refresh can dismiss it before opening a new one.
     */
    private Popup popup;
    /**
     * Binds views, writes today's date and wires click listeners; it sends no requests, since all
     * loading happens in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_demo);

        // ALert class
        hide_alert = findViewById(R.id.hide_alert);
        search_routine = findViewById(R.id.search_routine);

        number_of_class = findViewById(R.id.number_of_class);
        class_start_time = findViewById(R.id.class_start_time);

        favourite_class = findViewById(R.id.favourite_class);
        today_class = findViewById(R.id.today_class);
        previous_routine = findViewById(R.id.previous_routine);
        day_txt = findViewById(R.id.day);
        month_txt = findViewById(R.id.month);
        year_txt = findViewById(R.id.year);


        search = findViewById(R.id.search);
        corona = findViewById(R.id.corona);
        about = findViewById(R.id.about);
        rating = findViewById(R.id.rating);

        progressbar2 = findViewById(R.id.progressbar);
        today_class_alert = findViewById(R.id.today_class_alert);

        total_fab_class = findViewById(R.id.total_fab_class);

        logo = findViewById(R.id.logo);

        // Requires the launch intent to carry extras with a "from" string. The value "1" swaps the
        // logo for a padded back arrow; in every case a logo click finishes this screen.
        Bundle bundle = getIntent().getExtras();
        logo_icon_change_flag = bundle.getString("from");
        if (logo_icon_change_flag.equals("1")) {
            logo.setImageResource(R.drawable.ic_back);
            logo.setPadding(10, 10, 10, 10);
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so it indexes months_name directly: January gives 0 and
        // "Jan". The date stays in Western digits because it is not passed through engTobangla.
        int month = calendar.get(Calendar.MONTH);
        String[] months_name = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DATE);
        day_txt.setText(day + "");
        month_txt.setText(months_name[month] + "");
        year_txt.setText(year + "");

        // Hides the today-class alert panel only for this view's lifetime; nothing is saved, so a
        // recreated activity shows it again.
        hide_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                today_class_alert.setVisibility(View.GONE);
            }
        });

        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(R_Activity_Home.this.getBaseContext(), R_activity_suggestion.class);
                startActivity(in);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(R_Activity_Home.this.getBaseContext(), Activity_about.class);
                startActivity(in);
            }
        });

        // Opens the screen listing today's classes.
        today_class.setOnClickListener(v -> startActivity(new Intent(getBaseContext(), R_Activity_today_class.class)));
        // Acts as back navigation whichever icon the logo shows.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        corona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(R_Activity_Home.this.getBaseContext(), R_Activity_corona_corner.class);
                startActivity(in);
            }
        });

        previous_routine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(R_Activity_Home.this.getBaseContext(), R_Activity_previous_class.class);
                startActivity(in);
            }
        });

        // Both this tile and the search bar below open the same search screen.
        search_routine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(R_Activity_Home.this.getBaseContext(), R_Activity_search_routine.class);
                startActivity(in);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(R_Activity_Home.this.getBaseContext(), R_Activity_search_routine.class);
                startActivity(in);
            }
        });

        // important class
        favourite_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(R_Activity_Home.this.getBaseContext(), R_Activity_add_favourite_class.class);
                startActivity(in);
            }
        });

    }

    /**
     * Runs on first show and on every return, so classes added on the favourites screen are
     * fetched as soon as the user comes back, and each resume opens a fresh popup.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        checkInternet();
    }

    /**
     * When online, it goes on to load the routine. When offline, it shows an error dialog whose
     * button dismisses it and calls this method again, so the user can retry until a connection is
     * found.
     */
    private void checkInternet()
    {
        if(INTERNET_CheckNetwork.isInternetAvailable(R_Activity_Home.this))
        {
            setSharedPrefClassIDforAPI();
        }
        else
        {
            try {
                final AlertDialog alertDialog = new AlertDialog.Builder(R_Activity_Home.this).create();
                LayoutInflater inflater = getLayoutInflater();
                View convertView = inflater.inflate(R.layout.msg_error, null);
                alertDialog.setView(convertView);
                TextView msg = convertView.findViewById(R.id.msg);
                msg.setText("ইন্টারনেট সংযোগ ব্যাহত");
                Button btn = convertView.findViewById(R.id.btn);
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

    /**
     * Reads the favourites from the "routine" preferences under key "class_name". If the key is
     * absent, db_class_id keeps its current value, which is empty on the first call.
     */
    private void setSharedPrefClassIDforAPI()
    {
        SharedPreferences preferences = getSharedPreferences("routine", MODE_PRIVATE);
        if (preferences.contains("class_name")) {
            db_class_id = preferences.getString("class_name", "");
        }
        // A lone "-" is stored when there are no favourites; it is treated as empty.
        if(db_class_id.equals("-"))
        {
            db_class_id="";
        }

        // Only one dash is removed at each end. For example "-3-7-" becomes "3-7", while "--"
        // shrinks to "" and falls into the add-favourites branch below. last_char is taken before
        // the first deletion, but the second deletion indexes the updated string, so it still
        // removes the true last character.
        if (!db_class_id.isEmpty()) {
            // strip a leading and a trailing separator
            first_char = String.valueOf(db_class_id.charAt(0));
            last_char = String.valueOf(db_class_id.charAt(db_class_id.length() - 1));
            if (first_char.contains("-")) {
                StringBuilder Str = new StringBuilder(db_class_id);
                Str.deleteCharAt(0);
                db_class_id = Str.toString();
            }

            if (last_char.contains("-")) {
                StringBuilder Str = new StringBuilder(db_class_id);
                Str.deleteCharAt(db_class_id.length() - 1);
                db_class_id = Str.toString();

            }
        }

        // With no favourites, no request is sent; a toast is shown and the add-favourites screen
        // opens, and returning from it triggers onResume again.
        if (db_class_id.equals("")) {
            Toast.makeText(R_Activity_Home.this, "আপনার পছন্দের ক্লাসগুলো যোগ করুন !", Toast.LENGTH_LONG).show();
            Intent in = new Intent(R_Activity_Home.this.getBaseContext(), R_Activity_add_favourite_class.class);
            startActivity(in);

        } else {
            // For example, "3-7" splits into two ids, so the favourite count shows "২".
            class_ids = db_class_id.split("-");
            total_fab_class.setText(engTobangla(String.valueOf(class_ids.length)));
            dataModels_category = new ArrayList<>();
            getTotalRoutineNumberToday();
            // Starts a second, independent request for the same URL. This one fills the popup
            // list, while getTotalRoutineNumberToday only updates the count and the start time.
            // A popup still open from before (a video opened from it) gives way to the new one.
            if (popup != null) popup.dialog.dismiss();
            popup = new Popup();
            popup.showDialog1(R_Activity_Home.this);

        }
    }

    /**
     * Converts ASCII digits to Bengali digits one character at a time and keeps every other
     * character. For example "09:15" becomes "০৯:১৫" and "N/A" stays unchanged. Empty input
     * returns "".
     */
    private String engTobangla(String engNum) {
        Character Beng_0 = '০';
        Character Beng_1 = '১';
        Character Beng_2 = '২';
        Character Beng_3 = '৩';
        Character Beng_4 = '৪';
        Character Beng_5 = '৫';
        Character Beng_6 = '৬';
        Character Beng_7 = '৭';
        Character Beng_8 = '৮';
        Character Beng_9 = '৯';
        Character[] beng = {Beng_0, Beng_1, Beng_2, Beng_3, Beng_4, Beng_5, Beng_6, Beng_7, Beng_8, Beng_9};
        Character Eng_0 = '0';
        Character Eng_1 = '1';
        Character Eng_2 = '2';
        Character Eng_3 = '3';
        Character Eng_4 = '4';
        Character Eng_5 = '5';
        Character Eng_6 = '6';
        Character Eng_7 = '7';
        Character Eng_8 = '8';
        Character Eng_9 = '9';
        Character[] eng = {Eng_0, Eng_1, Eng_2, Eng_3, Eng_4, Eng_5, Eng_6, Eng_7, Eng_8, Eng_9};

        char[] engch = engNum.toCharArray();
        String banNum = "";
        // For each character, the inner loop scans the ten ASCII digits. A match stores the
        // Bengali digit at the same index and breaks. Each miss stores the character itself, so a
        // non-digit survives after all ten misses. The comparison unboxes Character to char, so it
        // compares values, not references.
        for (int i = 0; i < engch.length; i++) {
            Character temp = ' ';
            for (int j = 0; j < 10; j++) {
                if (engch[i] == eng[j]) {
                    temp = beng[j];
                    break;
                } else {
                    temp = engch[i];
                }
            }
            banNum += temp;
        }
        return banNum;
    }

    /**
     * Sends the count request off the UI thread. The progress bar is shown before the request, and
     * the response is stored and parsed back on the UI thread in onPostExecute.
     */
    private void getTotalRoutineNumberToday() {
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
                progressbar2.setVisibility(View.GONE);
                showJSON_category();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();
                // The cleaned id list goes into the URL path as is, such as "3-7", so a single
                // request covers every favourite class.
                String path = "https://routine.example/api/classIdAndTodayDateToFetchRoutine/"+db_class_id+"/API_KEY";

                // classIdAndTodayDateToFetchRoutine

                return requestHandler.sendGetRequest(path);
            }
        }
        // A new AsyncTask instance is created on each call because an AsyncTask can be executed
        // only once.
        GetJSON getJSON = new GetJSON();
        getJSON.execute();

    }

    /**
     * Expects a JSON object with a "result" array of today's routine rows. It sets the count to
     * the array length and the start time to the earliest time of day found. A JSONException,
     * including a row missing any of its fields, jumps to the catch, which overwrites the count
     * with "০" even if it was already set.
     */
    public void showJSON_category(){
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT);
            JSONArray result = jsonObject.getJSONArray("result");

            if (result.length() == 0) {

                number_of_class.setText("০");
                class_start_time.setText("N/A");
            } else {
                number_of_class.setText(engTobangla(String.valueOf(result.length())));
                // Uses the device's default locale to format the final time, so the AM/PM marker
                // follows the device language; only the digits are converted afterwards.
                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                // Sentinel upper bound for the earliest-start search. It is parsed with the same
                // "hh:mm a" pattern so both sides sit on the same epoch day, in Locale.US so that
                // "pm" is an AM/PM marker whatever the device locale.
                final String day_end = "11:59 pm";
                try {
                    earliest = new SimpleDateFormat("hh:mm a", Locale.US).parse(day_end);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reset for every response so a time from an earlier refresh never carries over.
                final_result_date = null;

                for (int i = 0; i < result.length(); i++) {
                    JSONObject jo = result.getJSONObject(i);
                    // Each row must supply all sixteen string fields read here; getString throws
                    // JSONException for a missing key.
                    dataModels_category.add(new R_String_class_routine(jo.getString("attachment"),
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
                        jo.getString("video_link")));



                    // Both formats are built per row. For example, a date_time ending in "14:30"
                    // formats to "02:30 PM", which parses back as 2:30 PM on the formatter's base
                    // day.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat time_format = new SimpleDateFormat("hh:mm a");
                    String date_time = jo.getString("date_time");
                    try {
                        // keep only the time of day so that classes compare by time
                        Date date = sdf.parse(date_time);
                        String time_of_day = time_format.format(date);
                        // Formatting to "hh:mm a" and parsing back drops the calendar day, so
                        // class_time shares earliest's epoch day; only the time of day decides
                        // the order.
                        class_time = time_format.parse(time_of_day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // a row whose time cannot be read takes no part in the earliest start
                        continue;
                    }

                    // Finds the earliest time of day among today's classes, starting from 11:59 PM,
                    // so any class before that replaces it and becomes the new bound. Example:
                    // classes at 10:30 and 09:15 leave earliest at 09:15 AM.
                    if (earliest.compareTo(class_time) > 0) {
                        final_result_date = class_time;
                        earliest = class_time;
                    } else {
                        // An equal or later time leaves the bound unchanged. Copying it keeps
                        // final_result_date equal to earliest after every row that was read.
                        final_result_date = earliest;
                    }

                }

                // final_result_date is set on every loop pass whose time was read, so it stays
                // null (shown as N/A) only when no row's time could be read. The empty case is
                // handled above.
                String f_date = final_result_date == null ? "N/A" : sdf1.format(final_result_date);
                class_start_time.setText(engTobangla(f_date));
            }
        }
        catch (final JSONException e1) {
            e1.printStackTrace();
            progressbar2.setVisibility(View.GONE);
            number_of_class.setText("০");
            class_start_time.setText("N/A");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Non-static inner class, so it reads the activity's db_class_id and uses its context,
     * startActivity and finish. Its own list, progress bar and JSON string hide the activity's
     * fields of the same names. This keeps the two parallel requests from overwriting each other's
     * data.
     */
    public class Popup {
        Dialog dialog;
        private RelativeLayout fab_class;
        private RecyclerView mList2;
        private RecyclerView.Adapter adapter;
        private LinearLayoutManager linearLayoutManager;
        private ArrayList<R_String_class_routine> dataModels_category;
        private DotProgressBar progressbar2;
        private String JSON_STRING_CAT;
        private String first_char, last_char;
        private LinearLayout toolbar_back;
        /**
         * Builds a cancellable, untitled dialog with a transparent window background, so only the
         * layout's own drawing shows. It starts the fetch before showing the dialog, so the list
         * fills in after the dialog appears. The cross button cancels the dialog.
         */
        public void showDialog1(R_Activity_Home activity) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_homepage_routine);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LinearLayout cross = dialog.findViewById(R.id.cross);
            mList2 = dialog.findViewById(R.id.main_list);
            progressbar2 = dialog.findViewById(R.id.progressbar);

            dataModels_category = new ArrayList<>();


            getTodayRoutine();
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();

        }

        /**
         * Same endpoint and id list as the count request. The dialog's progress bar is set to
         * INVISIBLE rather than GONE once the response arrives, so it keeps its space in the
         * layout.
         */
        private void getTodayRoutine() {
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
                    JSON_STRING_CAT= s;
                    progressbar2.setVisibility(View.INVISIBLE);
                    showJSON_category();
                }

                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler requestHandler = new RequestHandler();
                    String path = "https://routine.example/api/classIdAndTodayDateToFetchRoutine/"+db_class_id+"/API_KEY";
                    // classIdAndTodayDateToFetchRoutine
                    return requestHandler.sendGetRequest(path);
                }
            }
            GetJSON getJSON = new GetJSON();
            getJSON.execute();

        }

        /**
         * An empty result shows the no-data alert, cancels the popup and shows a toast. Otherwise
         * rows are added in server order. In every case, including after an exception, an adapter
         * is then set over the list. A malformed row stops the loop, so the rows before it still
         * appear.
         */
        public void showJSON_category(){
            try {
                JSONObject jsonObject = new JSONObject(JSON_STRING_CAT);
                JSONArray result = jsonObject.getJSONArray("result");
                if (result.length() == 0) {
                    noDataFoundAlert();
                    dialog.cancel();

                    Toast.makeText(R_Activity_Home.this, "আপনার আজকের দিনে কোন ক্লাস নেই।", Toast.LENGTH_SHORT).show();

                } else {
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject jo = result.getJSONObject(i);
                        dataModels_category.add(new R_String_class_routine(jo.getString("attachment"),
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
                                jo.getString("video_link")));
                    }
                }
            } catch (final JSONException e1) {
                e1.printStackTrace();
                progressbar2.setVisibility(View.INVISIBLE);
                noDataFoundAlert();
            }

            // The adapter gets the popup's list itself, so rows added to that list are what it
            // displays. Row views are inflated with the application context.
            adapter = new CustomAdapterGetUserSkill(dataModels_category, getApplicationContext());
            linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mList2.setHasFixedSize(true);
            mList2.setLayoutManager(linearLayoutManager);
            mList2.scrollToPosition(0);
            mList2.setAdapter(adapter);
        }

        /**
         * Builds a non-cancelable message dialog whose only button dismisses it and finishes the
         * activity, leaving the home screen. Any exception while building or showing it is
         * swallowed.
         */
        private void noDataFoundAlert()
        {
            try{

                final AlertDialog alertDialog = new AlertDialog.Builder(getApplicationContext()).create();
                LayoutInflater inflater = getLayoutInflater();
                View convertView = inflater.inflate(R.layout.msg_error, null);
                alertDialog.setView(convertView);
                alertDialog.setCancelable(false);
                TextView msg = convertView.findViewById(R.id.msg);
                msg.setText("আপনার পছন্দের ক্লাস সমূহের আজকের দিনে কোন রুটিন পাওয়া যায়নি");
                Button btn = convertView.findViewById(R.id.btn);
                btn.setText("হোম পেজ");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        finish();
                    }
                });
                alertDialog.show();


            } catch (Exception e) {
            }

        }

        /**
         * Binds one routine row per list entry: class, subject and title in Bengali, a play icon
         * tinted by video source, and the class date and time.
         */
        public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<CustomAdapterGetUserSkill.ViewHolder> {
            private ArrayList<R_String_class_routine> list;
            private Context context;

            public CustomAdapterGetUserSkill(ArrayList<R_String_class_routine> list, Context ctx) {
                this.context = ctx;
                this.list = list;
            }

            @Override
            public CustomAdapterGetUserSkill.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.r_recyclerview_routine, parent, false);
                return new CustomAdapterGetUserSkill.ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final CustomAdapterGetUserSkill.ViewHolder holder, final int position) {
                R_String_class_routine item = list.get(position);
                holder.class_name_layout.setVisibility(View.VISIBLE);
                holder.clas.setText(item.getClass_name_bn());
                holder.sub.setText(item.getSubject_name_bn());
                holder.topics.setText(item.getTitle_bn());

                // Video_link checking
                final String videoLink=item.getVideo_link().trim();
                if (videoLink.contains("facebook")) {
                    holder.play_button_color.setColorFilter(ContextCompat.getColor(context,R.color.facebook), android.graphics.PorterDuff.Mode.SRC_IN);
                } else {
                    if (videoLink.equals("") || videoLink.equals(null)) {
                        holder.play_button_color.setColorFilter(ContextCompat.getColor(context,R.color.no_video), android.graphics.PorterDuff.Mode.SRC_IN);
                    }else
                        holder.play_button_color.setColorFilter(ContextCompat.getColor(context,R.color.youtube), android.graphics.PorterDuff.Mode.SRC_IN);

                }

                // Repeats the same three-way test as the tint, so the icon colour always matches
                // the action. A Facebook link opens the web-view player, an empty link shows a
                // toast, and any other link opens the YouTube player, with the link passed as the
                // "url" extra.
                holder.youtube.setOnClickListener(view -> {
                    if (videoLink.contains("facebook")) {
                        Intent intent= new Intent(R_Activity_Home.this.getBaseContext(), R_activity_video_player_webview.class);
                        intent.putExtra("url",videoLink);
                        startActivity(intent);
                    }else {
                        if (videoLink.equals("") || videoLink.equals(null)) {
                            Toast.makeText(context, "এই ক্লাসের ভিডিও এখনো ইন্টারনেটে পাবলিশ হয়নি", Toast.LENGTH_SHORT).show();
                        }else {
                            Intent newActivity = new Intent(R_Activity_Home.this.getBaseContext(), R_activity_youtube_play.class);
                            newActivity.putExtra("url",videoLink);
                            startActivity(newActivity);
                        }
                    }
                });

                // Date format
                String date_time = item.getDate_time();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat new_date = new SimpleDateFormat("dd MMM, yyyy");
                SimpleDateFormat new_time = new SimpleDateFormat("hh:mm a");
                Date date = null;
                String show_date = null,show_time=null;
                try {
                    date = sdf.parse(date_time);
                    show_date = new_date.format(date);
                    show_time=new_time.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.date.setText(show_date);
                holder.time.setText(show_time);

            }

            /**
             * Follows the popup's list, so the row count matches whatever showJSON_category added.
             */
            @Override
            public int getItemCount() {
                return list.size();
            }

            /**
             * Looks up each row's views once, when the row is inflated, so binding a recycled row
             * does no further findViewById calls.
             */
            public class ViewHolder extends RecyclerView.ViewHolder {
                TextView clas, sub, date, time, topics;
                LinearLayout youtube;
                LinearLayout class_name_layout;
                ImageView play_button_color;

                public ViewHolder(View itemView) {
                    super(itemView);
                    clas = itemView.findViewById(R.id.clas);
                    sub = itemView.findViewById(R.id.sub);
                    date = itemView.findViewById(R.id.date);
                    time = itemView.findViewById(R.id.time);
                    topics = itemView.findViewById(R.id.topics);
                    youtube= itemView.findViewById(R.id.youtube);
                    class_name_layout = itemView.findViewById(R.id.class_name_layout);
                    play_button_color=itemView.findViewById(R.id.play_button_color);
                }
            }

        }
    }
}
