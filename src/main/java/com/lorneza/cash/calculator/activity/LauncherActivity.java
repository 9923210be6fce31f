/*
 * Splash screen that routes each launch. With ads removed it opens MainActivity at once, and
 * without a chosen currency it sends the user to IntroActivity. Otherwise it waits for an
 * interstitial: a delayed runnable races the ad load. Whichever finishes first while timerRunning
 * is true opens MainActivity and clears the flag, so the other does nothing.
 */
package com.lorneza.cash.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.util.AppPreferences;
import com.lorneza.cash.calculator.util.DeviceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LauncherActivity extends AppCompatActivity{

   /**
    * True only while the fallback timer is pending. It guards both the ad callback and the cancel
    * in openMain.
    */
   private boolean timerRunning = false;
   private Handler handler = new Handler();
    private InterstitialAd interstitialAd;
    private AppPreferences prefs;

    private Runnable homeRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v("devlog","timer open home");
            openMain();
        }
    };

    /**
     * Cancelling the pending runnable stops a second MainActivity from starting when the ad wins
     * the race. finish keeps the splash off the back stack.
     */
    public void openMain(){
        if(timerRunning){
            handler.removeCallbacks(homeRunnable);
            timerRunning = false;
        }
        Intent it = new Intent(this, MainActivity.class);
        startActivity(it);
        finish();
    }

    public void startAdTimer(){
        timerRunning = true;
        String str;
        // Slow devices get 10 seconds for the ad to load and others get 5, after which the app
        // opens without it.
        if(DeviceUtils.isSlowDevice(this)) {
            this.handler.postDelayed(this.homeRunnable, 10000);
            str = "timer delay 10 sec";
        } else {
            this.handler.postDelayed(this.homeRunnable, 5000);
            str = "timer delay 5 sec";
        }


       Log.v("devlog",str);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        AdRequest adRequestInter = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestInter);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only an ad that loads before the timer fires is shown. After openMain the flag
                // is false, so a late ad is ignored.
                if (timerRunning) {
                    Log.v("devlog","mInterstitialAd show");
                    interstitialAd.show();
                    openMain();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }


    /**
     * Back is ignored, so the splash cannot be left before routing finishes.
     */
    @Override
    public void onBackPressed() {}

    /**
     * A splash that is recreated or left while waiting opens nothing; the new one has its own timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerRunning = false;
        handler.removeCallbacks(homeRunnable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        prefs = new AppPreferences(this);
        // Users with ads removed skip both the intro check and the ad wait.
        if(prefs.isAdRemoved()){
            Log.v("devlog","pro version");
            openMain();
        }
        else {
            if (!prefs.isSelectCurrency()){
                Log.v("devlog","new user");
                Intent it = new Intent(this, IntroActivity.class);
                startActivity(it);
                finish();
            }
            else {
                Log.v("devlog","free version");
                startAdTimer();
            }
        }

    }

}
