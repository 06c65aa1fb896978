package com.brivatro.asiftamal.aytul_kursi;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one raw resource with MediaPlayer and tells the screen how far it has got.
 */
class MediaPlayerHolder implements PlayerAdapter {

    /** What the screen hears from the player. */
    interface PlaybackListener {
        void onProgress(int position, int duration);

        void onCompletion();
    }

    private static final int PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final PlaybackListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private int resourceId;

    // Reports the position now, and again every interval while the media plays.
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            listener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    MediaPlayerHolder(Context context, PlaybackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void loadMedia(int resourceId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.resourceId = resourceId;
        mediaPlayer = MediaPlayer.create(context, resourceId);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }

    @Override
    public void initializeProgressCallback() {
        handler.removeCallbacks(progressUpdate);
        handler.post(progressUpdate);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void play() {
        mediaPlayer.start();
        initializeProgressCallback();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    /** Loads the same media again, so that it stands at its start and does not play. */
    @Override
    public void reset() {
        loadMedia(resourceId);
    }

    @Override
    public void release() {
        handler.removeCallbacks(progressUpdate);
        mediaPlayer.release();
    }
}
