/*
 * Exercises the saved-tally history list, the edit screen it opens, and HistoryDao. Before each
 * test, saveTwoTallies saves twice from a fresh MainActivity. The database then holds an older
 * tally of 3 x 100 = 300 with note "till 1" and teller cash 500, and a newer 2 x 50 = 100 with an
 * empty note. The tests rely on getAllNotes returning newest first: index 0 is the 100 tally and
 * index 1 is the 300 one. openOlder reaches UpdateHistoryNewActivity through a tap on the list,
 * while other tests build it straight from a Note in the "history" extra. The tall screen
 * configuration keeps the rows reached with getChildAt laid out.
 */
package com.lorneza.cash.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.db.HistoryDao;
import com.lorneza.cash.calculator.model.Note;
import com.lorneza.cash.calculator.util.AppPreferences;
import com.lorneza.cash.calculator.util.CoinDataLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Two tallies saved from the main screen: 3 x 100 with the note "till 1", then 2 x 50 with none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HistoryActivityTest {
    /**
     * Created after both saves. It reads the same database the activities write, and tests use it
     * to check persisted rows.
     */
    private HistoryDao dao;

    @Before
    public void saveTwoTallies() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 is the 100 note and row 1 the 50 note of the default dollar list.
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        ((EditText) rows.getChildAt(0).findViewById(R.id.editTextNoteCount)).setText("3");
        ((EditText) main.findViewById(R.id.editTextTellerCash)).setText("500");
        // Calling saveToHistory directly skips the note dialog and stores the given note text.
        main.saveToHistory("till 1");
        // Resets the counts so the second tally holds only 2 x 50; without this it would also
        // carry the 3 x 100.
        main.cashAdapter.clearValues();
        ((EditText) rows.getChildAt(1).findViewById(R.id.editTextNoteCount)).setText("2");
        main.saveToHistory("");
        dao = new HistoryDao(RuntimeEnvironment.getApplication());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNewestFirstAndDeletesAfterAsking() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // An empty note is shown as "No note" on the newest card, which comes first.
        assertEquals("No note", text(list.getChildAt(0), R.id.textViewShort));
        assertEquals("100", text(list.getChildAt(0), R.id.textViewTotal));
        assertEquals("till 1", text(list.getChildAt(1), R.id.textViewShort));
        assertEquals("300", text(list.getChildAt(1), R.id.textViewTotal));
        assertFalse(text(list.getChildAt(1), R.id.textViewDate).isEmpty());

        // Deleting asks first. The negative button, followed by a looper drain so the dialog
        // callbacks run, leaves both rows stored.
        list.getChildAt(0).findViewById(R.id.imageViewDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dao.getAllNotes().size());
        list.getChildAt(0).findViewById(R.id.imageViewDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("till 1", text(list.getChildAt(0), R.id.textViewShort));
        assertEquals("till 1", dao.getAllNotes().get(0).getShortNote());
        assertEquals(1, dao.getAllNotes().size());

        // Removing the last row empties the table. A freshly built screen then shows the alert
        // text and hides the list, because visibility is set when the screen is built.
        dao.deleteNote(dao.getAllNotes().get(0).getId());
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewAlert).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }

    /** Taps the older card and opens the screen it starts. */
    private UpdateHistoryNewActivity openOlder() {
        // Child 1 is the older, 300 card. Its click starts the edit screen, which is then built
        // from the captured intent.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        return Robolectric.buildActivity(UpdateHistoryNewActivity.class, intent).setup().get();
    }

    @Test
    public void editScreenShowsTheTallyAndUpdatesTheSameRow() {
        // Kept from before the edit so the updated row's id can be compared with it.
        Note saved = dao.getAllNotes().get(1);
        UpdateHistoryNewActivity activity = openOlder();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        View screen = activity.getWindow().getDecorView();
        // The edit screen rebuilds the tally: count 3 in the 100 row, subtotal 300, total, words
        // and teller cash 500.
        assertEquals("3", text(rows.getChildAt(0), R.id.editTextNoteCount));
        assertEquals("300", text(rows.getChildAt(0), R.id.textViewSum));
        assertEquals("300", text(screen, R.id.textViewTotal));
        assertEquals("Three Hundred", text(screen, R.id.textViewTotalInWords));
        assertEquals("500", text(screen, R.id.editTextTellerCash));
        // Edit mode relabels Save as "Update", retitles the toolbar, shows a navigation icon and
        // locks the drawer closed.
        assertEquals("Update", text(screen, R.id.buttonSave));
        assertEquals("Update tally", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        ((EditText) rows.getChildAt(0).findViewById(R.id.editTextNoteCount)).setText("4");
        ((EditText) activity.findViewById(R.id.editTextTellerCash)).setText("");
        // Update opens the note dialog prefilled with the stored note. OK saves and finishes the
        // screen.
        activity.findViewById(R.id.buttonSave).performClick();
        assertEquals("till 1", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.editTextShortNote));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(activity.isFinishing());

        List<Note> notes = dao.getAllNotes();
        // Still two rows, and the updated one keeps index 1 and its id. The tally is rewritten in
        // place rather than added as a new row.
        assertEquals(2, notes.size());
        Note updated = notes.get(1);
        assertEquals(saved.getId(), updated.getId());
        assertEquals("400", updated.getAmount());
        assertEquals("Four Hundred", updated.getAmountInWords());
        // Details hold one "denominationXcount=subtotal" entry per row joined by '#', with the
        // denomination written as a decimal: 100.0X4=400.
        assertTrue(updated.getDetails().startsWith("100.0X4=400#"));
        // The cleared teller cash is stored as an empty string.
        assertEquals("", updated.getTellerCash());
        // The newer tally is untouched by the update.
        assertEquals("100", notes.get(0).getAmount());
    }

    /**
     * Runs applyCurrency the way a pick would, writing the found currency into the preferences.
     */
    private static void choose(String code) {
        Robolectric.buildActivity(CurrencyActivity.class).setup().get()
                .applyCurrency(new CoinDataLoader(RuntimeEnvironment.getApplication()).findCurrency(code));
    }

    @Test
    public void editScreenPairsRowsWithTheActiveDenominations() {
        choose("EUR");
        // Fifteen flags for EUR. The two leading zeros turn off the first two denominations, so
        // the main screen lists only the remaining rows.
        new AppPreferences(RuntimeEnvironment.getApplication()).setActiveDenominationsList("0,0,1,1,1,1,1,1,1,1,1,1,1,1,1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        ((EditText) rows.getChildAt(0).findViewById(R.id.editTextNoteCount)).setText("1");
        ((EditText) rows.getChildAt(5).findViewById(R.id.editTextNoteCount)).setText("3");
        main.saveToHistory("");
        UpdateHistoryNewActivity activity = Robolectric.buildActivity(UpdateHistoryNewActivity.class,
                new Intent().putExtra("history", dao.getAllNotes().get(0))).setup().get();
        assertEquals("Notes: 1, coins: 3", text(activity.getWindow().getDecorView(), R.id.textViewCounts));
    }

    @Test
    public void editScreenOpensATallyOfAnotherCurrency() {
        // Switches the current currency to INR after dollar tallies were saved. The edit screen
        // still shows the old tally as 3 x 100 = 300.
        choose("INR");
        UpdateHistoryNewActivity activity = openOlder();
        assertEquals("3", text(((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0), R.id.editTextNoteCount));
        assertEquals("300", text(activity.getWindow().getDecorView(), R.id.textViewTotal));
    }

    @Test
    public void deleteMenuAsksAndRemovesBackAndUpOnlyClose() {
        UpdateHistoryNewActivity activity = openOlder();
        // The delete menu asks first. Confirming removes the older tally and closes the screen,
        // leaving the newer one with its empty note.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        List<Note> notes = dao.getAllNotes();
        assertEquals(1, notes.size());
        assertEquals("", notes.get(0).getShortNote());

        // A note starting with "--- no note" is offered in the dialog as an empty field.
        notes.get(0).setShortNote("--- no note");
        activity = Robolectric.buildActivity(UpdateHistoryNewActivity.class,
                new Intent().putExtra("history", notes.get(0))).setup().get();
        activity.findViewById(R.id.buttonSave).performClick();
        assertEquals("", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.editTextShortNote));
        // Back only closes the edit screen without saving.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(UpdateHistoryNewActivity.class,
                new Intent().putExtra("history", notes.get(0))).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's up arrow is an ImageButton child, so every ImageButton child is clicked to
        // trigger it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Neither back nor up removed anything.
        assertEquals(1, dao.getAllNotes().size());
    }

    @Test
    public void daoUpdatesAndDeletesOnlyTheRowWithThatId() {
        List<Note> notes = dao.getAllNotes();
        Note newer = notes.get(0);
        newer.setAmount("1");
        // updateNote reports the number of rows changed: 1 for an existing id.
        assertEquals(1, dao.updateNote(newer));
        // Deleting an id that no row has leaves both tallies in place.
        dao.deleteNote(newer.getId() + 100);
        notes = dao.getAllNotes();
        assertEquals("1", notes.get(0).getAmount());
        assertEquals("300", notes.get(1).getAmount());
        Note missing = new Note();
        missing.setId(newer.getId() + 100);
        // Updating a Note whose id matches no row changes nothing and reports 0.
        assertEquals(0, dao.updateNote(missing));
        dao.deleteNote(newer.getId());
        assertEquals(1, dao.getAllNotes().size());
        assertEquals("300", dao.getAllNotes().get(0).getAmount());
    }
}
