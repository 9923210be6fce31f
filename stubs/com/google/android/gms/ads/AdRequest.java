/*
 * Stand-in for the Google Mobile Ads SDK, which no served version offers with what the app calls.
 * It serves blank ads and makes no network call: each load reports loaded on the main thread, and
 * a show reports the ad as shown, then dismissed.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
