/*
 * Shows an about screen with a fixed version label and contact rows. Each row's click handler
 * hands off to another app: the dialer, an email chooser or a browser. The back row simply
 * finishes the activity.
 */
package com.project.itlab.pathshalaapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_about extends AppCompatActivity {

    private String version, versionName, versionCODE, versionNameURL;
    private TextView version_txt;
    private LinearLayout toolbar_back, website, email, phone,facebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        toolbar_back = (LinearLayout) findViewById(R.id.toolbar_back);
        website = (LinearLayout) findViewById(R.id.website);
        email = (LinearLayout) findViewById(R.id.email);
        phone = (LinearLayout) findViewById(R.id.phone);
        facebook = (LinearLayout) findViewById(R.id.facebook);
        version_txt = (TextView) findViewById(R.id.version);


        // finish() returns to whichever screen started this one.
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                finish();

            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "01700000000", null)));

            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String[] TO = {"info@vendor.example"};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                // The "message/rfc822" type narrows the chooser to apps that handle email; the
                // address goes in as an array because EXTRA_EMAIL expects one.
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Choose App"));

            }
        });
        website.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // ACTION_VIEW on an https Uri lets the system pick a browser; startActivity throws
                // ActivityNotFoundException if no app can handle it.
                Uri webpage = Uri.parse("https://www.vendor.example/");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
                }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Uri webpage = Uri.parse("https://www.facebook.com/examplevendor");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);

            }
        });

        //SHOW APP VERSION IN ABOUT PAGE START

        versionName = "4.6.22";
        // The label comes from a literal, not from the package manager, so it changes only when
        // this string is edited.
        version_txt.setText("Version : "+versionName);


        //SHOW APP VERSION IN ABOUT PAGE END

    }

    }
