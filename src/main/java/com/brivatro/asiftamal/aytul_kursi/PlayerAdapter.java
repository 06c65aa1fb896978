/*
 * Declares the media-player operations (loading, playback, seeking, resetting, progress callback
 * setup) that implementations must provide.
 */
package com.brivatro.asiftamal.aytul_kursi;

interface PlayerAdapter {

    void release();

    boolean isPlaying();

	void play();

	void pause();

	void seekTo(int position);

	void reset();

	void loadMedia(int resourceId);

    void initializeProgressCallback();

}
