/*
 * Shows the attendance menu for a logged-in teacher or admin and sends each tile to a screen,
 * passing along fields parsed from the stored login record. onCreate reads the record from the
 * myloginapp preferences and sets the role, token and class codes in fields. It then binds tiles
 * b1 to b4 by role, while b5, the overflow menu and the back arrow are bound for everyone. A
 * random 20-character key and its list of character codes are made once per onCreate and handed to
 * the teacher attendance screens. A flag in the savedpage preferences is set when system dialogs
 * close and cleared on back, and onStart opens the PIN screen while it is set.
 */
package com.project.itlab.pathshalaapp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cocosw.bottomsheet.BottomSheet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.SecureRandom;
import java.util.Timer;

public class Activity_teacher_Attendance_Options extends AppCompatActivity {
    private ClipboardManager myClipboard;
    private ClipData myClip;

    /**
     * des starts as an empty string so the role checks further down can call equals on it even
     * when no login record is stored; with no record, none of the role blocks match.
     */
    private String res,des = "",school;
    private CircleImageView dp;
    private String name,teacher_code,uid,teach_id,scl_id;
    private String total_int;

    private String response;
    /**
     * Holds the split login record. For a teacher its length, 17 or 11, decides which fields are
     * parsed here and, later in the click handlers, which screen b1 and b2 open.
     */
    private String[] loginFields;
    private TextView scl_name;
    private TextView alert;
    private String token;
    private int counter;
    private String td;
    private String schl_name;
    private String answer;
    private EditText text;
    private TextView toolbar_title;
    private Timer timer;
    private float mStartRX = 0, mStartTX = 0;
    private String internet,sent,received;
    private String in_net, out_net, sum_net, today_net;
    private float total_internet = 0, total_sent = 0, total_receive = 0;
    /**
     * Mirrors the saved value from the savedpage preferences; onStart opens the PIN screen only
     * when it equals "1".
     */
    private String savedpage = "0";
    private String date,date_net = "1";
    private String today_login = "0";

