/*
 * Base activity that loads and shows three Google Mobile Ads formats (an adaptive banner, an
 * interstitial and a rewarded ad) and sets up the preferences and history store that subclasses
 * share. onCreate preloads the interstitial and rewarded ads, and subclasses call setupBanner once
 * their layout holds the banner container. Interstitial events are reported through the
 * IntroNavigator methods: onFinish when an ad loads, onPrevious when loading fails and onNext when
 * a shown ad is dismissed. Each forwards once to the stored listener and then clears it. A
 * rewarded ad requested while still loading opens a loading dialog, and whichever load callback
 * arrives closes it and retries the show.
 */
package com.lorneza.cash.calculator.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.db.HistoryDao;
import com.lorneza.cash.calculator.navigator.IntroNavigator;
import com.lorneza.cash.calculator.util.AppLog;
import com.lorneza.cash.calculator.util.AppPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 *
 *         Main activity that is extended by other activities in the application.
 * 
 *         Contains initialization, configuration, loading of ads on Activity
 *         creation & finish and displaying ads
 *
 */

public class AdBaseActivity extends AppCompatActivity implements IntroNavigator {

    /**
     * Shared by every instance; isSameDay formats today and reformats the saved date with it, so
     * both sides use the same day-month-year pattern.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd-MM-yyyy", Locale.US);
    /**
     * Stays null when ads are removed, since setupBanner then returns early; the lifecycle methods
     * check for null before using it.
     */
    protected AdView bannerAd;
    protected AppPreferences prefs;
    protected HistoryDao database;
    /**
     * Set only from the reward callback in showRewardedAd; nothing in this class sets it back to
     * false.
     */
    public boolean userEarnedReward;
    /**
     * True from the start of loadRewarded until either load callback runs; showRewardedAd uses it
     * to decide whether waiting in a loading dialog makes sense.
     */
    public boolean rewardedLoading;

    /**
     * Configuration methods
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive size API takes the width in density-independent pixels, e.g. 1080 px at
        // density 2.75 gives 392.7, which the cast truncates to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depicting the width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    private FrameLayout adContainer;
    private IntroNavigator listener;

    /**
     * The size must be set on the AdView before loadAd is called, so it is computed first.
     */
    private void loadBanner() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        AdSize adSize = getAdSize();
        bannerAd.setAdSize(adSize);

