/*
 * Robolectric tests of the verse screen: the verse chosen by the stored language, and the
 * recitation player's loading, play, pause, seeking, completion and release. Robolectric's
 * MediaPlayer has no real media, so setUp gives every source a fixed DURATION and records each
 * player as it is created, in order. The last player in that list is the screen's current one.
 * Tests write preferences before launching, because the screen reads them only in onCreate.
 */
package com.brivatro.asiftamal.aytul_kursi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainAytulKursiActivityTest {
    /**
     * At 1500 ms, a recitation is longer than one 500 ms progress interval, and idling DURATION
     * plus 600 ms is enough to run past its end.
     */
    static final int DURATION = 1500;
    private final List<MediaPlayer> players = new ArrayList<>();
    private SharedPreferences pref;

    /** Robolectric's MediaPlayer knows no media by itself: every source lasts DURATION ms. */
    static void giveEveryMediaADuration(List<MediaPlayer> created) {
        // Every source gets DURATION ms and a preparation delay of 0; the create listener appends
        // each new MediaPlayer to the given list.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
    }

    @Before
    public void setUp() {
        giveEveryMediaADuration(players);
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private MainAytulKursiActivity launch() {
        return Robolectric.buildActivity(MainAytulKursiActivity.class).setup().get();
    }

    private int loadedRecitation() {
        // The source resource id of the newest player, which is the one the screen loaded last.
        return shadowOf(players.get(players.size() - 1)).getSourceResId();
    }

    @Test
    public void showsTheVerseInTheStoredLanguage() {
        // Committing null removes the key, so the third launch falls back to the ENGLISH default.
        String[] codes = {"BANGLA", "LATIN", null};
        int[] verses = {R.string.verse_bangla, R.string.verse_latin, R.string.verse_english};
        for (int i = 0; i < codes.length; i++) {
            pref.edit().putString("AYTULKURSILANGUAGE", codes[i]).commit();
            MainAytulKursiActivity activity = launch();
            TextView text = activity.findViewById(R.id.txtAytulKursi);
            assertEquals(activity.getString(verses[i]), text.getText().toString());
        }
    }

    @Test
    public void playsPausesSeeksAndReleasesTheStoredRecitation() {
        pref.edit().putInt("RecitationPosition", 3).commit();
        ActivityController<MainAytulKursiActivity> controller = Robolectric.buildActivity(MainAytulKursiActivity.class).setup();
        MainAytulKursiActivity activity = controller.get();
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(R.raw.recitation3, loadedRecitation());
        // Max already equals DURATION before play, because the progress report posted in onCreate
        // carries the duration.
        assertEquals(DURATION, activity.seekBarRecitation.getMax());

        activity.btnPlayPause.performClick();
        assertTrue(player.isPlaying());
        assertEquals("Pause", activity.btnPlayPause.getText().toString());
        // 600 ms covers one 500 ms repost of the progress report, so the bar shows at least 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.seekBarRecitation.getProgress() >= 500);

        activity.btnPlayPause.performClick();
        assertFalse(player.isPlaying());
        assertEquals("Play", activity.btnPlayPause.getText().toString());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(activity.seekBarRecitation).getOnSeekBarChangeListener();
        // Drives the drag callbacks by hand: while tracking, the new progress does not reach the
        // player, and the release seeks it to 1200.
        drag.onStartTrackingTouch(activity.seekBarRecitation);
        activity.seekBarRecitation.setProgress(1200);
        drag.onStopTrackingTouch(activity.seekBarRecitation);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1200, player.getCurrentPosition());

        // Destroying the screen releases its player, which leaves that player in the END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void thePromptPlaysTheFirstRecitationAndTheLastRowARandomOne() {
        // With no stored position, the prompt row 0 loads the first recitation.
        launch();
        assertEquals(R.raw.recitation1, loadedRecitation());

        List<Integer> five = Arrays.asList(R.raw.recitation1, R.raw.recitation2, R.raw.recitation3,
                R.raw.recitation4, R.raw.recitation5);
        // Row 6 is the random row, so the test can only check that one of the five was loaded.
        pref.edit().putInt("RecitationPosition", 6).commit();
        launch();
        assertTrue(five.contains(loadedRecitation()));
    }

    @Test
    public void theEndOfTheRecitationPutsItBackAtItsStart() {
        MainAytulKursiActivity activity = launch();
        MediaPlayer first = players.get(players.size() - 1);
        activity.btnPlayPause.performClick();
        // DURATION plus 600 ms runs past the end, which triggers onCompletion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 600));

        // Completion loads the same resource into a new player and releases the old one to END.
        // The new player is expected to stand paused with the bar at 0 and the label back on Play.
        MediaPlayer next = players.get(players.size() - 1);
        assertNotSame(first, next);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.raw.recitation1, loadedRecitation());
        assertFalse(next.isPlaying());
        assertEquals(0, activity.seekBarRecitation.getProgress());
        assertEquals("Play", activity.btnPlayPause.getText().toString());
    }
}
