/*
 * Collects an institution registration request and emails it through a remote mail endpoint. The
 * send handler trims the four fields and requires name, phone and institution in that order. It
 * then builds an HTML message with each value escaped and stores it in email, and
 * sendRegistrationData posts that field with Volley. A reply of exactly "Success" closes the
 * screen, while a reply of "Error" keeps it open with a retry hint.
 */
package com.project.itlab.pathshalaapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Activity_pathshala_registration_request extends AppCompatActivity {

    private LinearLayout toolbar_back,send;
    private EditText  name,phone,address,details;
    String nameText,phoneText,addressText,detailsText;
    /**
     * Holds the built HTML message between the click handler and getParams, which reads it when
     * Volley builds the body.
     */
    String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pathshala_registration_request);

        toolbar_back = (LinearLayout) findViewById(R.id.toolbar_back);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        address = (EditText) findViewById(R.id.address);
        details = (EditText) findViewById(R.id.details);
        send = (LinearLayout) findViewById(R.id.send);

        toolbar_back.setOnClickListener(view -> {

            finish();

        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Trimming means input made only of whitespace counts as empty below.
                nameText = name.getText().toString().trim();
                phoneText= phone.getText().toString().trim();
                addressText= address.getText().toString().trim();
                detailsText= details.getText().toString().trim();

                // The else-if chain flags only the first empty required field per click. details
                // is never checked, so it may be sent empty.
                if (nameText.equals("")) {

                    name.setError("Please enter your name.");
                    name.setFocusable(true);

                }
                else if (phoneText.equals("")) {

                    phone.setError("Please enter your phone number.");
                    phone.setFocusable(true);

                }

                else if (addressText.equals("")) {

                    address.setError("Please enter your institution name.");
                    address.setFocusable(true);

                }

               else {

                    // user input is escaped before being placed into the HTML mail body
                    email = "New institution registration query email from <b>PATHSHALA APP</b> <br><br><b>Sender name</b>- <i>"+TextUtils.htmlEncode(nameText)+"</i><br><b>Phone no.</b>- <i>"+TextUtils.htmlEncode(phoneText)+"</i><br><b>Institution name</b>- <i>"+TextUtils.htmlEncode(addressText)+"</i><br><b>Other details</b>- <i>"+TextUtils.htmlEncode(detailsText)+"</i>";
                    // Reached only when all three required fields are non-empty, so email is
                    // always rebuilt before a request goes out.
                    sendRegistrationData();

                }


            }
        });




    }
    /**
     * Posts the current email string as the single "message" form field; Volley encodes parameters
     * as UTF-8 by default, so the HTML and any non-ASCII text travel intact.
     */
    private void sendRegistrationData() {


        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://mailer.example/api/sendMail",

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // Exact, case-sensitive comparisons. A body such as "success" or
                        // "Success\n" matches neither branch, so no toast appears and the screen
                        // stays open.
                        if(response.equals("Success")){
                            Toast.makeText(Activity_pathshala_registration_request.this, "Request Sent !", Toast.LENGTH_LONG).show();
                            // The screen closes only on confirmed success, so the typed data stays
                            // available for a retry in every other case.
                            finish();
                        }
                        else if(response.equals("Error")){
                            Toast.makeText(Activity_pathshala_registration_request.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();

                        }

                    }

                },
                new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Two toasts in a row: first the error's own text, then a fixed message.
                Toast.makeText(Activity_pathshala_registration_request.this,error+"", Toast.LENGTH_SHORT).show();
                Toast.makeText(Activity_pathshala_registration_request.this, "\u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8 !", Toast.LENGTH_SHORT).show();

            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only "message" is sent; the separate fields reach the server only inside the
                // HTML text.
                Map<String, String> params = new HashMap<String, String>();

                params.put("message",email);


                return params;
            }

        };
        // The request runs asynchronously, so the send button stays active and repeated taps queue
        // further requests.
        RequestQueue queue = Volley.newRequestQueue(Activity_pathshala_registration_request.this);
        queue.add(postRequest);

    }

}
