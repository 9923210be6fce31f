/*
 * Exercises the counting screen: subtotals, totals, words, the count line, clear, share, save with
 * its note dialog, the app's floating keyboard, and onResume picking up changed preferences. Each
 * test starts from a fresh MainActivity held by an ActivityController, so pause and resume can be
 * replayed. Rows are reached by adapter position. Counts accept simple sums such as "2+1", and the
 * subtotal and total update as each character is appended. Preferences set through prefs are the
 * ones the activity reads.
 */
package com.lorneza.cash.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.db.HistoryDao;
import com.lorneza.cash.calculator.keyboard.FloatingKeyboardView;
import com.lorneza.cash.calculator.model.Note;
import com.lorneza.cash.calculator.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The main screen of a new user with the dolares currency: 100, 50, 20, 10, 5, 2, 1 in notes, then
 * 1, 0.5, 0.25, 0.1, 0.05, 0.01 in coins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MainActivityTest {
    /**
     * Positions in the 13-row dollar list: 0 is the 100 note, and 9 is the 0.25 coin after seven
     * notes and the 1 and 0.5 coins.
     */
    private static final int HUNDRED = 0;
    private static final int QUARTER = 9;

    /**
     * Kept so tests can run pause() and resume() on the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AppPreferences prefs;

    @Before
    public void setUp() {
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Returns null for a row that is not laid out. The tall screen configuration keeps all 13
        // rows bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private EditText count(int position) {
        return row(position).findViewById(R.id.editTextNoteCount);
    }

    /** Types the text one character at a time into the row's count. */
    private void type(int position, String text) {
        // Appends one character at a time so each intermediate text, such as "2+", is handled as
        // typing would produce it.
        for (char c : text.toCharArray()) {
            count(position).append(String.valueOf(c));
        }
    }

    private String sum(int position) {
        return ((TextView) row(position).findViewById(R.id.textViewSum)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsGiveSubtotalsTotalWordsAndCounts() {
        assertEquals(13, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        type(HUNDRED, "3");
        assertEquals("300", sum(HUNDRED));
        assertEquals("300", text(R.id.textViewTotal));
        // "2+1" counts three quarters: subtotal 0.75, total 300 + 0.75 = 300.75.
        type(QUARTER, "2+1");
        assertEquals("0.75", sum(QUARTER));
        assertEquals("300.75", text(R.id.textViewTotal));
        // In the default mode the words cover only the whole part, 300.
        assertEquals("Three Hundred", text(R.id.textViewTotalInWords));
        // Counts are pieces, not rows: three 100 notes and three quarter coins.
        assertEquals("Notes: 3, coins: 3", text(R.id.textViewCounts));
    }

    @Test
    public void wordsFollowTheCalculatorMode() {
        // Mode 2 is read on the next change without a resume. 3 x 100 + 3 x 0.25 = 300.75 reads
        // "Three Hundred & Seventy Five paisa".
        prefs.setNumberToWordMode(2);
        type(HUNDRED, "3");
        type(QUARTER, "3");
        assertEquals("Three Hundred & Seventy Five paisa", text(R.id.textViewTotalInWords));
        prefs.setNumberToWordMode(0);
        // Appending 0 makes the count 30. In mode 0 the words line stays empty.
        type(HUNDRED, "0");
        assertEquals("", text(R.id.textViewTotalInWords));
    }

    @Test
    public void countRules() {
        // A trailing "+" is ignored, so "2+" counts 2 quarters and gives 0.5.
        type(QUARTER, "2+");
        assertEquals("0.5", sum(QUARTER));
        type(QUARTER, "1");
        assertEquals("0.75", sum(QUARTER));
        // An empty count yields a subtotal and total of "0".
        count(QUARTER).setText("");
        assertEquals("0", sum(QUARTER));
        assertEquals("0", text(R.id.textViewTotal));

        type(HUNDRED, "3");
        // Appending to "3" gives 30, not 3 + 0, so 30 x 100 = 3000.
        type(HUNDRED, "0");
        assertEquals("3000", sum(HUNDRED));
        count(HUNDRED).setText("0");
        assertEquals("0", sum(HUNDRED));
        assertEquals("0", text(R.id.textViewTotal));

        // The count becomes "03", which still gives 300.
        type(HUNDRED, "3");
        // A 20-digit count is rejected with a toast, and the previous count's 300 stays in the
        // subtotal and total.
        count(HUNDRED).setText("12345678901234567890");
        assertEquals("Number is too long.", ShadowToast.getTextOfLatestToast());
        assertEquals("300", sum(HUNDRED));
        assertEquals("300", text(R.id.textViewTotal));
    }

    @Test
    public void largeTalliesStayExact() {
        type(HUNDRED, "99999");
        type(QUARTER, "99999");
        // 99999 x 100 = 9999900, plus 99999 x 0.25 = 24999.75, totals 10024899.75, shown exactly
        // to the cent.
        assertEquals("10024899.75", text(R.id.textViewTotal));
    }

    @Test
    public void clearEmptiesEverythingAndShareSendsTheSummary() {
        type(HUNDRED, "3");
        ((EditText) activity.findViewById(R.id.editTextTellerCash)).setText("500");
        // Share goes through a chooser. The inner intent's text lists only non-zero rows, in
        // "100X3=300" form, and then the total; the 500 teller cash is left out.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("100X3=300\nTotal: 300", shared.trim());

        shadowOf(activity).clickMenuItem(R.id.action_clear);
        // Draining the looper lets the work started by clear finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", count(HUNDRED).getText().toString());
        assertEquals("0", sum(HUNDRED));
        assertEquals("", text(R.id.editTextTellerCash));
        assertEquals("0", text(R.id.textViewTotal));
    }

    @Test
    public void saveStoresTheTallyAndCancelStoresNothing() {
        type(HUNDRED, "3");
        ((EditText) activity.findViewById(R.id.editTextTellerCash)).setText("500");
        activity.findViewById(R.id.buttonSave).performClick();
        // Cancel in the note dialog saves nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        assertTrue(new HistoryDao(activity).getAllNotes().isEmpty());

        activity.findViewById(R.id.buttonSave).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextShortNote)).setText("till 1");
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        List<Note> notes = new HistoryDao(activity).getAllNotes();
        assertEquals(1, notes.size());
        Note note = notes.get(0);
        // Saved details keep all 13 rows, zero ones included, with the denomination written as a
        // decimal such as 100.0.
        assertTrue(note.getDetails().startsWith("100.0X3=300#50.0X0=0#"));
        assertEquals(13, note.getDetails().split("#").length);
        assertEquals("300", note.getAmount());
        assertEquals("Three Hundred", note.getAmountInWords());
        assertEquals("500", note.getTellerCash());
        assertEquals("till 1", note.getShortNote());
        // Date form: two-digit day, three-letter month, year, then 12-hour time with AM or PM.
        assertTrue(note.getHistoryDate().matches("\\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M"));
    }

    private void tap(View view) {
        tap(view, 5, 5);
    }

    private void press(FloatingKeyboardView keyboard, int code) {
        // Finds the key by its first code and taps its centre. Key coordinates exclude the view's
        // padding, so the padding is added back.
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                tap(keyboard, key.x + key.width / 2 + keyboard.getPaddingLeft(), key.y + key.height / 2 + keyboard.getPaddingTop());
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    /**
     * Sends down and up at the same point 50 ms apart, then drains the looper so click and key
     * handlers run.
     */
    private void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appKeyboardEditsTheFocusedCount() {
        FloatingKeyboardView keyboard = activity.findViewById(R.id.keyboardView);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        assertFalse(keyboard.isKeyboardVisible());
        tap(count(HUNDRED));
        // Tapping a count opens the app keyboard, and the system soft input stays hidden.
        assertTrue(keyboard.isKeyboardVisible());
        assertFalse(shadowOf(imm).isSoftInputVisible());

        press(keyboard, '1');
        press(keyboard, '+');
        press(keyboard, '2');
        assertEquals("1+2", count(HUNDRED).getText().toString());
        // "1+2" sums to 3 notes, so the subtotal is 300.
        assertEquals("300", sum(HUNDRED));
        // These custom codes, together with digits and delete, must turn "1+2" into exactly
        // "415+6".
        press(keyboard, 55001);
        press(keyboard, '4');
        press(keyboard, 55004);
        press(keyboard, Keyboard.KEYCODE_DELETE);
        press(keyboard, 55002);
        press(keyboard, '5');
        press(keyboard, 55003);
        press(keyboard, '6');
        assertEquals("415+6", count(HUNDRED).getText().toString());
        // Code 55006 empties the focused count.
        press(keyboard, 55006);
        assertEquals("", count(HUNDRED).getText().toString());

        // Code 55005 moves focus to the next row, and 55000 moves it back.
        press(keyboard, 55005);
        assertTrue(count(HUNDRED + 1).hasFocus());
        press(keyboard, 55000);
        assertTrue(count(HUNDRED).hasFocus());
        press(keyboard, Keyboard.KEYCODE_CANCEL);
        assertFalse(keyboard.isKeyboardVisible());

        tap(count(HUNDRED));
        // The first back only hides the keyboard.
        activity.onBackPressed();
        assertFalse(keyboard.isKeyboardVisible());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back closes it instead of finishing the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric does not run frames itself, so the closing slide's last step is driven by
        // hand.
        drawer.computeScroll(); // the frame that ends the closing slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFromSettingsShowsTheStoredModeAndKeyboard() {
        type(HUNDRED, "3");
        // Settings change as if edited elsewhere. The pause and resume that follow make the screen
        // re-read them while keeping the typed count.
        prefs.setNumberToWordMode(0);
        prefs.setUseAppKeyboard(false);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(R.id.textViewTotalInWords));
        tap(count(QUARTER));
        assertFalse(((FloatingKeyboardView) activity.findViewById(R.id.keyboardView)).isKeyboardVisible());
        // With the app keyboard off, tapping a count shows the system soft input instead.
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        prefs.setUseAppKeyboard(true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        tap(count(QUARTER));
        assertTrue(((FloatingKeyboardView) activity.findViewById(R.id.keyboardView)).isKeyboardVisible());
        assertEquals("3", count(HUNDRED).getText().toString());
    }

    @Test
    public void resumeRebuildsChangedRowsEvenBackFromAnAd() {
        type(HUNDRED, "3");
        // The static returnFromAd flag is cleared by resume. With unchanged settings, the rows
        // keep their typed count.
        MainActivity.returnFromAd = true;
        controller.pause().resume();
        assertFalse(MainActivity.returnFromAd);
        assertEquals("3", count(HUNDRED).getText().toString());

        // Turning off the first denomination makes resume rebuild the rows even when returning
        // from an ad: 12 rows remain and the total restarts at 0.
        prefs.setActiveDenominationsList("0,1,1,1,1,1,1,1,1,1,1,1,1");
        MainActivity.returnFromAd = true;
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("0", text(R.id.textViewTotal));
    }
}
