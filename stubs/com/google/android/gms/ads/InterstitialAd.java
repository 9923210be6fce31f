/*
 * Stand-in for the Google Mobile Ads SDK, which no served version offers with what the app calls.
 * It serves blank ads and makes no network call: each load reports loaded on the main thread, and
 * a show reports the ad as shown, then dismissed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The older interstitial, which reports to the listener set when its load ends. */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** A blank ad closes as soon as it shows. */
    public void show() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
