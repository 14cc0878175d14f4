/*
 * Lets the user pick favourite classes: saved class ids are read from the "routine" preferences,
 * the full class list is fetched in the background, and each class is shown as a row with a
 * checkbox. Ticking or unticking a row replaces the activity-wide classIds array and classIdList,
 * and onBindViewHolder reads classIds to pre-check rows. The save button joins classIdList with
 * "-", writes it back under the same key and closes the screen. Without a connection, a retry
 * dialog calls checkInternet again before any fetch starts.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.igenius.customcheckbox.CustomCheckBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_Activity_add_favourite_class extends AppCompatActivity {
    private RecyclerView mainList;
    //for category start
    private String JSON_STRING_CAT;
    /**
     * Parsed rows from the response; checkInternet creates it fresh just before each fetch, and
     * the adapter is given this same list instance.
     */
    private ArrayList<R_String_class_list> dataModels_category;
    private RecyclerView.Adapter adapter;
    private DotProgressBar progressBar;
    private LinearLayoutManager linearLayoutManager;
    //for category end
    private LinearLayout save;
    /**
     * Currently selected ids; each toggle replaces the whole array instead of editing it, and
     * every bind reads the current one.
     */
    private String[] classIds;
    private LinearLayout toolbar_back;
    /**
     * List form of the selection that the save button joins; each toggle rebuilds it from classIds
     * so the two hold the same ids afterwards.
     */
    private List<String> classIdList;
    private String class_string = "";
    private String classes_category_from_sp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_activity_add_favourite_class);

        // "routine" and "class_name" must match the keys written in the save listener.
        SharedPreferences sharedPreferences = getSharedPreferences("routine", MODE_PRIVATE);
        // If the key is absent, classes_category_from_sp stays "", so the split below runs on an
        // empty string.
        if(sharedPreferences.contains("class_name")){
            classes_category_from_sp = sharedPreferences.getString("class_name","");
        }

        if (!classes_category_from_sp.equals("")){
            class_string = classes_category_from_sp;

        }else {
            class_string = "";
        }

        // saved favourites are stored as class ids joined with "-"
        classIds = class_string.split("-");
        // Example: a stored "3-7" gives ["3","7"], while an empty string gives one empty element.
        classIdList = new ArrayList<String>(Arrays.asList(classIds));

        mainList = findViewById(R.id.main_list);
        progressBar = findViewById(R.id.progressbar);
        save = findViewById(R.id.save);
        toolbar_back = findViewById(R.id.toolbar_back);
        // Runs after the views are looked up, because the fetch callbacks use progressBar and
        // mainList.
        checkInternet();
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
    }

    /**
     * Starts the fetch only when a connection is reported; otherwise it shows an error dialog
     * whose button calls this method again, so the check repeats until a connection is found or
     * the user leaves.
     */
    private void checkInternet() {
        if (INTERNET_CheckNetwork.isInternetAvailable(this)) { //returns true if internet available
            dataModels_category = new ArrayList<>();
            getClassList();
        } else {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(R_Activity_add_favourite_class.this).create();
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.msg_error, null);
                alertDialog.setView(dialogView);
                TextView msg = dialogView.findViewById(R.id.msg);
                msg.setText("ইন্টারনেট সংযোগ ব্যাহত");
                Button btn = dialogView.findViewById(R.id.btn);
                btn.setText("পুনরায় চেষ্টা করুন");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissed first, so a repeated failure leaves only the new dialog on
                        // screen.
                        alertDialog.dismiss();
                        checkInternet();
                    }
                });
                alertDialog.show();

            } catch (Exception ex) {

            }
        }
    }

    /**
     * onPreExecute shows the progress dots on the UI thread, doInBackground performs the GET off
     * the main thread, and onPostExecute stores the raw response and parses it back on the UI
     * thread.
     */
    private void getClassList() {
        class GetJSON extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSON_STRING_CAT = s;
                progressBar.setVisibility(View.INVISIBLE);
                showJSON_category();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler();
                return rh.sendGetRequest("https://routine-api.example/api/all_class/YOUR_API_KEY");
            }
        }
        GetJSON gj = new GetJSON();
        gj.execute();
    }

    private void noDataFoundAlert(){
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(R_Activity_add_favourite_class.this).create();
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.msg_error,null);
            alertDialog.setView(dialogView);
            // Not cancelable, so the button, which also finishes the activity, is the only way
            // out.
            alertDialog.setCancelable(false);
            TextView msg = dialogView.findViewById(R.id.msg);
            msg.setText("কোন ক্লাস পাওয়া যায়নি");
            Button btn = dialogView.findViewById(R.id.btn);
            btn.setText("হোম পেজ");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    finish();
                }
            });
            alertDialog.show();
        }catch (Exception ex){

        }
    }
    /**
     * Expects an object whose "result" array holds objects with class_id, class_name, class_status
     * and creator strings. A missing field or malformed text throws JSONException and stops the
     * loop, but rows added before it remain. The adapter is built and attached in every case,
     * including an empty result or a parse failure.
     */
    public void showJSON_category() {
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT);
            JSONArray result = jsonObject.getJSONArray("result");

            if(result.length() == 0){
                noDataFoundAlert();
            }
            else {
                for (int i = 0; i < result.length(); i++) {
                    JSONObject jo = result.getJSONObject(i);

                    String class_id = jo.getString("class_id");
                    String class_name = jo.getString("class_name");
                    String class_status = jo.getString("class_status");
                    String creator = jo.getString("creator");

                    R_String_class_list dataModel_category = new R_String_class_list(class_id, class_name, class_status, creator
                    );
                    dataModels_category.add(dataModel_category);
                }
            }
        } catch (JSONException e) {
            // On failure the progress dots are hidden and a toast shown; control then falls
            // through to the adapter setup with whatever rows were parsed.
            e.printStackTrace();
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(), "No Internet Connection !", Toast.LENGTH_SHORT).show();
        }
        adapter = new R_Activity_add_favourite_class.CustomAdapterGetUserSkill(dataModels_category, getApplicationContext());
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainList.setHasFixedSize(true);
        mainList.setLayoutManager(linearLayoutManager);
        mainList.scrollToPosition(0);
        mainList.setAdapter(adapter);

    }

    //-------------------------------------Custom Adapter--------------------------------------------------

    public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<R_Activity_add_favourite_class.CustomAdapterGetUserSkill.ViewHolder> {
        private Context context;
        private ArrayList<R_String_class_list> list;

        public CustomAdapterGetUserSkill(ArrayList<R_String_class_list> list, Context context) {
            this.context = context;
            this.list = list;
            // Stable ids depend on getItemId below, which uses the position as the id.
            setHasStableIds(true);
        }


        @Override
        public R_Activity_add_favourite_class.CustomAdapterGetUserSkill.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.r_recyclerview_favourite_class, parent, false);
            return new R_Activity_add_favourite_class.CustomAdapterGetUserSkill.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final R_Activity_add_favourite_class.CustomAdapterGetUserSkill.ViewHolder holder, final int position) {
            final R_String_class_list classItem = list.get(position);

            holder.class_name.setText(classItem.getClass_name());

            // Only ever sets a checkbox to checked; a row whose id is absent keeps whatever state
            // its view already had.
            for (String classId : classIds){
                if(classId.equals(classItem.getClass_id())){
                    holder.checkBox.setChecked(true);
                }
            }
            // Tapping anywhere on the row flips the checkbox, which in turn fires the change
            // listener below.
            holder.total_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.checkBox.isChecked()){
                        holder.checkBox.setChecked(false);
                    }
                    else if(!holder.checkBox.isChecked()){
                        holder.checkBox.setChecked(true);
                    }
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked) {
                    // Example: with classIds ["3"], checking class 7 gives ["3","7"]; the contains
                    // check stops a second copy when the id is already selected.
                    if (isChecked){


                        classIdList = new ArrayList<String>(Arrays.asList(classIds));
                        if(! classIdList.contains(classItem.getClass_id())){
                            classIdList.add(classItem.getClass_id());
                        }
                        classIds = classIdList.toArray(new String[] {});

                    }else{
                        classIdList = new ArrayList<String>(Arrays.asList(classIds));
                        // remove(Object) drops the first equal entry, so unchecking id 7 in
                        // ["3","7"] leaves ["3"].
                        classIdList.remove(classItem.getClass_id());
                        classIds = classIdList.toArray(new String[] {});
                    }

                }
            });
            // Reassigned on every bind; every assigned listener does the same thing, so whichever
            // was set last handles the tap.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    class_string = "";
                    // Example: ["3","7"] becomes "3-7", the same format onCreate splits when the
                    // screen opens again.
                    class_string = TextUtils.join("-",classIdList);

                    SharedPreferences.Editor editor = getSharedPreferences("routine", MODE_PRIVATE).edit();
                    editor.putString("class_name",class_string);
                    // apply() saves asynchronously, so finish() below does not wait for the disk
                    // write.
                    editor.apply();

                    Toast.makeText(context, "পছন্দের ক্লাস তালিকা সংরক্ষিত হয়েছে", Toast.LENGTH_LONG).show();
                    finish();

                }
            });





        }



        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView class_name;
            private CustomCheckBox checkBox;
            private RelativeLayout total_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                class_name = itemView.findViewById(R.id.class_name);
                checkBox = itemView.findViewById(R.id.check);
                total_layout = itemView.findViewById(R.id.total_layout);

            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        @Override
        public long getItemId(int position) {
            // Using the position as the id keeps ids unique per row as long as the list order does
            // not change.
            return position;
        }
        @Override
        public int getItemViewType(int position) {
            // Giving each position its own view type means a holder is only reused for the row it
            // was first created for, so checkbox state stays with its own row.
            return position;
        }


    }
}
