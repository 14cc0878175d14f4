/*
 * Loads the full class list from the server once, when the screen is created, and lists the class
 * names in a vertical RecyclerView. onCreate prepares dataModels_category and calls getClassList.
 * Its background task stores the response in JSON_STRING_CAT and then calls showJSON_category on
 * the main thread. showJSON_category appends one R_String_class_list per result entry and installs
 * a new CustomAdapterGetUserSkill over that same list. Nothing reloads on resume, so the screen
 * reflects only the fetch made in onCreate.
 */
package com.project.itlab.pathshalaapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_Z_Activity_view_class_list_for_routine extends AppCompatActivity {

    private String classes_category_from_sp;

    private RecyclerView mList2;
    private DotProgressBar progressbar2;
    private RecyclerView.Adapter adapter;
    private ArrayList<R_String_class_list> dataModels_category;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Response body of the single fetch, set in onPostExecute just before showJSON_category parses
     * it.
     */
    private String JSON_STRING_CAT;

    private LinearLayout toolbar_back, save;
    private String class_string = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_z_activity_view_class_list_for_routine);

        mList2 = (RecyclerView) findViewById(R.id.main_list);
        progressbar2 = (DotProgressBar) findViewById(R.id.progressbar);
        save = (LinearLayout) findViewById(R.id.save);
        toolbar_back = (LinearLayout) findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The list must exist before getClassList, because showJSON_category appends to it when
        // the response arrives.
        dataModels_category = new ArrayList<>();
        getClassList();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, which performs
     * the GET on a worker thread.
     */
    private void getClassList() {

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
                // The URL has no part that changes per call, so every call sends the same request.
                String uri = "https://routine.example/api/all_class/YOUR_API_KEY";
                RequestHandler requestHandler = new RequestHandler();
                return requestHandler.sendGetRequest(uri);
            }
        }

        GetJSON gj = new GetJSON();
        gj.execute();
    }

    /**
     * This method does not clear dataModels_category. That is fine while it runs once per
     * onCreate, but a second call would duplicate every row.
     */
    public void showJSON_category() {
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING_CAT);
            JSONArray result = jsonObject.getJSONArray("result");

            // Each entry must hold all four keys. The first missing key throws, which keeps the
            // rows already added and skips the rest.
            for (int i = 0; i < result.length(); i++) {

                JSONObject jo = result.getJSONObject(i);
                R_String_class_list model = new R_String_class_list(
                        jo.getString("class_id"),
                        jo.getString("class_name"),
                        jo.getString("class_status"),
                        jo.getString("creator"));
                dataModels_category.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressbar2.setVisibility(View.INVISIBLE);
            // Every JSONException, including one caused by a missing key in a valid response,
            // shows this same connection message.
            Toast.makeText(getApplicationContext(), "No Internet Connection !", Toast.LENGTH_SHORT).show();
        }
        // This runs after success or failure alike, so a failed parse still shows any rows added
        // before the failure.
        adapter = new CustomAdapterGetUserSkill(dataModels_category, getApplicationContext());
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList2.setHasFixedSize(true);
        mList2.setLayoutManager(linearLayoutManager);
        mList2.scrollToPosition(0);
        mList2.setAdapter(adapter);
    }

    /**
     * The adapter binds each R_String_class_list to one r_recyclerview_class_list_for_routine row
     * and shares the activity's list without copying it.
     */
    public class CustomAdapterGetUserSkill extends RecyclerView.Adapter<CustomAdapterGetUserSkill.ViewHolder> {

        private ArrayList<R_String_class_list> list;
        private Context context;

        public CustomAdapterGetUserSkill(ArrayList<R_String_class_list> list, Context context) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.r_recyclerview_class_list_for_routine, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int pos) {

            final R_String_class_list item = list.get(pos);

            // Only the class name is shown. The id, status and creator stay in the model and are
            // not used here.
            holder.class_name.setText(item.getClass_name());
            holder.total_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Each row's name view and clickable container are found once when the row is inflated and
         * reused on every rebind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView class_name;
            private RelativeLayout total_layout;

            public ViewHolder(View itemView) {
                super(itemView);

                class_name = (TextView) itemView.findViewById(R.id.class_name);
                total_layout = (RelativeLayout) itemView.findViewById(R.id.total_layout);

            }

        }

    }
}
