package com.project.itlab.pathshalaapp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The routine home's "rating" tile: a static screen asking for the user's rating and suggestions;
 * its only behaviour is closing on the back control.
 */
public class R_activity_suggestion extends AppCompatActivity {
    private LinearLayout toolbar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_activity_suggestion);

        // The back control is the only interactive view; nothing on this screen is saved before
        // closing.
        toolbar_back = findViewById(R.id.toolbar_back);

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
