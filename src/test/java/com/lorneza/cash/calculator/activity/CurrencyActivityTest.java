/*
 * Drives the currency picker under Robolectric. Each test opens CurrencyActivity with a newUser
 * extra, taps a grid cell by its country label, and then checks what AppPreferences and the
 * "game_launcher" preferences file hold and which screen comes next. For a new user a pick moves
 * on to MainActivity; for an existing user it returns the choice as an activity result.
 * Preferences persist across calls within one test, so a mode set just before reopening the screen
 * is the one the pick sees. The last test queries CoinDataLoader directly by name and by code.
 */
package com.lorneza.cash.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.model.CashCountResult;
import com.lorneza.cash.calculator.util.AppPreferences;
import com.lorneza.cash.calculator.util.CoinDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurrencyActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context the activity uses, so its getters read exactly what a
     * pick has written.
     */
    private final AppPreferences prefs = new AppPreferences(app);

    /**
     * The newUser extra decides what happens after a pick. setup() runs create, start and resume,
     * so the grid is laid out before pick searches its children.
     */
    private CurrencyActivity open(boolean newUser) {
        Intent intent = new Intent(app, CurrencyActivity.class).putExtra("newUser", newUser);
        return Robolectric.buildActivity(CurrencyActivity.class, intent).setup().get();
    }

    /** Taps the cell of the country. */
    private void pick(CurrencyActivity activity, String country) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Only cells that are currently attached are searched, so the country must be among the
        // laid-out children. The label must match exactly.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.textViewCurrency)).getText().toString().equals(country)) {
                cell.performClick();
                return;
            }
        }
        // Fails loudly when no cell matches, instead of letting the test pass without a tap.
        throw new AssertionError("no " + country);
    }

    @Test
    public void gridShowsEveryCurrencyWithItsFlag() throws InterruptedException {
        RecyclerView grid = open(true).findViewById(R.id.recyclerView);
        // Three columns and three attached children: with three currencies, every cell fits on
        // screen.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        assertEquals("United States", ((TextView) grid.getChildAt(0).findViewById(R.id.textViewCurrency)).getText().toString());
        ImageView flag = grid.getChildAt(2).findViewById(R.id.imageViewFlag);
        // The flag image arrives asynchronously. The loop sleeps 20 ms and drains the main looper
        // up to 100 times, about two seconds at most, before the final check.
        for (int i = 0; i < 100 && flag.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(flag.getDrawable());
    }

    @Test
    public void newUserPickingInrGetsWordsWithPaisaAndTheMainScreen() {
        CurrencyActivity activity = open(true);
        pick(activity, "India");
        // The country name goes to the separate "game_launcher" file, read here directly rather
        // than through AppPreferences.
        assertEquals("India", app.getSharedPreferences("game_launcher", 0).getString("countryName", null));
        assertEquals("INR", prefs.getCurrencyCode());
        assertEquals("₹", prefs.getSymbol());
        assertEquals("rupias", prefs.getCurrencyName());
        // One flag per INR denomination, 11 in all: six 0.0 entries and then five 1.0 entries,
        // matching the 11 rows counted on the main screen below.
        assertEquals("0.0,0.0,0.0,0.0,0.0,0.0,1.0,1.0,1.0,1.0,1.0", prefs.getDenominationsCoins());
        assertEquals("1,1,1,1,1,1,1,1,1,1,1", prefs.getActiveDenominationsList());
        // For a new user, picking INR switches the words mode to 2. The next test shows that other
        // picks leave the mode unchanged.
        assertEquals(2, prefs.getNumberToWordMode());
        assertTrue(prefs.isSelectCurrency());
        assertTrue(activity.isFinishing());

        // Each getNextStartedActivity call consumes one recorded start.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(11, ((RecyclerView) mainActivity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void otherCurrencyKeepsTheModeAndReturnsTheChoice() {
        // Set before opening, to show that a EUR pick leaves the stored mode alone.
        prefs.setNumberToWordMode(0);
        CurrencyActivity activity = open(true);
        pick(activity, "Euro area");
        assertEquals(0, prefs.getNumberToWordMode());
        assertEquals("EUR", prefs.getCurrencyCode());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        prefs.setNumberToWordMode(1);
        // Existing-user path: no screen is started, and the pick comes back as RESULT_OK with a
        // CashCountResult under "country".
        activity = open(false);
        pick(activity, "India");
        assertEquals(1, prefs.getNumberToWordMode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CashCountResult chosen = shadowOf(activity).getResultIntent().getParcelableExtra("country");
        assertEquals("INR", chosen.getCurrencyCode());
    }

    @Test
    public void lookupByNameOrCode() {
        CoinDataLoader loader = new CoinDataLoader(app);
        // Lookup accepts a currency name ("dolares") as well as a code ("EUR").
        assertEquals("USD", loader.findCurrency("dolares").getCurrencyCode());
        assertEquals("euros", loader.findCurrency("EUR").getCurrencyName());
        // An unknown code gives null rather than an exception.
        assertNull(loader.findCurrency("XYZ"));
    }
}
