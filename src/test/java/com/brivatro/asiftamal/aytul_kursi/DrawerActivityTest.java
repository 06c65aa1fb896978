/*
 * Robolectric tests of the navigation drawer behaviour that MainAytulKursiActivity inherits:
 * opening and closing the drawer, the back button, each menu item and the dialogs the items open.
 * setUp gives every media a duration before launching, because the screen's player reports a
 * duration as soon as it is created. Each test selects an item through the navigation view's menu
 * and runs the main looper. It then checks the next started intent, the latest dialog or toast, or
 * the stored preferences. Started intents are taken one at a time from the activity's shadow, so a
 * null means nothing has started since the last read.
 */
package com.brivatro.asiftamal.aytul_kursi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** What the drawer does, through MainAytulKursiActivity, the screen that extends DrawerActivity. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {
    /**
     * The page that both the about dialog's link view and the rating item are expected to open.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.example.app";
    private MainAytulKursiActivity activity;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        // The list of created players is dropped; only the duration hook matters for launching
        // this screen.
        MainAytulKursiActivityTest.giveEveryMediaADuration(new ArrayList<MediaPlayer>());
        activity = Robolectric.buildActivity(MainAytulKursiActivity.class).setup().get();
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Performs the item as a tap on the menu would, then drains the main looper so that posted
     * work, such as spinner callbacks or dialog setup, has run before any assertion.
     */
    private void select(int itemId) {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric draws no frames, so the drawer's slide is pumped by hand. */
    private void settle() {
        // Sixty steps of 16 ms, about one second of frames, let the drawer's open or close slide
        // finish; computeScroll advances the slide on each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
    }

    private void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so two calls in a row return
     * different intents, or null once none are left.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theHomeButtonOpensAndClosesTheDrawer() {
        // The home button goes through the drawer toggle. An arrow drawable progress of 1 means
        // the toggle's icon has fully turned into the back arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(1f, activity.mDrawerToggle.getDrawerArrowDrawable().getProgress(), 0f);

        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClosesAnOpenDrawerElseGoesToTheStartScreen() {
        // The first back press only closes the open drawer: the screen stays and nothing starts.
        activity.drawerLayout.openDrawer(GravityCompat.START);
        settle();
        activity.onBackPressed();
        settle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        assertNull(started());

        // With the drawer closed, back starts StartActivity and finishes this screen.
        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOpensTheMainScreen() {
        select(R.id.Home);
        assertEquals(MainAytulKursiActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void settingsStorePicksAndSaveReopensTheScreenInThatLanguage() {
        // Stored positions must preselect the settings spinners: recitation row 2 and language row
        // 3.
        pref.edit().putInt("RecitationPosition", 2).putInt("languagePosition", 3).commit();
        select(R.id.settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner recitation = dialog.findViewById(R.id.spnrRecitationSettings);
        Spinner language = dialog.findViewById(R.id.spnrLanguageSettings);
        assertEquals(2, recitation.getSelectedItemPosition());
        assertEquals(3, language.getSelectedItemPosition());

        // Selecting a row is expected to save its position at once, before the positive button is
        // pressed.
        recitation.setSelection(6);
        language.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, pref.getInt("RecitationPosition", 0));
        assertEquals(9, pref.getInt("languagePosition", 0));
        // Language row 0 is the prompt, so selecting it must leave the saved 9 in place.
        language.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, pref.getInt("languagePosition", 0));
        language.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();

        // Saving with language row 9 stores the code LATIN and finishes this screen. Building the
        // activity from the intent it started then shows the Latin verse.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LATIN", pref.getString("AYTULKURSILANGUAGE", null));
        assertTrue(activity.isFinishing());
        MainAytulKursiActivity reopened = Robolectric.buildActivity(MainAytulKursiActivity.class, started()).setup().get();
        TextView verse = reopened.findViewById(R.id.txtAytulKursi);
        assertEquals(activity.getString(R.string.verse_latin), verse.getText().toString());
    }

    @Test
    public void savingSettingsOnThePromptKeepsTheLanguage() {
        // With the language spinner still on its prompt row, saving only toasts a request for a
        // language and keeps the stored code.
        pref.edit().putString("AYTULKURSILANGUAGE", "URDU").commit();
        select(R.id.settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please Select Your Language", ShadowToast.getTextOfLatestToast());
        assertEquals("URDU", pref.getString("AYTULKURSILANGUAGE", null));
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        select(R.id.More_Apps);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=SampleDeveloper", intent.getDataString());
    }

    @Test
    public void feedbackWithAValidEmailIsSentByMail() {
        // Name, a well-formed email and an opinion are expected to lead to a success toast, a
        // chooser wrapping an ACTION_SEND mail to the feedback address whose text carries all
        // three values, and a dismissed dialog.
        select(R.id.feedback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.edttxtfeedbackUserNameid, "Amina");
        type(dialog, R.id.edttxtfeedbackUserEmailid, "amina@example.org");
        type(dialog, R.id.edttxtfeedbackUserOpinionid, "Clear recitation");
        dialog.findViewById(R.id.btnfeedbackSubmit).performClick();

        assertEquals(activity.getString(R.string.feedbacksucces), ShadowToast.getTextOfLatestToast());
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Amina") && text.contains("amina@example.org") && text.contains("Clear recitation"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackWithoutAValidEmailFailsAndCloseCancels() {
        select(R.id.feedback);
        Dialog empty = ShadowDialog.getLatestDialog();
        // Submitting the empty form fails with a toast and still dismisses the dialog.
        empty.findViewById(R.id.btnfeedbackSubmit).performClick();
        assertEquals(activity.getString(R.string.feedbackFail), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isShowing());

        select(R.id.feedback);
        Dialog badEmail = ShadowDialog.getLatestDialog();
        type(badEmail, R.id.edttxtfeedbackUserNameid, "Amina");
        // An email without an @ also fails. The toast is reset first, so the assertion sees this
        // attempt's toast rather than the earlier one with the same text.
        type(badEmail, R.id.edttxtfeedbackUserEmailid, "amina.example.org");
        ShadowToast.reset();
        badEmail.findViewById(R.id.btnfeedbackSubmit).performClick();
        assertEquals(activity.getString(R.string.feedbackFail), ShadowToast.getTextOfLatestToast());
        assertFalse(badEmail.isShowing());
        // A failed submit starts nothing.
        assertNull(started());

        select(R.id.feedback);
        Dialog closed = ShadowDialog.getLatestDialog();
        // The close button only dismisses, which the shadow records as hasBeenDismissed.
        closed.findViewById(R.id.btnfeedbackclose).performClick();
        assertTrue(shadowOf(closed).hasBeenDismissed());
        assertFalse(closed.isShowing());
    }

    @Test
    public void aboutUsOpensTheStorePageOrCloses() {
        select(R.id.AboutUs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The view with id hello opens the store page and dismisses the dialog; close, on a second
        // dialog, dismisses without starting anything.
        dialog.findViewById(R.id.hello).performClick();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE_PAGE, intent.getDataString());
        assertFalse(dialog.isShowing());

        select(R.id.AboutUs);
        Dialog closed = ShadowDialog.getLatestDialog();
        closed.findViewById(R.id.close).performClick();
        assertFalse(closed.isShowing());
        assertNull(started());
    }

    @Test
    public void ratingOpensTheStorePage() {
        select(R.id.Rating);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE_PAGE, intent.getDataString());
    }

    @Test
    public void privacyShowsThePolicy() {
        select(R.id.Privacy);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is read through AppCompat's alertTitle id and the message through the
        // platform's message id, the views AlertDialog fills from its title and message.
        assertEquals("Privacy Policy", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.privacy), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
