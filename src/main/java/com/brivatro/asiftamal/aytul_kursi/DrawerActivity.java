/*
 * Turns any activity that extends it into one with a navigation drawer and toolbar: its
 * setContentView inflates a shared drawer layout, places the subclass's layout inside that
 * layout's content area, and hands the whole tree to the framework. The drawer menu opens the home
 * screen, a settings dialog, store pages, a feedback form, an about dialog and a privacy notice.
 * The settings dialog writes the recitation and language choices to the default shared
 * preferences, then restarts the activity. A subclass must call setContentView before onPostCreate
 * runs, because that is where the drawer toggle used by onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected is created.
 */
package com.brivatro.asiftamal.aytul_kursi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for drawer screens. The view fields below are set only once setContentView or a
 * dialog has run, so methods that use them depend on that order.
 */
public class DrawerActivity extends AppCompatActivity {

    Activity activity;
    Spinner settingsSpnr,recitationSpnr;
    Context context;
    Button submit, close;
    /**
     * Both fields are assigned the same default shared preferences, so pref and pref2 read and
     * write one store; they are set only when the settings dialog opens.
     */
    public SharedPreferences pref,pref2;
    EditText edttxtfeedbackName, edttxtfeedbackEmail, edttxtfeedbackOpinion;
    private static final int EDIT_CODE = 31;
    // Our handle to the root DrawerLayout that we inflate in setContentView
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    // Our handle to the toolbar that we have inside our main layout.
    Toolbar toolbarDraw;
    // An object to manage the button that we add to our action bar. The button toggles the
    // DrawerLayout.
    protected ActionBarDrawerToggle mDrawerToggle;

