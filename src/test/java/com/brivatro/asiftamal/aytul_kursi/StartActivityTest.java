/*
 * Robolectric tests of the launch screen: the first-run language picker, what Enter stores, the
 * skip to the main screen on later launches, the launch bookkeeping and the ad requests. setUp
 * resets two static fields of StartActivity, because statics outlive each test's activity within
 * the process. Without that reset, first-run and start-time state would carry from one test into
 * the next. Preferences are written or cleared before each launch, since the screen reads them
 * when it starts.
 */
package com.brivatro.asiftamal.aytul_kursi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private SharedPreferences pref;

    @Before
    public void setUp() {
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        StartActivity.app_OPEN_FIRST_TIME = true;
        // A STARTTIME of 0 is the value the bookkeeping test expects before a launch and again
        // after destroy.
        StartActivity.STARTTIME = 0;
    }

    /** Launches StartActivity the way the launcher does. */
    static ActivityController<StartActivity> launch() {
        // The MAIN action and LAUNCHER category match what a launcher sends; StartApp reuses this
        // method to draw the start screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        return Robolectric.buildActivity(StartActivity.class, intent).setup();
    }

    private static void pick(StartActivity activity, int position) {
        // Idling lets the spinner deliver its selection before Enter is clicked.
        activity.SspnrforLAnguage.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        activity.SbtnEnter.performClick();
    }

    @Test
    public void firstRunShowsTheLanguagePickerFullScreen() {
        StartActivity activity = launch().get();

        // On first run the action bar is hidden and the window carries the full-screen flag.
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Spinner spinner = activity.SspnrforLAnguage;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            labels.add((String) spinner.getItemAtPosition(i));
        }
        // The spinner lists a prompt row before the Languages array, so row n shows array entry n
        // - 1.
        List<String> expected = new ArrayList<>();
        expected.add("Please Select Your Language");
        expected.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.Languages)));
        assertEquals(expected, labels);
    }

    @Test
    public void enterStoresTheCodeOfEachLabelAndOpensTheMainScreen() {
        // Codes in spinner order from row 1. For example, row 5 stores SPANISH and row 9 stores
        // LATIN, which are the codes the verse screen switches on.
        String[] codes = {"ENGLISH", "BANGLA", "HINDI", "URDU", "SPANISH", "BAHASHA", "ARABIC", "MALAY", "LATIN"};
        for (int position = 1; position <= codes.length; position++) {
            // Clearing the preferences each round leaves firstRun unset, so every launch shows the
            // picker again.
            pref.edit().clear().commit();
            StartActivity activity = launch().get();
            pick(activity, position);

            assertEquals(codes[position - 1], pref.getString("AYTULKURSILANGUAGE", null));
            // Enter also marks firstRun false and stores the row as languagePosition, which the
            // settings dialog preselects.
            assertFalse(pref.getBoolean("firstRun", true));
            assertEquals(position, pref.getInt("languagePosition", -1));
            assertEquals(MainAytulKursiActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void enterOnThePromptOnlyAsksForALanguage() {
        StartActivity activity = launch().get();
        // Row 0 is the prompt: Enter only toasts, writes nothing, not even firstRun, and starts
        // nothing.
        pick(activity, 0);

        assertEquals("Please Select Your Language", ShadowToast.getTextOfLatestToast());
        assertNull(pref.getString("AYTULKURSILANGUAGE", null));
        assertFalse(pref.contains("firstRun"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void returningLaunchGoesStraightToTheMainScreen() {
        // With firstRun false the picker is never set up, so the spinner field stays null and the
        // main screen starts at once.
        pref.edit().putBoolean("firstRun", false).commit();
        StartActivity activity = launch().get();

        assertNull(activity.SspnrforLAnguage);
        assertEquals(MainAytulKursiActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchBookkeepingCountsOncePerProcessAndKeepsTheFirstLaunchDate() {
        // After two launches with a destroy between them, count has moved from 2 to 3 only once,
        // and date_firstlaunch keeps the value written by the first launch.
        pref.edit().putInt("count", 2).commit();
        ActivityController<StartActivity> first = launch();
        long firstLaunch = pref.getLong("date_firstlaunch", 0);
        assertNotEquals(0, firstLaunch);
        assertNotEquals(0, StartActivity.STARTTIME);
        // my_CUTTENT_DATE holds today's date formatted as dd-MM-yyyy.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), StartActivity.my_CUTTENT_DATE);

        first.destroy();
        assertEquals(0, StartActivity.STARTTIME);
        launch();
        assertEquals(3, pref.getInt("count", 0));
        assertEquals(firstLaunch, pref.getLong("date_firstlaunch", 0));
        assertNotEquals(0, StartActivity.STARTTIME);
    }

    @Test
    public void launchRequestsAnAdForEachUnitAndGoesOn() {
        StartActivity activity = launch().get();
        // Idling delivers the posted load results. Each request is logged under the Ads tag, one
        // for each ad unit, in launch order. With no ad loaded, the screen stays open with Enter
        // visible.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            requests.add(item.msg);
        }
        assertEquals(Arrays.asList(
                "Interstitial ad requested for ca-app-pub-0000000000000000/1111111111",
                "Interstitial ad requested for ca-app-pub-0000000000000000/2222222222",
                "Interstitial ad requested for ca-app-pub-0000000000000000/3333333333"), requests);
        assertFalse(activity.isFinishing());
        assertTrue(activity.SbtnEnter.isShown());
    }
}
