/*
 * Shows the verse text chosen by a stored language code and drives a recitation player. onCreate
 * reads both preferences, loads the chosen raw resource into the player and starts its progress
 * reports, then wires the play button and the seek bar. The player calls back onProgress to move
 * the seek bar unless a drag is under way, and onCompletion to reload the media at its start.
 * onDestroy releases the player. The userSeeking flag is the only state shared between the seek
 * bar listener and the progress callback.
 */
package com.brivatro.asiftamal.aytul_kursi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

/**
 * Shows Ayatul Kursi in the stored language (AYTULKURSILANGUAGE) and plays the stored recitation
 * (RecitationPosition) inside the navigation drawer of DrawerActivity.
 */
public class MainAytulKursiActivity extends DrawerActivity implements MediaPlayerHolder.PlaybackListener {

    // Recitations 1 to 5 of the settings spinner, in its order.
    private static final int[] RECITATIONS = {R.raw.recitation1, R.raw.recitation2, R.raw.recitation3,
            R.raw.recitation4, R.raw.recitation5};

    /**
     * Created in onCreate and released in onDestroy; the click, seek and completion handlers all
     * call it, so none of them may run before onCreate sets it.
     */
    PlayerAdapter player;
    Button btnPlayPause;
    SeekBar seekBarRecitation;
    /**
     * True from the start of a seek bar drag until its release, so that onProgress leaves the
     * thumb where the user's finger puts it.
     */
    boolean userSeeking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_aytul_kursi);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        TextView txtAytulKursi = findViewById(R.id.txtAytulKursi);
        // A missing preference falls back to ENGLISH, and any code verseFor does not know also
        // gives the English verse.
        txtAytulKursi.setText(verseFor(preferences.getString("AYTULKURSILANGUAGE", "ENGLISH")));

        btnPlayPause = findViewById(R.id.btnPlayPause);
        seekBarRecitation = findViewById(R.id.seekBarRecitation);
        player = new MediaPlayerHolder(this, this);
        // The stored spinner position becomes a raw resource id; position 0, where nothing has
        // been picked yet, loads the first recitation.
        player.loadMedia(recitationFor(preferences.getInt("RecitationPosition", 0)));
        // Posts a progress report at once, so the seek bar gets the media's duration as its max
        // before anything plays.
        player.initializeProgressCallback();

        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set by hand on each toggle and put back to Play in onCompletion; it
                // is never read back from the player.
                if (player.isPlaying()) {
                    player.pause();
                    btnPlayPause.setText("Play");
                } else {
                    player.play();
                    btnPlayPause.setText("Pause");
                }
            }
        });
        seekBarRecitation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeeking = false;
                // Seeks only on release, with the bar's progress taken as milliseconds, which
                // holds because onProgress sets the bar's max to the media duration.
                player.seekTo(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onProgress(int position, int duration) {
        // Max is set on every report, so the bar's scale follows the loaded media: a 1500 ms
        // recitation gives progress from 0 to 1500.
        seekBarRecitation.setMax(duration);
        if (!userSeeking) {
            seekBarRecitation.setProgress(position);
        }
    }

    @Override
    public void onCompletion() {
        // reset loads a fresh player for the same resource, standing at its start and not playing.
        // The old reports stopped once playback ended, so a new report is posted to put the seek
        // bar back at 0.
        player.reset();
        player.initializeProgressCallback();
        btnPlayPause.setText("Play");
    }

    @Override
    protected void onDestroy() {
        // Removes the pending progress report and frees the media player; the player must not be
        // used after this.
        player.release();
        super.onDestroy();
    }

    // RecitationPosition is the settings spinner's position: 0 its prompt, 1 to 5 a recitation,
    // 6 a random one of the five.
    private static int recitationFor(int position) {
        // Position 3 picks RECITATIONS[2], the third recitation. Position 6, the length plus one,
        // picks one of the five at random. Position 0 and any other value fall back to the first.
        if (position >= 1 && position <= RECITATIONS.length) {
            return RECITATIONS[position - 1];
        }
        if (position == RECITATIONS.length + 1) {
            return RECITATIONS[new Random().nextInt(RECITATIONS.length)];
        }
        return RECITATIONS[0];
    }

    /**
     * Unknown codes take the default branch, and so does ENGLISH itself; both give the English
     * verse.
     */
    private static int verseFor(String language) {
        switch (language) {
            case "BANGLA":
                return R.string.verse_bangla;
            case "HINDI":
                return R.string.verse_hindi;
            case "URDU":
                return R.string.verse_urdu;
            case "SPANISH":
                return R.string.verse_spanish;
            case "BAHASHA":
                return R.string.verse_bahasha;
            case "ARABIC":
                return R.string.verse_arabic;
            case "MALAY":
                return R.string.verse_malay;
            case "LATIN":
                return R.string.verse_latin;
            default:
                return R.string.verse_english;
        }
    }
}
