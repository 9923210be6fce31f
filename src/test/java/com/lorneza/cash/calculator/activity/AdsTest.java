/*
 * Drives the ad handling of the app's screens under Robolectric and checks it through the
 * activities' public flags. Ads load when a screen is set up. The banner follows its screen's
 * lifecycle. Interstitials are shown from the save dialog and on every second history visit, then
 * reload. The rewarded ad shows at once or after a pending load. Returning the app to the
 * foreground sets MainActivity.returnFromAd until the next resume. Idling the main looper is what
 * lets pending ad loads complete between the steps.
 */
package com.lorneza.cash.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdView;
import com.lorneza.cash.calculator.AppMain;
import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.listener.PolicyListener;
import com.lorneza.cash.calculator.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screensLoadBothAdsAndShowABannerAsWideAsTheScreen() {
        // Each of the three screens must load both full-screen ads and fit the banner to the
        // screen width.
        for (Class<? extends AdBaseActivity> screen : new Class[] {MainActivity.class, HistoryActivity.class, SettingActivity.class}) {
            AdBaseActivity activity = Robolectric.buildActivity(screen).setup().get();
            idle();
            assertTrue(activity.isInterstitialLoaded());
            assertTrue(activity.isRewardedLoaded());
            ViewGroup container = activity.findViewById(R.id.ad_view_container);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // The container's first child is the banner. Its laid-out width must equal the display
            // width in pixels.
            assertEquals(metrics.widthPixels, container.getChildAt(0).getWidth());
        }
        prefs.setAdRemoved(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With ads removed, a new MainActivity adds nothing to the banner container.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildCount());
    }

    @Test
    public void bannerPausesResumesAndIsDestroyedWithItsScreen() {
        final List<String> calls = new ArrayList<>();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The recording AdView is swapped in only after setup, so only the calls made from the
        // later lifecycle steps are recorded.
        controller.get().bannerAd = new AdView(controller.get()) {
            @Override
            public void pause() {
                calls.add("pause");
            }

            @Override
            public void resume() {
                calls.add("resume");
            }

            @Override
            public void destroy() {
                calls.add("destroy");
            }
        };
        controller.pause().resume().pause().stop().destroy();
        // Stop adds no call, so the two pauses, the resume and the destroy are the whole list.
        assertEquals("[pause, resume, pause, destroy]", calls.toString());
    }

    @Test
    public void saveDialogShowsTheInterstitialThenLoadsTheNext() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Clicking OK and then Cancel each shows the interstitial. It stays unloaded until idling
        // lets the next load finish.
        for (int button : new int[] {R.id.buttonOk, R.id.buttonCancel}) {
            activity.findViewById(R.id.buttonSave).performClick();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            assertFalse(activity.isInterstitialLoaded());
            idle();
            assertTrue(activity.isInterstitialLoaded());
        }
        prefs.setAdRemoved(true);
        activity.findViewById(R.id.buttonSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // No interstitial is shown when ads are removed, so the loaded one is kept.
        assertTrue(activity.isInterstitialLoaded());
    }

    @Test
    public void historyShowsTheInterstitialOnEverySecondVisit() {
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        idle();
        assertTrue(controller.get().isInterstitialLoaded());
        for (int visit = 2; visit <= 4; visit++) {
            controller.pause().resume();
            // Visits 2 and 4 show the interstitial, so it is unloaded right after resume. Visit 3
            // keeps it loaded.
            assertEquals(visit % 2 == 0, !controller.get().isInterstitialLoaded());
            idle();
        }
    }

    @Test
    public void rewardedAdShowsAtOnceOrAfterItsPendingLoad() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // With a loaded rewarded ad, the reward is earned at once and the ad is used up.
        activity.showRewardedAd();
        assertTrue(activity.userEarnedReward);
        assertFalse(activity.isRewardedLoaded());

        activity.userEarnedReward = false;
        activity.loadRewarded();
        activity.showRewardedAd();
        // A load is pending, so a dialog waits. It closes and the reward is earned only once
        // idling completes the load.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.userEarnedReward);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.userEarnedReward);
    }

    @Test
    public void returningToTheAppShowsTheAppOpenAdAndTellsTheListener() {
        final List<String> heard = new ArrayList<>();
        AppMain app = (AppMain) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        app.setForegroundListener(new PolicyListener() {
            @Override
            public void onAccept() {
                heard.add("foreground");
            }

            @Override
            public void onDecline() {
                heard.add("background");
            }
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        controller.pause().stop();
        // One second of main-looper time passes, after which the listener has heard the move to
        // the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cleared first, so the next assertion proves that start set it.
        MainActivity.returnFromAd = false;
        controller.start();
        assertTrue(MainActivity.returnFromAd);
        controller.resume();
        assertFalse(MainActivity.returnFromAd);
        // The first foreground comes from setup, the background from the stop, and the second
        // foreground from the start.
        assertEquals("[foreground, background, foreground]", heard.toString());
    }
}
