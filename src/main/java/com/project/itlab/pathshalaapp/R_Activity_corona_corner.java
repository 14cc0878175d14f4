/*
 * Shows a fixed screen from its layout; the only behaviour is a back control that closes the
 * activity.
 */
package com.project.itlab.pathshalaapp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class R_Activity_corona_corner extends AppCompatActivity {
    private LinearLayout toolbar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_activity_corona_corner);

        toolbar_back = findViewById(R.id.toolbar_back);


        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set before closing.
                finish();
            }
        });
    }
}