    /**
     * Does nothing beyond the framework call; the drawer is built later, when a subclass calls
     * setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * The toggle is created in setContentView, so a subclass that never calls it would reach
     * syncState with a null toggle here.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle icon with the drawer's open or closed state after any saved instance
        // state has been restored.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle refresh its icon and sizes after a rotation or other configuration
        // change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button, opening or closing the drawer; any other item goes
        // to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Pressing back with the drawer open only closes it. Otherwise StartActivity is launched
        // first and then the default back behavior finishes this activity.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            startActivity(new Intent(this.getApplicationContext(), StartActivity.class));
            super.onBackPressed();
        }
    }

    /**
     * Builds the drawer around the caller's layout instead of setting that layout directly. Every
     * drawer field is set here, so this must run before any drawer or toggle method is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        // We grab the DrawerLayout, which wraps our content layout.
        DrawerLayout fullView = (DrawerLayout) getLayoutInflater().inflate(R.layout.nav_layoutforall,null);
        // We grab our content layout, which is where our normal activity will inflate its views.
        LinearLayout linearMainContent = fullView.findViewById(R.id.content);
        // We grab our toolbar, since we are being responsible to make sure that our action bar
        // support works properly.
        drawerLayout= fullView.findViewById(R.id.drawer_layout);
        navigationView= fullView.findViewById(R.id.navviewall);
        toolbarDraw = fullView.findViewById(R.id.toolbarDraw);
        // Back Button
        ActionBar actionBar =getSupportActionBar();
        // Relies on getSupportActionBar returning a bar; these two calls show the home button that
        // the toggle turns into the drawer icon.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // Slider create
        this.mDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        // Registering the toggle as a drawer listener keeps its icon in step with the drawer as it
        // slides open or closed.
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        //main layoout bringer front , navigation
        navigationView.bringToFront();
        // Each branch handles one menu id and returns true when it handled the item; any other id
        // gets false.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {

                if (item.isChecked())
                    item.setChecked(true);
                else
                    item.setChecked(false);
                drawerLayout.closeDrawers();

                // Closing the drawers before branching means each choice leaves the drawer shut
                // before its screen or dialog appears.
                if (item.getItemId() == R.id.Home) {
                    Context mContext = getApplicationContext();
                    Intent mainHomeActivity = new Intent(mContext, MainAytulKursiActivity.class);
                    startActivity(mainHomeActivity);
                    return true;
                }
                else if (item.getItemId() == R.id.settings) {
                    // Dialog window
                    LayoutInflater inflatervarible = LayoutInflater.from(getApplicationContext());
                    // The settings view is inflated without a parent; builder.setView attaches it
                    // to the dialog.
                    View views = inflatervarible.inflate(R.layout.settings_layout, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(DrawerActivity.this);
                    settingsSpnr = views.findViewById(R.id.spnrLanguageSettings);
                    recitationSpnr = views.findViewById(R.id.spnrRecitationSettings);

                    // The recitation list is built in code. Index 0 is a prompt, 1 to 5 are fixed
                    // recitations and 6 is the random choice, so the stored position ranges from 0
                    // to 6.
                    pref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    ArrayList<String> array_spinner_recitation=new ArrayList<String>();
                    array_spinner_recitation.add("Select your Desire Recitation");
                    array_spinner_recitation.add("Ayatul Kursi Recitation 1");
                    array_spinner_recitation.add("Ayatul Kursi Recitation 2");
                    array_spinner_recitation.add("Ayatul Kursi Recitation 3");
                    array_spinner_recitation.add("Ayatul Kursi Recitation 4");
                    array_spinner_recitation.add("Ayatul Kursi Recitation 5");
                    array_spinner_recitation.add("Ayatul Kursi Random Recitation");
                    ArrayAdapter<String> recitationArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),  android.R.layout.simple_spinner_item, array_spinner_recitation);
                    recitationArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    recitationSpnr.setAdapter(recitationArrayAdapter);
                    if (pref2 != null) {
                        // Restores the last stored recitation position, defaulting to 0, the
                        // prompt, when none has been saved.
                        recitationSpnr.setSelection(pref2.getInt("RecitationPosition", 0));
                    }
                    recitationSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            // Every selection is stored at once, including position 0, so picking
                            // the prompt overwrites an earlier choice.
                            SharedPreferences.Editor edit = pref2.edit();
                            edit.putInt("RecitationPosition", i);
                            edit.commit();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // Language preferences
                    pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // Position 0 is the prompt, so languages[i] lands at spinner position i + 1;
                    // for example languages[0] is shown at position 1.
                    List<String> array_spinner=new ArrayList<String>();
                    String[] languages=getResources().getStringArray(R.array.Languages);
                    array_spinner.add("Please Select Your Language");
                    for(int i=0;i<=languages.length-1;i++){
                        array_spinner.add(languages[i]);
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(),  android.R.layout.simple_spinner_item, array_spinner);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    settingsSpnr.setAdapter(arrayAdapter);
                    if (pref != null) {
                        settingsSpnr.setSelection(pref.getInt("languagePosition", 0));
                    }
                    settingsSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is the prompt and is never stored, so an earlier language
                            // position survives until a real language is picked.
                            if (position > 0) {
                                SharedPreferences.Editor edit = pref.edit();
                                edit.putInt("languagePosition", position);
                                edit.commit();
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });


                    // Dialog show setting and save button
                    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // for save setted language what user were want
                            loadSelectingSpinerItem();
                            // restart the activity for loading that language
                            finish();
                            // Passing 0, 0 on both sides removes the animations, so the finish and
                            // the restart with the same intent appear as one reload that starts
                            // from the newly saved language.
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                    });
                    builder.setView(views);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return true;
                }
                else if (item.getItemId() == R.id.More_Apps) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper"));
                    startActivity(intent);
                    return true;
                }
                else if (item.getItemId() == R.id.feedback) {
                    Feedback();
                }
                else if (item.getItemId() == R.id.AboutUs) {
                    // A custom dialog with no title bar. One button opens a store page, the other
                    // cancels the dialog.
                    Dialog dialog = new Dialog(DrawerActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.myinfo_popup_dialog);
                    final Button hello=dialog.findViewById(R.id.hello);
                    final Button closeinfobtn = dialog.findViewById(R.id.close);
                    hello.setEnabled(true);
                    closeinfobtn.setEnabled(true);
                    hello.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                            startActivity(intent);
                            // The dialog is hidden, not dismissed, after the store page is
                            // launched.
                            dialog.hide();
                        }
                    });
                    closeinfobtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    return true;
                }
                else if (item.getItemId() == R.id.Rating) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                    startActivity(intent);
                    return true;
                }
                else if (item.getItemId() == R.id.Privacy) {
                    // The privacy text is the privacy string resource; the Ok listener is empty,
                    // so the button only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(DrawerActivity.this,R.style.AlertDialogTheme);
                    builder.setTitle("Privacy Policy");
                    builder.setMessage(getString(R.string.privacy));

                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return true;
                }
                // Reached by ids with no branch and by the feedback branch, which does not return
                // on its own.
                return false;
            }
        });


        // Here we inflate the intended activity layout into our content layout and then pass
        // the whole drawer layout to the super setContentView method, so that we have both the
        // toolbar and navigation drawer as well as our normal content view.
        getLayoutInflater().inflate(layoutResID,linearMainContent,true);
        // The caller's layout has already been inflated and attached to the content area, so the
        // full drawer tree now becomes the window content and the toolbar, drawer and screen
        // appear together.
        super.setContentView(fullView);
    }
    // Feedback from user
    public void Feedback()
    {
        // Builds the feedback form as a custom themed dialog. The submit handler validates the
        // fields and hands the text to an email app through a chooser.
        Dialog Feedbackdialog = new Dialog(this,R.style.DialogCustomTheme);
        View myView = LayoutInflater.from(this).inflate(R.layout.feedback_popup, null);
        Feedbackdialog.setContentView(myView);

        // The dialog cannot be cancelled by the back button or an outside touch; only the submit
        // and close buttons end it.
        Feedbackdialog.setCancelable(false);
        submit = Feedbackdialog.findViewById(R.id.btnfeedbackSubmit);
        close = Feedbackdialog.findViewById(R.id.btnfeedbackclose);
        TextView txtFeedbackTitle = Feedbackdialog.findViewById(R.id.txtPopTitlefeedback);
        submit.setEnabled(true);
        close.setEnabled(true);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text fields are looked up on each submit, so they always reflect the dialog
                // that is currently showing.
                edttxtfeedbackName = Feedbackdialog.findViewById(R.id.edttxtfeedbackUserNameid);
                edttxtfeedbackEmail = Feedbackdialog.findViewById(R.id.edttxtfeedbackUserEmailid);
                edttxtfeedbackOpinion = Feedbackdialog.findViewById(R.id.edttxtfeedbackUserOpinionid);

                String name = edttxtfeedbackName.getText().toString();
                String email = edttxtfeedbackEmail.getText().toString();
                String message = edttxtfeedbackOpinion.getText().toString();
                if (validation(name, email, message)) {
                    try {
                        // The success toast appears before the chooser opens, whether or not an
                        // email is then sent.
                        Toast.makeText(getApplicationContext(), getString(R.string.feedbacksucces), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/email");
                        // The body puts each field on its own line, for example "Name : A", then
                        // "Email: ...", then "Message: Hi"; the address and subject go in their
                        // own extras.
                        String uMessage = "Name : " + name + "\n Email: " + email+"\n Message: " +message;
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from Ayatul Kursi App");
                        intent.putExtra(Intent.EXTRA_TEXT, uMessage);
                        startActivity(Intent.createChooser(intent, "Feedback with"));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.feedbackFail), Toast.LENGTH_LONG).show();
                }

                // The form closes after every submit, valid or not; a rejected entry shows the
                // failure toast and must be typed again.
                Feedbackdialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Feedbackdialog.cancel(); // for close the view
            }
        });
        Feedbackdialog.show();
    }


    // Stores the language chosen in the settings spinner
    private void loadSelectingSpinerItem() {

        // Maps the label shown in the spinner to a language key in the AYTULKURSILANGUAGE
        // preference; for example, "English" stores ENGLISH. Labels are compared without regard to
        // case, a label matching none of these leaves the stored key as it was, and the method
        // needs the settings dialog to have set the spinner and pref first.
        if (settingsSpnr.getSelectedItem().toString()
                .equalsIgnoreCase("Please Select Your Language")) {
            Toast.makeText(getApplicationContext(), "Please Select Your Language", Toast.LENGTH_SHORT).show();
        } else if (settingsSpnr.getSelectedItem().toString()
                .equalsIgnoreCase("English")) {
            pref.edit().putString("AYTULKURSILANGUAGE", "ENGLISH").commit();
        } else if (settingsSpnr.getSelectedItem().toString()
                .equalsIgnoreCase("বাংলা")) {
            pref.edit().putString("AYTULKURSILANGUAGE", "BANGLA").commit();
        } else if (settingsSpnr.getSelectedItem().toString()
                .equalsIgnoreCase("हिंदी")) {
            pref.edit().putString("AYTULKURSILANGUAGE", "HINDI").commit();
        } else if (settingsSpnr.getSelectedItem().toString()
                .equalsIgnoreCase("اردو")) {
            pref.edit().putString("AYTULKURSILANGUAGE", "URDU").commit();
        } else if (settingsSpnr.getSelectedItem().toString()
                .equalsIgnoreCase("español")) {
            pref.edit().putString("AYTULKURSILANGUAGE", "SPANISH").commit();
        }else if (settingsSpnr.getSelectedItem().toString()
                .equalsIgnoreCase("Bahasa Indonesia")) {
            pref.edit().putString("AYTULKURSILANGUAGE", "BAHASHA").commit();
        }else if (settingsSpnr.getSelectedItem().toString()
                .equalsIgnoreCase("اللغة العربية")) {
            pref.edit().putString("AYTULKURSILANGUAGE", "ARABIC").commit();
        }else if (settingsSpnr.getSelectedItem().toString()
                .equalsIgnoreCase("Melayu")) {
            pref.edit().putString("AYTULKURSILANGUAGE", "MALAY").commit();
        }else if (settingsSpnr.getSelectedItem().toString()
                .equalsIgnoreCase("Latinam")) {
            pref.edit().putString("AYTULKURSILANGUAGE", "LATIN").commit();
        }
    }


    /**
     * Rejects the feedback when all fields are empty; otherwise the email must be valid.
     */
    private boolean validation(String name, String email, String message){

        // Fails only when all three fields are empty; a name or a message on its own may be blank.
        if ((email.isEmpty() && name.isEmpty() && message.isEmpty())) {
            return false;
        }
        // Otherwise the email decides the result: a blank name and message with a well-formed
        // email passes, while filled fields with an email lacking an at sign fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
