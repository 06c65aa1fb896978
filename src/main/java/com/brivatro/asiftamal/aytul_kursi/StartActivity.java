/*
 * Runs as the entry screen, using default shared preferences to decide its path. On a first run
 * (the firstRun key is absent or true) it shows a full-screen language spinner. The Enter button
 * stores the chosen language code, clears firstRun and opens MainAytulKursiActivity. Later runs
 * forward straight to that activity and finish. Either way it creates three ad helpers on newer
 * devices and records launch data in preferences and public static fields. These fields live for
 * the whole process, and STARTTIME is the one cleared again when this activity is destroyed.
 */
package com.brivatro.asiftamal.aytul_kursi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StartActivity extends AppCompatActivity{
    Spinner SspnrforLAnguage;
    Button SbtnEnter;

/**
 * Public static state outlives this activity instance and is visible to any class in the process;
 * RatingDialogInit fills date_FIRST_LUNCH, STARTTIME and my_CUTTENT_DATE.
 */
public static long date_FIRST_LUNCH;
/**
 * Starts true once per process, so the stored open count goes up once per process start rather
 * than once per onCreate.
 */
public static boolean app_OPEN_FIRST_TIME = true;
public static int DAYS_UNTIL_PROMPT = 4;
public static String my_CUTTENT_DATE;
public static String my_PREVIOUS_DATE;
public static long STARTTIME;
int AppOpenCount = 0;
public SharedPreferences pref;

adsClass adclass;
adsClasslinebyline adclasslinebyline;
adsClassHideShow adsclasshideShow;

@Override@SuppressWarnings("HardCodedStringLiteral")
protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        // Default preferences hold the keys firstRun, AYTULKURSILANGUAGE, languagePosition, count
        // and date_firstlaunch that this class reads and writes.
        pref= PreferenceManager.getDefaultSharedPreferences(this);
        // Language selection is only shown until the user has picked one
        boolean firstRun = pref.getBoolean("firstRun",true);
        if(firstRun){
            // requestWindowFeature must run before setContentView, so the no-title and full-screen
            // setup comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
            setContentView(R.layout.activity_start);
            SspnrforLAnguage=findViewById(R.id.spnrLanguage);
            SbtnEnter=findViewById(R.id.btnEnter);
            LoaddataforSpinner();

            SbtnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSelectingSpinerItem();
                }
            });
        }
        else{
            // Returning users skip the chooser, and finish removes this screen from the back
            // stack.
            Intent intent=new Intent(this,MainAytulKursiActivity.class);
            startActivity(intent);
            finish();
        }
        // Sits outside the firstRun branch, so ads and launch bookkeeping run on both paths, even
        // after finish has been requested. SDK_INT greater than M means API level 24 and above.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
            adclass=new adsClass(this,"ca-app-pub-0000000000000000/1111111111");
            adclass.createAd();
            adclasslinebyline=new adsClasslinebyline(this,"ca-app-pub-0000000000000000/2222222222");
            adclasslinebyline.createAd();
            adsclasshideShow=new adsClassHideShow(this,"ca-app-pub-0000000000000000/3333333333");
            adsclasshideShow.createAd();
        }
        RatingDialogInit();
    }



    private void RatingDialogInit() {
        try {

            // The static flag guards this block, so an activity recreated within the same process
            // does not bump the stored count again.
            if (app_OPEN_FIRST_TIME) {
                AppOpenCount = pref.getInt("count", 0);
                AppOpenCount += 1;
                pref.edit().putInt("count", AppOpenCount).apply();
                app_OPEN_FIRST_TIME = false;
            }
            // Zero means no start time has been taken since the process began or since the last
            // onDestroy.
            if (StartActivity.STARTTIME == 0) {
                // Formatting to hh:mm:ss aa and parsing that text back drops the calendar day and
                // the milliseconds. STARTTIME therefore reflects only clock time to whole seconds,
                // so 2:30:15 PM gives the same value on any day.
                String timeStamp = new SimpleDateFormat("hh:mm:ss aa").format(Calendar.getInstance().getTime());
                final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa");
                try {
                    final Date d1 = sdf.parse(timeStamp);
                    StartActivity.STARTTIME = d1.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The first-launch timestamp is written only when the key is missing, so it stays
            // fixed at the first run after install.
            StartActivity.date_FIRST_LUNCH = pref.getLong("date_firstlaunch", 0);
            if (StartActivity.date_FIRST_LUNCH == 0) {
                StartActivity.date_FIRST_LUNCH = System.currentTimeMillis();
                pref.edit().putLong("date_firstlaunch", StartActivity.date_FIRST_LUNCH).apply();

            }
            // Formatted as day-month-year, with two-digit day and month and a four-digit year.
            StartActivity.my_CUTTENT_DATE = new SimpleDateFormat("dd-MM-yyyy")
                    .format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSelectingSpinerItem() {
        // The prompt entry that LoaddataforSpinner puts at position 0 is rejected with a toast,
        // and nothing is saved.
        if (SspnrforLAnguage.getSelectedItem().toString().equalsIgnoreCase("Please Select Your Language")) {
            Toast.makeText(this, "Please Select Your Language", Toast.LENGTH_SHORT).show();
        } else {
            // Each matched label stores its own language code, then sets firstRun to false. Both
            // use commit, which writes synchronously, so the values are on disk before
            // MainAytulKursiActivity starts and reads them. Labels are compared ignoring case.
            if (SspnrforLAnguage.getSelectedItem().toString().equalsIgnoreCase("English")) {
                Intent myintent = new Intent(this, MainAytulKursiActivity.class);
                pref.edit().putString("AYTULKURSILANGUAGE", "ENGLISH").commit();
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("firstRun", false);
                editor.commit();
                startActivity(myintent);

            } else {
                if (SspnrforLAnguage.getSelectedItem().toString().equalsIgnoreCase("বাংলা")) {
                    Intent myintent = new Intent(this, MainAytulKursiActivity.class);
                    pref.edit().putString("AYTULKURSILANGUAGE", "BANGLA").commit();
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("firstRun", false);
                    editor.commit();
                    startActivity(myintent);

                } else {
                    if (SspnrforLAnguage.getSelectedItem().toString().equalsIgnoreCase("हिंदी")) {
                        Intent myintent = new Intent(this, MainAytulKursiActivity.class);
                        pref.edit().putString("AYTULKURSILANGUAGE", "HINDI").commit();
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("firstRun", false);
                        editor.commit();
                        startActivity(myintent);

                    } else {
                        if (SspnrforLAnguage.getSelectedItem().toString().equalsIgnoreCase("اردو")) {
                            Intent myintent = new Intent(this, MainAytulKursiActivity.class);
                            pref.edit().putString("AYTULKURSILANGUAGE", "URDU").commit();
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("firstRun", false);
                            editor.commit();
                            startActivity(myintent);

                        } else {
                            if (SspnrforLAnguage.getSelectedItem().toString().equalsIgnoreCase("español")) {
                                Intent myintent = new Intent(this, MainAytulKursiActivity.class);
                                pref.edit().putString("AYTULKURSILANGUAGE", "SPANISH").commit();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("firstRun", false);
                                editor.commit();
                                startActivity(myintent);

                            } else {
                                if (SspnrforLAnguage.getSelectedItem().toString().equalsIgnoreCase("Bahasa Indonesia")) {
                                    Intent myintent = new Intent(this, MainAytulKursiActivity.class);
                                    pref.edit().putString("AYTULKURSILANGUAGE", "BAHASHA").commit();
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putBoolean("firstRun", false);
                                    editor.commit();
                                    startActivity(myintent);

                                } else {
                                    if (SspnrforLAnguage.getSelectedItem().toString().equalsIgnoreCase("اللغة العربية")) {
                                        Intent myintent = new Intent(this, MainAytulKursiActivity.class);
                                        pref.edit().putString("AYTULKURSILANGUAGE", "ARABIC").commit();
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putBoolean("firstRun", false);
                                        editor.commit();
                                        startActivity(myintent);

                                    } else {
                                        if (SspnrforLAnguage.getSelectedItem().toString().equalsIgnoreCase("Melayu")) {
                                            Intent myintent = new Intent(this, MainAytulKursiActivity.class);
                                            pref.edit().putString("AYTULKURSILANGUAGE", "MALAY").commit();
                                            SharedPreferences.Editor editor = pref.edit();
                                            editor.putBoolean("firstRun", false);
                                            editor.commit();
                                            startActivity(myintent);

                                        } else {
                                            // This is the last label checked; a selected label
                                            // that matches none of these strings leaves
                                            // preferences unchanged and starts nothing.
                                            if (SspnrforLAnguage.getSelectedItem().toString().equalsIgnoreCase("Latinam")) {
                                                Intent myintent = new Intent(this, MainAytulKursiActivity.class);
                                                pref.edit().putString("AYTULKURSILANGUAGE", "LATIN").commit();
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.putBoolean("firstRun", false);
                                                editor.commit();
                                                startActivity(myintent);

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static start time makes the next onCreate take a fresh one in
        // RatingDialogInit.
        StartActivity.STARTTIME = 0;
    }

    private void LoaddataforSpinner() {
        List<String> list = new ArrayList<String>();
        // Language labels come from the Languages string array, and the chain in
        // loadSelectingSpinerItem must match them exactly, apart from case.
        final String[] DataforSpinner = getResources().getStringArray(R.array.Languages);
        // With the prompt at index 0, array item i sits at spinner position i + 1, so a three-item
        // array gives positions 0 to 3.
        list.add("Please Select Your Language");
        for (int i = 0; i <= DataforSpinner.length - 1; i++) {
            list.add(DataforSpinner[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SspnrforLAnguage.setAdapter(adapter);
        SspnrforLAnguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The saved index counts the prompt, so the first language is stored as 1. The
                // spinner also reports its initial selection, so 0 can be stored before the user
                // chooses anything.
                pref.edit().putInt("languagePosition", position).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }}
