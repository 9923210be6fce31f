/*
 * Checks where LauncherActivity routes at start-up. With no stored state it opens the intro, and
 * with ads removed it opens MainActivity at once. Once a currency has been chosen, it shows a
 * splash interstitial and opens MainActivity when the ad loads or, failing that, when a timer
 * ends. The timer is 5 seconds normally and 10 seconds on a low-RAM device. The private
 * interstitialAd field is reached by reflection to stop the ad from ever reporting a load.
 */
package com.lorneza.cash.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.lorneza.cash.calculator.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    private LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /**
     * Consumes the next start recorded on the application shadow, returning null when none is
     * queued, so repeated calls can show that a second start never happened.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensTheIntro() {
        LauncherActivity activity = launch();
        assertEquals(IntroActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adRemovedOpensTheMainScreenAtOnce() {
        prefs.setAdRemoved(true);
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void splashAdThatLoadsOpensTheMainScreenOnce() {
        prefs.setSelectCurrency(true);
        LauncherActivity activity = launch();
        // Draining the looper lets the ad's load callback run, and that callback opens the main
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // Eleven more seconds, past the longer timer, bring no second start of the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }

    /** The splash ad never loads: its listener is replaced by one that does nothing. */
    private LauncherActivity launchWithoutAd() throws Exception {
        prefs.setSelectCurrency(true);
        // Only create() runs, so the listener is swapped before start and resume.
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).create().get();
        Field field = LauncherActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        ((InterstitialAd) field.get(activity)).setAdListener(new AdListener() {
        });
        return activity;
    }

    @Test
    public void timerOpensTheMainScreenWhenNoAdLoads() throws Exception {
        LauncherActivity activity = launchWithoutAd();
        // Back during the splash wait is ignored.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Nothing has started at 4.9 seconds. The next 100 ms reach 5 seconds and the main screen
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void slowDeviceWaitsTenSeconds() throws Exception {
        // The low-RAM flag is set before launch, which lengthens the wait.
        shadowOf(app.getSystemService(ActivityManager.class)).setIsLowRamDevice(true);
        launchWithoutAd();
        // Nothing at 9.9 seconds; the start comes at 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