    private int male_count = 0;
    private int female_count = 0;
    private String male;
    private String class_code,class_name,section_code,group_code,session_code,shift_code,formattedDate;
    /**
     * Parses the login record into fields before any listener is bound, because the handlers read
     * token, des, school and the class codes when clicked rather than copying them at bind time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance_options);
        // The icon font from the assets folder is applied to the five tile icons and, further
        // down, to the back arrow.
        Typeface font =
                Typeface.createFromAsset(getAssets(),  "fa-solid-900.ttf" );
        TextView studentAttendanceIcon = findViewById(R.id.att_std);
        TextView studentReportIcon = findViewById(R.id.att_std_rep);
        TextView teacherAttendanceIcon = findViewById(R.id.attend_teach);
        TextView teacherReportIcon = findViewById(R.id.attend_teach_rep);
        TextView schoolAttendanceIcon = findViewById(R.id.scl_attend);

        studentAttendanceIcon.setTypeface(font);
        studentReportIcon.setTypeface(font);
        teacherAttendanceIcon.setTypeface(font);
        teacherReportIcon.setTypeface(font);
        schoolAttendanceIcon.setTypeface(font);
        Intent in = getIntent();
        // scl_name from the launching intent only sets the toolbar title; the school value sent on
        // to other screens comes from the login record.
        schl_name = in.getStringExtra("scl_name");

        TextView title = (TextView) this.findViewById(R.id.toolbar_title);
        title.setText(schl_name);

        // The "user" preference is a comma-separated record; fields are read by fixed position, so
        // a record with fewer than 7 fields throws here. With no record (or the empty one logout leaves)
        // no role's buttons are bound.
        SharedPreferences sp3 = getSharedPreferences("myloginapp", MODE_PRIVATE);
        if (!sp3.getString("user", "").equals("")) {
            res = sp3.getString("user", "");
            // String.split drops trailing empty strings, so a record that ends in empty fields
            // yields fewer entries and can miss the 17 and 11 length checks below.
            loginFields = res.split(",");
            // Index 0 is not read here; indexes 1 to 6 fill name, role, teacher code, uid, school
            // id and school.
            name = loginFields[1];
            des = loginFields[2];
            teacher_code = loginFields[3];
            uid = loginFields[4];
            scl_id = loginFields[5];
            school = loginFields[6];
            // Only the exact spellings teacher and Teacher count. Any other casing that is not one
            // of the admin spellings gives no role, so only b5, the menu and the back arrow get
            // listeners.
            if(des.equals("teacher") || des.equals("Teacher"))
            {
                // A 17-field record carries a class assignment at indexes 10 to 15 and the token
                // at 16, while an 11-field record has the token at 10. A teacher record of any
                // other length leaves token null.
                if(loginFields.length==17)
                {
                    class_code = loginFields[10];
                    class_name = loginFields[11];
                    section_code = loginFields[12];
                    // A code of "0" becomes an empty string here and likewise for shift, session
                    // and group, so the next screen gets "" instead of "0"; every other code
                    // passes through unchanged.
                    if(section_code.equals("0")){section_code="";}
                    if(section_code.equals("1")){}
                    if(section_code.equals("2")){}
                    if(section_code.equals("3")){}
                    if(section_code.equals("4")){}
                    if(section_code.equals("5")){}
                    if(section_code.equals("6")){}
                    if(section_code.equals("7")){}
                    if(section_code.equals("8")){}
                    shift_code = loginFields[13];
                    if (shift_code.equals("0")) {
                        shift_code = "";
                    }
                    if (shift_code.equals("1")) {
                    }
                    if (shift_code.equals("2")) {
                    }
                    session_code = loginFields[14];
                    if (session_code.equals("0")) {
                        session_code = "";
                    }
                    group_code = loginFields[15];
                    if (group_code.equals("0")) {
                        group_code = "";
                    }
                    if (group_code.equals("1")) {
                    }
                    if (group_code.equals("2")) {
                    }
                    if (group_code.equals("3")) {
                    }
                    token = loginFields[16];
                }
                if(loginFields.length==11)
                {
                    token = loginFields[10];
                }


            }
            // Admin records are read at index 10 with no length check, so an admin record with
            // fewer than 11 fields throws here.
            if(des.equals("admin") || des.equals("Admin"))
            {
                token = loginFields[10];
            }

        }
        // Builds a 20-character key, drawing each character with SecureRandom from a 63-character
        // pool. A new key is made on each onCreate, so a recreated activity passes a different
        // key.
        String key="";

        SecureRandom random = new SecureRandom();
        for (int i = 1; i <= 20; i++) {
            char[] chars;
            chars = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$".toCharArray();

            key += chars[random.nextInt(chars.length)];
        }

        // comma-separated character codes of the key
        StringBuilder builder = new StringBuilder();
        char[] chars = key.toCharArray();
        for (char ch : chars) {
            builder.append((int) ch + ", ");
        }
        String ascii_key = builder.toString();
        // Drops the trailing ", " left by the loop; for example, a key starting "aB" gives "97,
        // 66, ..." ending in the last code with no separator. The key always has 20 characters, so
        // the substring never runs short.
        final String asciiList = ascii_key.substring(0, ascii_key.length() - 2);


        // Admin bindings: b1 and b2 open the student attendance and report screens with only token
        // and school, while b3 and b4 also send the key, its code list, an app id string and the
        // user's role, code and name.
        if(des.equals("admin") || des.equals("Admin")) {
            // Copied into a final local so the anonymous listeners can capture it; key itself is
            // reassigned in the loop and so cannot be captured.
            final String sessionKey = key;
            LinearLayout b1=(LinearLayout)findViewById(R.id.b1);
            b1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent in = new Intent(getBaseContext(),Activity_TEACHER_student_attendance.class);

                    in.putExtra("token",token);
                    in.putExtra("school",school);
                    startActivity(in);
                }
            });

            LinearLayout b2=(LinearLayout)findViewById(R.id.b2);
            b2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent in = new Intent(getBaseContext(),Activity_teacher_student_attendance_report.class);
                    in.putExtra("token",token);
                    in.putExtra("school",school);
                    startActivity(in);
                }
            });

            LinearLayout b3=(LinearLayout)findViewById(R.id.b3);
            b3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String key = sessionKey;
                    String ascii = asciiList;
                    // The receiving screen gets the same key twice, as characters under "key" and
                    // as character codes under "ascii".
                    Intent in = new Intent(getBaseContext(),Activity_teacher_teacher_attendance.class);

                    in.putExtra("key",key);
                    in.putExtra("ascii",ascii);
                    in.putExtra("appid","042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                    in.putExtra("token",token);
                    in.putExtra("post", des);
                    in.putExtra("teach_id", teacher_code);
                    in.putExtra("teach_name", name);
                    in.putExtra("school",school);
                    startActivity(in);
                }
            });

            LinearLayout b4=(LinearLayout)findViewById(R.id.b4);
            b4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String key = sessionKey;
                    String ascii = asciiList;
                    // Sends exactly the same extras as b3, only to the report screen.
                    Intent in = new Intent(getBaseContext(),Activity_teacher_teacher_attendance_report.class);

                    in.putExtra("key",key);
                    in.putExtra("ascii",ascii);
                    in.putExtra("appid","042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                    in.putExtra("token",token);
                    in.putExtra("post", des);
                    in.putExtra("teach_id", teacher_code);
                    in.putExtra("teach_name", name);
                    in.putExtra("school",school);
                    startActivity(in);
                }
            });
        }
        // Teacher bindings: b3 and b4 match the admin versions, but what b1 and b2 do depends on
        // the record length, checked at click time.
        if(des.equals("teacher") || des.equals("Teacher")) {
            final String sessionKey = key;
            LinearLayout b3=(LinearLayout)findViewById(R.id.b3);
            b3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String key = sessionKey;
                    String ascii = asciiList;
                    Intent in = new Intent(getBaseContext(),Activity_teacher_teacher_attendance.class);

                    in.putExtra("key",key);
                    in.putExtra("ascii",ascii);
                    in.putExtra("appid","042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                    in.putExtra("token",token);
                    in.putExtra("post", des);
                    in.putExtra("teach_id", teacher_code);
                    in.putExtra("teach_name", name);
                    in.putExtra("school",school);
                    startActivity(in);
                }
            });

            LinearLayout b1=(LinearLayout)findViewById(R.id.b1);
            b1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only a 17-field record has the class codes this screen needs; with an
                    // 11-field record, a tap on b1 does nothing.
                    if(loginFields.length==17)
                    {
                        String key = sessionKey;
                        String ascii = asciiList;
                        Intent in = new Intent(getBaseContext(),Activity_TEACHER_class_teacher_student_attendance.class);

                        in.putExtra("key",key);
                        in.putExtra("ascii",ascii);
                        in.putExtra("appid","042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                        in.putExtra("token",token);
                        in.putExtra("post", des);
                        in.putExtra("school",school);
                        in.putExtra("class",class_code);
                        in.putExtra("section",section_code);
                        in.putExtra("shift",shift_code);
                        in.putExtra("session",session_code);
                        in.putExtra("group",group_code);
                        in.putExtra("cls_name",class_name);
                        startActivity(in);
                    }
                }
            });

            LinearLayout b2=(LinearLayout)findViewById(R.id.b2);
            b2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An 11-field record gets the school-wide student report and a 17-field record
                    // gets the class report with its codes; with any other length the tap does
                    // nothing.
                    if(loginFields.length==11) {
                        Intent in = new Intent(getBaseContext(), Activity_teacher_student_attendance_report.class);
                        in.putExtra("token", token);
                        in.putExtra("school", school);
                        startActivity(in);
                    }
                    if(loginFields.length==17) {
                        // Gets the same class codes as the b1 attendance screen, with empty
                        // strings where the record held "0".
                        Intent in = new Intent(getBaseContext(), OverallReport.class);
                        in.putExtra("token", token);
                        in.putExtra("school", school);
                        in.putExtra("class", class_code);
                        in.putExtra("section", section_code);
                        in.putExtra("shift", shift_code);
                        in.putExtra("session", session_code);
                        in.putExtra("group", group_code);
                        in.putExtra("cls_name", class_name);
                        startActivity(in);
                    }
                }
            });


            LinearLayout b4=(LinearLayout)findViewById(R.id.b4);
            b4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String key = sessionKey;
                    String ascii = asciiList;
                    Intent in = new Intent(getBaseContext(),Activity_teacher_teacher_attendance_report.class);

                    in.putExtra("key",key);
                    in.putExtra("ascii",ascii);
                    in.putExtra("appid","042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                    in.putExtra("token",token);
                    in.putExtra("post", des);
                    in.putExtra("teach_id", teacher_code);
                    in.putExtra("teach_name", name);
                    in.putExtra("school",school);
                    startActivity(in);
                }
            });
        }



        // A third final copy of the key, for the menu's issue_list entry, which is bound whatever
        // the role.
        final String sessionKey = key;
        // b5 gets a listener for every user, including one with no stored record, in which case
        // token and school go out as null.
        LinearLayout b5=(LinearLayout)findViewById(R.id.b5);
        b5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent in = new Intent(getBaseContext(),Activity_teacher_school_attendance_report.class);

                in.putExtra("token",token);
                in.putExtra("school",school);

                startActivity(in);
            }
        });


        ImageView options = (ImageView) findViewById(R.id.menu);
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet is built from the menu_main resource on each tap of the menu icon
                // and laid out as a grid.
                BottomSheet.Builder builder = new BottomSheet.Builder(Activity_teacher_Attendance_Options.this).title("Pathshala App").icon(R.mipmap.ic_launcher);
                builder.grid();
                builder.sheet(R.menu.menu_main);
                builder.listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the id of the chosen item. issue_list sends the same extras as
                        // the b3 tile and task_list the same as the admin b1 tile, while
                        // vis_report and team open two different screens with pub_chk "1" and "0".
                        switch (which) {
                            case R.id.vis_report:
                                Intent in24 = new Intent(getBaseContext(),Activity_TEACHER_marks_entry_edit.class);
                                in24.putExtra("token",token);
                                in24.putExtra("scl_name",school);
                                in24.putExtra("pub_chk","1");
                                startActivity(in24);

                                break;
                            case R.id.team:
                                String pub_chk="0";
                                Intent in2 = new Intent(getBaseContext(),ResultExamOptions.class);
                                in2.putExtra("token",token);
                                in2.putExtra("scl_name",school);
                                in2.putExtra("pub_chk",pub_chk);
                                startActivity(in2);
                                break;
                            case R.id.issue_list:

                                String key = sessionKey;
                                String ascii = asciiList;
                                Intent in = new Intent(getBaseContext(),Activity_teacher_teacher_attendance.class);

                                in.putExtra("key",key);
                                in.putExtra("ascii",ascii);
                                in.putExtra("appid","042 035 042 036 112 097 116 104 115 104 097 108 097 046 097 112 112 115 036 042 035 042");
                                in.putExtra("token",token);
                                in.putExtra("post", des);
                                in.putExtra("teach_id", teacher_code);
                                in.putExtra("teach_name", name);
                                in.putExtra("school",school);
                                startActivity(in);
                                break;
                            case R.id.task_list:
                                Intent in27 = new Intent(getBaseContext(),Activity_TEACHER_student_attendance.class);
                                in27.putExtra("token",token);
                                in27.putExtra("school",school);
                                startActivity(in27);
                                break;
                            case R.id.logout:
                                // The dialog is attached to this activity; which of its buttons is
                                // pressed decides whether the session is cleared.
                                Logout logout = new Logout();
                                logout.showDialog(Activity_teacher_Attendance_Options.this,"");
                                break;

                        }

                    }
                });
                builder.show();
            }
        });

        TextView backing = (TextView) this.findViewById(R.id.backing);
        backing.setTypeface(font);

        // The on-screen back arrow clears the savedpage flag before finishing, as onBackPressed
        // does, so leaving this way does not leave the PIN prompt armed.
        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor Ed = sp.edit();
                Ed.putBoolean("page", false);
                Ed.putString("saved", "");
                // commit writes synchronously, so the cleared flag is stored before finish
                // returns.
                Ed.commit();
                finish();
            }
        });




        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are asked to close, for
        // example on a press of the home key. The receiver records this in the savedpage flag, so
        // the next onStart sends the user to the PIN screen.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    SharedPreferences sp = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor Ed = sp.edit();
                    // page and saved are written together, but onStart reads only saved.
                    Ed.putBoolean("page", true);
                    Ed.putString("saved", "1");
                    Ed.commit();
                }
            }
        };
        this.registerReceiver(mReceiver, filter);

    }



    /**
     * Clearing the flag matters because onStart opens the PIN screen whenever saved is "1";
     * without this, a flag set earlier would still be set after leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences sp = getSharedPreferences("savedpage", MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putBoolean("page", false);
        Ed.putString("saved", "");
        Ed.commit();
    }



    /**
     * Runs on every return to the foreground. A missing saved key counts as "0", and onStart does
     * not reset the flag itself, so it stays "1" until something clears it.
     */
    @Override
    public void onStart(){

        super.onStart();
        this.counter++;
        SharedPreferences sp1=getSharedPreferences("savedpage", MODE_PRIVATE);
        if(sp1.contains("saved"))
        {
            savedpage = sp1.getString("saved","");
        }

        if(!sp1.contains("saved"))
        {
            savedpage = "0";
        }
        if(savedpage.equals("1"))
        {
            Intent in22 = new Intent(getBaseContext(),PinLoginSquare1.class);
            startActivity(in22);
        }


    }
    @Override
    public void onPause(){
        super.onPause();
        this.counter--;

    }


