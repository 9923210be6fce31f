/*
 * Stand-in for the Google Mobile Ads SDK, which no served version offers with what the app calls.
 * It serves blank ads and makes no network call: each load reports loaded on the main thread, and
 * a show reports the ad as shown, then dismissed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A blank banner that takes the size it is given. */
public class AdView extends View {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
