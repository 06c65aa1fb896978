/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: a plain request with its builder, and the
 * error code for "no ad to serve".
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