    /**
     * An inner, non-static class, so the getSharedPreferences and getBaseContext calls in its
     * listeners go to the enclosing activity, not to the activity passed to showDialog.
     */
    public class Logout {
        public Logout() {}

        /**
         * Shows a dialog built from the logout layout with three controls: official and gone only
         * dismiss it, while personal signs the user out.
         */
        public void showDialog(final AppCompatActivity activity, String msg){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back or a tap outside won't close it; one of the three controls
            // must be used.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout);
            // A transparent window background, so only the layout's own drawing shows around the
            // content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            Button dialogButton = (Button) dialog.findViewById(R.id.official);
            dialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            Button dialogButton2 = (Button) dialog.findViewById(R.id.personal);
            dialogButton2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Blanks the login record, so a later onCreate finds "user" empty and binds no
                    // role tiles; the login date and PIN entries are blanked as well.
                    SharedPreferences sp3 = getSharedPreferences("myloginapp", MODE_PRIVATE);
                    SharedPreferences.Editor Ed3 = sp3.edit();
                    Ed3.putBoolean("loggedin", false);
                    Ed3.putString("user", "");
                    Ed3.commit();

                    SharedPreferences sp4 = getSharedPreferences("logdate", MODE_PRIVATE);
                    SharedPreferences.Editor Ed4 = sp4.edit();
                    Ed4.putBoolean("activity_teacher_login", false);
                    Ed4.putString("date", "");
                    Ed4.commit();

                    SharedPreferences sp5 = getSharedPreferences("pinlogin", MODE_PRIVATE);
                    SharedPreferences.Editor Ed5 = sp5.edit();
                    Ed5.putBoolean("pinned", false);
                    Ed5.putString("pin", "");
                    Ed5.commit();

                    // Starts the login screen without finishing this activity, so this activity
                    // stays on the back stack.
                    Intent in19 = new Intent(getBaseContext(), Activity_TEACHER_login.class);
                    startActivity(in19);
                    dialog.dismiss();
                }
            });

            ImageView gone_button = (ImageView) dialog.findViewById(R.id.gone);
            gone_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.show();


        }
    }
}
