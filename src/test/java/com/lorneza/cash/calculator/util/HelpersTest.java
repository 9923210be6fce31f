/*
 * Robolectric tests of small helpers. They check the day comparison in AppPreferences and
 * AdBaseActivity, the comma join in SettingActivity, and RateAppHelper's null-context guard and
 * its string loading.
 */
package com.lorneza.cash.calculator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.activity.AdBaseActivity;
import com.lorneza.cash.calculator.activity.MainActivity;
import com.lorneza.cash.calculator.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    /**
     * Formats today shifted by the given days in AdBaseActivity.dateFormat, the format the day
     * checks compare against; for example, day(-1) gives yesterday.
     */
    private static String day(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return AdBaseActivity.dateFormat.format(calendar.getTime());
    }

    @Test
    public void sameDayComparesTheDateOnly() {
        assertTrue(prefs.isSameDay(day(0)));
        assertFalse(prefs.isSameDay(day(-1)));
        // A string that cannot be parsed simply counts as a different day, with no exception.
        assertFalse(prefs.isSameDay("not a date"));
        // Fresh preferences hold no unlock date, so the app is not unlocked until today's date is
        // stored.
        assertFalse(prefs.isAppUnlockedToday());
        prefs.setAppUnlockedDate(day(0));
        assertTrue(prefs.isAppUnlockedToday());

        AdBaseActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's check reads the premium-shown date, which starts unset and then matches
        // once today is stored.
        assertFalse(activity.isSameDay());
        prefs.setPremiumShowToday(day(0));
        assertTrue(activity.isSameDay());
    }

    @Test
    public void joinWithComma() {
        // Joining puts no comma at the ends, and a single item comes back alone.
        assertEquals("1,0,1", SettingActivity.joinWithComma(new String[] {"1", "0", "1"}));
        assertEquals("1", SettingActivity.joinWithComma(new String[] {"1"}));
    }

    @Test
    public void rateAppHelperNeedsAContextAndSkipsMissingStrings() {
        try {
            new RateAppHelper(null, "com.lorneza.cash.calculator");
            // AssertionError is not a RuntimeException, so it escapes the catch below and fails
            // the test if the constructor accepts null.
            throw new AssertionError("no context accepted");
        } catch (RuntimeException expected) {
            assertEquals("context may not be null", expected.getMessage());
        }
        // Ids 0 and -1 are passed among real ones, and the call must complete without throwing.
        new RateAppHelper(app).loadStrings(R.string.ok, 0, R.string.cancel, -1, R.string.app_name);
    }
}
