/*
 * Stand-in for the Google Mobile Ads SDK, which no served version offers with what the app calls.
 * It serves blank ads and makes no network call: each load reports loaded on the main thread, and
 * a show reports the ad as shown, then dismissed.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What the blank interstitial, rewarded and app-open ads share. */
public abstract class BlankFullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the load of a new ad on the main thread. */
    protected static <AdT> void reportLoaded(final AdLoadCallback<AdT> callback, final AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }

    /** Reports the ad as shown, runs what happens while it is on screen, then reports it dismissed. */
    protected void present(Runnable whileShown) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        whileShown.run();
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
