/*
 * Robolectric tests of the settings screen for a user whose currency is dolares, checking that
 * each control writes its choice to AppPreferences and that other screens reflect it. Before each
 * test the currency is applied through CurrencyActivity, and only then is SettingActivity built,
 * so the screen opens with that choice in place. The tests cover unticking a denomination, the two
 * switches and the number-to-words mode spinner, the overlay permission round trip, changing
 * currency through the picker, and rebuilding coin flags that are missing from storage.
 */
package com.lorneza.cash.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.util.AppPreferences;
import com.lorneza.cash.calculator.util.CoinDataLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Settings of a user who chose the dolares currency. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SettingActivityTest {
    /**
     * The activities and the preferences share this application context, so whatever a screen
     * stores is what prefs reads back in the assertions.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);
    /**
     * Kept so that chooseCurrency can pause and resume the same activity around delivering a
     * result.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;

    @Before
    public void chooseDolares() {
        // The currency must be applied before open(), because the settings screen is built with
        // whatever choice is stored at that point.
        Robolectric.buildActivity(CurrencyActivity.class).setup().get()
                .applyCurrency(new CoinDataLoader(app).findCurrency("dolares"));
        open();
    }

    private void open() {
        // setup() runs the activity through create, start and resume. Calling open() again
        // replaces both fields, so later look-ups reach the new screen.
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
    }

    private RecyclerView denominations() {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void untickedDenominationsLeaveTheMainScreen() {
        assertEquals("dolares", ((TextView) activity.findViewById(R.id.textViewCurrency)).getText().toString());
        assertEquals(13, denominations().getAdapter().getItemCount());
        // Child 0 is the first denomination, and it starts ticked.
        CheckBox hundred = denominations().getChildAt(0).findViewById(R.id.checkboxActive);
        assertTrue(hundred.isChecked());
        // The box is marked as pressed before the click, the way a finger tap would leave it.
        hundred.setPressed(true);
        hundred.performClick();
        // Only the first of the 13 flags drops to 0; the other twelve stay 1.
        assertEquals("0,1,1,1,1,1,1,1,1,1,1,1,1", prefs.getActiveDenominationsList());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh main screen lists only ticked denominations: 13 minus the one unticked gives 12.
        assertEquals(12, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void switchesAndModeAreStored() {
        Switch keyboard = activity.findViewById(R.id.switchDefaultKeyboard);
        Switch onExit = activity.findViewById(R.id.switchShowCalculatorOnExit);
        assertTrue(keyboard.isChecked());
        assertTrue(onExit.isChecked());
        // Both switches start on, and a single click stores each as off at once.
        keyboard.performClick();
        onExit.performClick();
        assertFalse(prefs.isUseAppKeyboard());
        assertFalse(prefs.isShowCalculator());

        Spinner modes = activity.findViewById(R.id.spinner_calculator);
        // The spinner holds three modes, and dolares starts on position 1.
        assertEquals(3, modes.getCount());
        assertEquals(1, modes.getSelectedItemPosition());
        modes.setSelection(2);
        // The selection callback is posted to the main looper, so the looper is run until idle
        // before the stored mode is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs.getNumberToWordMode());
    }

    @Test
    public void calculatorSwitchAsksForTheOverlayPermission() {
        Switch calculator = activity.findViewById(R.id.switchShowCalculator);
        // With overlays denied, the click leaves the flag off and shows a dialog instead.
        ShadowSettings.setCanDrawOverlays(false);
        calculator.performClick();
        assertFalse(prefs.isShowFloatingCalculator());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.isShowFloatingCalculator());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(prefs.isShowFloatingCalculator());

        // Once the permission is granted, a click turns the floating calculator off again.
        calculator.performClick();
        assertFalse(prefs.isShowFloatingCalculator());
    }

    /** Taps the currency row and comes back with the given currency. */
    private void chooseCurrency(String code) {
        activity.findViewById(R.id.textViewCurrency).performClick();
        // The tap starts the picker. Building the picker from that same intent lets its result be
        // delivered back against this request.
        Intent request = shadowOf(activity).getNextStartedActivity();
        CurrencyActivity picker = Robolectric.buildActivity(CurrencyActivity.class, request).setup().get();
        picker.applyCurrency(new CoinDataLoader(app).findCurrency(code));
        // The activity is paused before the result and resumed after, matching how a result
        // reaches an activity that is not in front.
        controller.pause();
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.resume();
    }

    @Test
    public void currencyChoiceRemapsANonZeroMode() {
        Spinner modes = activity.findViewById(R.id.spinner_calculator);
        // Trace of the mode: 1 under dolares becomes 2 under INR, which shows rupias and 11
        // denominations. It returns to 1 under EUR, which has 15 denominations. Once set to 0, it
        // stays 0 through the next switch to INR.
        chooseCurrency("INR");
        assertEquals(2, prefs.getNumberToWordMode());
        assertEquals(2, modes.getSelectedItemPosition());
        assertEquals("rupias", ((TextView) activity.findViewById(R.id.textViewCurrency)).getText().toString());
        assertEquals(11, denominations().getAdapter().getItemCount());
        chooseCurrency("EUR");
        assertEquals(1, prefs.getNumberToWordMode());
        assertEquals(15, denominations().getAdapter().getItemCount());
        modes.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        chooseCurrency("INR");
        assertEquals(0, prefs.getNumberToWordMode());
    }

    @Test
    public void missingCoinFlagsAreLookedUp() {
        // Removes the stored flags from the "game_launcher" file so that reopening the screen has
        // to rebuild them.
        app.getSharedPreferences("game_launcher", 0).edit().remove("denomations_coins").commit();
        open();
        assertEquals(13, denominations().getAdapter().getItemCount());
        // The rebuilt flags for the 13 dolares denominations are seven 0.0 values followed by six
        // 1.0 values, stored as comma-joined floats.
        assertEquals("0.0,0.0,0.0,0.0,0.0,0.0,0.0,1.0,1.0,1.0,1.0,1.0,1.0", prefs.getDenominationsCoins());
    }
}
