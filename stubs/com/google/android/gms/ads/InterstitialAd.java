/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry reached here serves.
 * There is no ad service here: every request is logged with its ad unit id and answered, as the
 * SDK answers later on the main thread, with a failure to load (no ad). Only what the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "Ads";
    private String adUnitId;
    private AdListener adListener = new AdListener() { };

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "Interstitial ad requested for " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** No ad ever loads here, so there is nothing to show. */
    public void show() {
    }
}
