/*
 * Shows one student's profile from the starting intent's extras, pads the registration number,
 * turns numeric gender and religion codes into labels and fills the matching text views. It shares
 * the "savedpage" preference with other screens: the back icon and the back key clear it, a Home
 * press sets "saved" to "1", and onStart opens PinLoginSquare1 when it finds "1". counter rises in
 * onStart and falls in onPause.
 */
package com.project.itlab.pathshalaapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cocosw.bottomsheet.BottomSheet;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StudentInfoDetails extends AppCompatActivity {
    int counter;
    int p=0;
    int a=0;
    int l=0;
    int h=0;
    String currentday;
    String currentyear;
    String currentmon;
    /**
     * Holds the "saved" preference value read in onStart: "1" after a Home press, "" after a back
     * exit, "0" when the key has never been written.
     */
    String savedpage;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.std_info_details);
        // use font-awesome icon
       Typeface FontAwaresome = Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf");

        //To find which date of month it is
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat yr = new SimpleDateFormat("yyyy");
        SimpleDateFormat mon = new SimpleDateFormat("MM");
        SimpleDateFormat dd = new SimpleDateFormat("dd");
        currentyear = yr.format(calendar.getTime());
        currentmon = mon.format(calendar.getTime());
        currentday = dd.format(calendar.getTime());
        int year = Integer.parseInt(currentyear);
        int date = Integer.parseInt(currentday);
        int month = Integer.parseInt(currentmon);
        // The calendar is rebuilt from the parsed year, zero-based month and day, so
        // getActualMaximum gives the days in the current month, e.g. 31 for a 31-day month or 29
        // for February in a leap year.
        calendar.set(year, (month - 1), date);
        int lastday = calendar.getActualMaximum(Calendar.DATE);
        String lday = String.valueOf(lastday);
        TextView rollnumber = (TextView) findViewById(R.id.rollno);
        TextView studentname = (TextView) findViewById(R.id.name);
        Bundle extras = getIntent().getExtras();
        // Three zeros are prefixed and then trimmed so a 4 to 6 digit number becomes exactly 6
        // characters: "1234" becomes "0001234" and then "001234", "12345" becomes "012345",
        // "123456" stays "123456". Shorter values keep all three zeros, as "12" gives "00012", and
        // longer ones stay longer.
        String reg = "000" + extras.getString("reg");
        // The checks run in order, and after one trims the text to 6 characters none of the later
        // ones match.
        if (reg.length() == 7)
        {
            reg = reg.substring(1);
        }
        if (reg.length() == 8)
        {
            reg = reg.substring(2);
        }
        if (reg.length() == 9)
        {
            reg = reg.substring(3);
        }
        String name = extras.getString("name");
        String paddress = extras.getString("address");
        String pcontact = extras.getString("number");
        String pfather = extras.getString("father");
        String pmother = extras.getString("mother");
        String pgender = extras.getString("gender");
        String pbirthday = extras.getString("birth");
        String preligion = extras.getString("religion");
        String proll = extras.getString("roll");
        String pclass = extras.getString("classname");
        String psession = extras.getString("session");
        ImageView profilepics = (ImageView) findViewById(R.id.pic);
        TextView nameLabel = (TextView) findViewById(R.id.name);
        nameLabel.setText(name);
        TextView rollLabel = (TextView) findViewById(R.id.roll);
        rollLabel.setText("Roll No. - " + proll);
        TextView regLabel = (TextView) findViewById(R.id.reg);
        regLabel.setText(reg);
        TextView cls1 = (TextView) findViewById(R.id.cls);
        cls1.setText(pclass);
        TextView sess1 = (TextView) findViewById(R.id.session);
        sess1.setText(psession);
        TextView fatherLabel = (TextView) findViewById(R.id.father);
        fatherLabel.setText(pfather);
        TextView motherLabel = (TextView) findViewById(R.id.mother);
        motherLabel.setText(pmother);
        TextView addressLabel = (TextView) findViewById(R.id.address);
        addressLabel.setText(paddress);
        TextView contactLabel = (TextView) findViewById(R.id.contact);
        contactLabel.setText(pcontact);
        TextView birthLabel = (TextView) findViewById(R.id.birth);
        birthLabel.setText(pbirthday);
        TextView gen = (TextView)findViewById(R.id.gender);
        // Only "1" and "2" set a label; any other code leaves the view's layout text. A missing
        // gender or religion extra makes equals throw NullPointerException.
        if(pgender.equals("1"))
        {
            gen.setText("Male");
        }
        if(pgender.equals("2"))
        {
            gen.setText("Female");
        }
        TextView rel=(TextView)findViewById(R.id.religion);
        if(preligion.equals("1"))
        {
            rel.setText("Islam");
        }
        if(preligion.equals("2"))
        {
            rel.setText("Hindu");
        }
        if(preligion.equals("3"))
        {
            rel.setText("Buddhist");
        }
        if(preligion.equals("4"))
        {
            rel.setText("Christian");
        }
        ImageView menu=(ImageView)findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomSheet.Builder(StudentInfoDetails.this).title("Pathshala App").icon(R.mipmap.ic_launcher).sheet(R.menu.menu_main).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        ImageView back=(ImageView)findViewById(R.id.backing);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing "saved" = "" before finishing keeps onStart of the next screen that
                // checks the flag from opening the PIN screen.
                SharedPreferences settings = getSharedPreferences("savedpage", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("page", false);
                editor.putString("saved", "");
                editor.commit();
                finish();

            }
        });
        // check if user has clicked on home button
        // for locking the app
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Home presses arrive as ACTION_CLOSE_SYSTEM_DIALOGS; setting "saved" to "1" makes onStart
        // open PinLoginSquare1 when this screen returns.
        BroadcastReceiver receiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                    // User has pressed Home key.
                    SharedPreferences pagesave = getBaseContext().getSharedPreferences("savedpage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pagesave.edit();
                    editor.putBoolean("page", true);
                    editor.putString("saved", "1");
                    editor.commit();
                }
            }
        };
        registerReceiver(receiver, filter);


    }
    @Override
    public void onBackPressed() {
        // The activity finishes in super.onBackPressed, and the preference is still cleared
        // afterwards so leaving this way does not ask for the PIN.
        super.onBackPressed();
        SharedPreferences settings = getSharedPreferences("savedpage", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("page", false);
            editor.putString("saved", "");
            editor.commit();
            return;
        }
   // when starting and pausing the activity counter increase or decrease

    @Override
    public void onStart() {
        super.onStart();
        counter++;
        SharedPreferences pagesave=getSharedPreferences("savedpage", MODE_PRIVATE);
        // A missing key falls back to "0" and a cleared key reads "", so only the "1" written by
        // the Home receiver starts the lock screen.
        if(pagesave.contains("saved"))
        {
            savedpage = pagesave.getString("saved", "");
        }
        if(pagesave.contains("saved") == false)
        {
            savedpage = "0";
        }
        if (savedpage.equals("1"))
        {
            // getBaseContext starts PinLoginSquare1 on top of this screen each time this activity
            // becomes visible while the flag is "1".
            Intent lock = new Intent(getBaseContext(), PinLoginSquare1.class);
            startActivity(lock);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // counter is an instance field starting at 0, so its value is lost whenever a new instance
        // of this activity is created.
        counter--;

    }


}