        // Start loading the ad in the background.
        bannerAd.loadAd(adRequest);
    }

    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Reports true from a successful load until the ad is shown or fails to show, when the
     * full-screen callbacks clear the field.
     */
    public boolean isInterstitialLoaded() {
        if (interstitialAd != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts an asynchronous load and returns this activity at once, so the result arrives only
     * through the callbacks below.
     */
    public AdBaseActivity loadInterstitial() {

    com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getResources()
                .getString(R.string.interstitial), new AdRequest.Builder().build(),
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
// Handle the error.
                        AppLog.log("onAdFailedToLoad:" + adError.getMessage());
                        // A failure is reported as onPrevious, which forwards to the pending
                        // listener and clears it; no retry is scheduled here.
                        interstitialAd = null;
                        onPrevious();
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd this_interstitialAd) {
                        // The full-screen callbacks are attached as soon as the ad is stored,
                        // before onFinish lets the listener react to the loaded ad.
                        interstitialAd = this_interstitialAd;
                        setInterstitialCallbacks();
                        onFinish();



                        AppLog.log("onAdLoaded");
                    }
                });
        return AdBaseActivity.this;
    }



    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    private AlertDialog loadingDialog;

    /**
     * Both outcomes clear rewardedLoading and call dismissLoadingDialog, which retries
     * showRewardedAd only when a loading dialog is open.
     */
    public void loadRewarded() {

        AdRequest request = new AdRequest.Builder().build();
        String AD_UNIT_ID = getResources()
                .getString(R.string.rewarded_ad);
        rewardedLoading = true;

        com.google.android.gms.ads.rewarded.RewardedAd
                .load(
                        this,
                        AD_UNIT_ID,
                        request,
                        new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
// Handle the error.
                                AppLog.log(adError
                                        .getMessage());
                                rewardedAd = null;
                                rewardedLoading = false;

                                // With rewardedAd now null, the retried show only logs, and
                                // because rewardedLoading is already false it does not open a new
                                // dialog.
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd this_rewardedAd) {
                                rewardedAd = this_rewardedAd;
                                rewardedLoading = false;

                                // If the user was waiting in the loading dialog, this shows the ad
                                // now.
                                dismissLoadingDialog();
                                setRewardedCallbacks();

                                AppLog.log("onAdLoaded");
                            }
                        });
    }

    public void setRewardedCallbacks() {

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
// Code to be invoked when the ad showed full screen content.
                AppLog.log("Ad was shown.");
                // Clearing the ad on show makes isRewardedLoaded return false; these callbacks do
                // not load a new rewarded ad.
                rewardedAd = null;



            }

            @Override
            public void onAdDismissedFullScreenContent() {
// Code to be invoked when the ad dismissed full screen content.
                AppLog.log("Ad was dismissed.");


            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
// Code to be invoked when the ad failed to show full screen content.
                AppLog.log("Ad failed to show.");
            }
        });
    }

    /**
     * Called when an interstitial is dismissed; after notifying the listener it starts loading the
     * next interstitial so a later showInterstitialAd has one ready.
     */
    @Override
    public void onNext() {

        AppLog.log("AdProvider loadAndShowInterstitialAd onAdLoaded");
        if (listener != null) {
            listener.onNext();
        }

        clearInterstitialListener();
        loadInterstitial();
    }

    /**
     * The isFinishing check keeps the dialog untouched while the activity is closing; with no
     * dialog open nothing happens, so a load that completes without a pending request does not
     * show the ad.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;

            showRewardedAd();
        }
    }

    @Override
    public void onPrevious() {

        AppLog.log("AdProvider loadAndShowInterstitialAd onAdLoaded");
        if (listener != null) {
            listener.onPrevious();
        }
        clearInterstitialListener();
    }

    /**
     * Returns true only when the saved premium date parses and formats to today's string; a saved
     * value that cannot be parsed is logged and counts as a different day.
     */
    public boolean isSameDay() {

        boolean isSameDay = false;

        Date dt;
        try {
            dt = Calendar.getInstance().getTime();
            String get_date_formated = dateFormat.format(dt);
            String saved_date = prefs.getPremiumShowToday();
            Date saved_date_ = dateFormat.parse(saved_date);

            // Reformatting the parsed value brings the saved string to the exact pattern of
            // today's string before the text comparison.
            String saved_date_formated = dateFormat.format(saved_date_);

            if (get_date_formated.compareTo(saved_date_formated) == 0) {
                isSameDay = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isSameDay;
    }

    @Override
    public void onFinish() {

        AppLog.log("AdProvider loadAndShowInterstitialAd onAdLoaded");
        if (listener != null) {
            listener.onFinish();
        }
        clearInterstitialListener();
    }
    /**
     * The listener is one-shot: onNext, onPrevious and onFinish each clear it after forwarding, so
     * later callbacks reach nothing until a new listener is set.
     */
    public void clearInterstitialListener() {
        listener = null;
    }

    public boolean isRewardedLoaded() {
        if (rewardedAd != null)
            return true;
        else
            return false;
    }

    /**
     * Requires interstitialAd to be non-null; it is called from onAdLoaded right after the field
     * is assigned.
     */
    public void setInterstitialCallbacks() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
// Called when ad is shown.
                interstitialAd = null;

                AppLog.log("The ad was shown.");

            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
// Called when ad fails to show.
                AppLog.log("The ad failed to show.");
                interstitialAd = null;
                // A failed show starts a fresh load right away, unlike a failed load.
                loadInterstitial();


            }

            @Override
            public void onAdDismissedFullScreenContent() {

                AppLog.log("The ad was dismissed.");
                onNext();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // prefs and database are created before the ad loads, so subclasses and setupBanner can
        // use them once super.onCreate returns.
        super.onCreate(savedInstanceState);
        prefs = new AppPreferences(this);
        database = new HistoryDao(getApplicationContext());
        loadRewarded();
        loadInterstitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bannerAd is null when setupBanner was never called or ads are removed.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            // Finishing here still lets the call fall through to the superclass handler.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.pause();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }

    }

    /**
     * Configure banner ad
     */

    protected void setupBanner() {
        // Requires prefs, which onCreate sets, and a layout containing ad_view_container, so it
        // must run after the subclass sets its content view.
        if (prefs.isAdRemoved()) {
            return;
        }
        adContainer = this.findViewById(R.id.ad_view_container);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_main));

        adContainer.addView(bannerAd);
        loadBanner();
    }

    /**
     * Only written into the log line of showInterstitialAd; it does not gate the show.
     */
    private boolean shouldShowAd = true;

    /**
     * Display interstitial ad
     */

    protected void showInterstitialAd(int ref) {


        // The ref number only tags the log line; when no interstitial is loaded the call does
        // nothing and nothing is queued.
        AppLog.log("showInterstitialAd Ref=" + ref + " shouldShowAd=" + shouldShowAd);
        if (interstitialAd != null) {
                       interstitialAd.show(this);
        }

    }

    public void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(
                        com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                    // Handle the reward.
                    AppLog.log(
                            "The user earned the reward.");
                    rewardItem.getAmount();
                    rewardItem.getType();
                    // Only the flag is recorded; the amount and type are read and discarded.
                    userEarnedReward = true;

                }
            });
        } else {
            AppLog.log(
                    "The rewarded ad wasn't ready yet.");
            // Without a load in progress there is nothing to wait for, so no dialog is shown.
            if (rewardedLoading) {
                showLoadingDialog();
            }

        }
    }

    public void showLoadingDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate a custom view using layout inflater
        View loadingAddView = inflater.inflate(R.layout.loading_ad_dialog,
                null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(loadingAddView);

        // Stored in the field so dismissLoadingDialog can close it when the rewarded load
        // completes and onDestroy can dismiss it.
        loadingDialog = builder.create();
        loadingDialog.show();
    }
}
