/*
 * Stand-in for the Google Mobile Ads SDK, which no served version offers with what the app calls.
 * It serves blank ads and makes no network call: each load reports loaded on the main thread, and
 * a show reports the ad as shown, then dismissed.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner's size in dp. */
public final class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as given and 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
