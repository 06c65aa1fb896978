package com.brivatro.asiftamal.aytul_kursi;

import android.app.Activity;

/**
 * The interstitial ad of its own ad unit; adsClass does the work.
 */
public class adsClasslinebyline extends adsClass {
    public adsClasslinebyline(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }
}
