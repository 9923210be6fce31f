/*
 * Steps through the intro pager and the privacy screen. The first test walks all six slides with
 * the next button and checks that only the last shows the policy row. It toggles the policy
 * checkbox to show it controls the done button, opens the policy link, then taps done. Done
 * records today's install date, the United States country and the dollar currency, and then opens
 * the currency picker as a new user. The second test covers Decline and Accept on PrivacyActivity
 * and the "privacy_done" flag in the default shared preferences.
 */
package com.lorneza.cash.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void sixSlidesThenPolicyCheckboxThenDone() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(6, activity.getSlides().size());
        // Expected titles in slide order, compared one per page.
        String[] titles = {"Count your cash", "Add as you go", "Totals in words", "Keep a history", "Your currency", "Before you start"};
        for (int i = 0; i < 6; i++) {
            View page = activity.getSlides().get(i).getView();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.textViewTitle)).getText().toString());
            assertNotNull(((ImageView) page.findViewById(R.id.imageView)).getDrawable());
            // The policy row is visible only on the sixth slide, index 5.
            assertEquals(i == 5, page.findViewById(R.id.layoutPolicy).getVisibility() == View.VISIBLE);
            if (i < 5) {
                activity.findViewById(R.id.next).performClick();
                // Draining the looper lets the pager settle on the next page before the loop reads
                // it.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        View page = activity.getSlides().get(5).getView();
        View done = activity.findViewById(R.id.done);
        // Done is already visible on arrival, and the first checkbox click hides it, so the box
        // starts in the state that allows finishing.
        assertEquals(View.VISIBLE, done.getVisibility());
        CheckBox policy = page.findViewById(R.id.checkboxPolicy);
        policy.performClick();
        assertFalse(done.getVisibility() == View.VISIBLE);
        policy.performClick();
        assertEquals(View.VISIBLE, done.getVisibility());

        // Back on the intro is ignored and does not finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        page.findViewById(R.id.textViewPolicy).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        done.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurrencyActivity.class.getName(), next.getComponent().getClassName());
        // newUser is true, so the currency screen will move on to the main screen after a pick.
        assertTrue(next.getBooleanExtra("newUser", false));
        SharedPreferences stored = app.getSharedPreferences("game_launcher", 0);
        // The install date is today in dd-MM-yyyy form with the US locale.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), stored.getString("install_date", null));
        assertEquals("United States", stored.getString("countryName", null));
        AppPreferences prefs = new AppPreferences(app);
        assertEquals("USD", prefs.getCurrencyCode());
        assertEquals("$", prefs.getSymbol());
        assertEquals("dolares", prefs.getCurrencyName());
        // Thirteen dollar denominations: seven 0.0 flags followed by six 1.0 flags.
        assertEquals(13, prefs.getDenominations().length);
        assertEquals("0.0,0.0,0.0,0.0,0.0,0.0,0.0,1.0,1.0,1.0,1.0,1.0,1.0", prefs.getDenominationsCoins());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyAcceptStoresConsentAndOpensMainDeclineOnlyCloses() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The WebView shows the privacy page bundled in the app's assets.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        activity.findViewById(R.id.buttonDecline).performClick();
        assertTrue(activity.isFinishing());
        // Decline closes the screen without starting another one, and the flag is never written,
        // not even as false.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("privacy_done"));

        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        activity.findViewById(R.id.buttonAccept).performClick();
        // Accept stores true, opens the main screen and closes itself.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("privacy_done", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
