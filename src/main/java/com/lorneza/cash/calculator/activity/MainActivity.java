/*
 * Builds the counting screen and keeps it in step with the stored preferences. onCreate wires the
 * toolbar drawer, the banner, the floating keyboard and the list, then buildRows turns the stored
 * rates and flags into Coin rows behind a LorneZaAdapter. rowsBuiltFrom and rowsUseAppKeyboard
 * record what those rows came from. onResume compares them with the preferences and either
 * rebuilds the rows, swaps only the adapter or keeps both. updateTotals writes the total, its
 * words and the counts, and saveToHistory copies those shown texts, the adapter's serialized rows
 * and the teller cash into a Note in the database.
 */
package com.lorneza.cash.calculator.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.adapter.LorneZaAdapter;
import com.lorneza.cash.calculator.keyboard.FloatingKeyboardView;
import com.lorneza.cash.calculator.model.CashCountResult;
import com.lorneza.cash.calculator.model.Coin;
import com.lorneza.cash.calculator.model.Note;
import com.lorneza.cash.calculator.util.CoinDataLoader;
import com.lorneza.cash.calculator.util.NumberWordsFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The cash tally: one row per active denomination of the chosen currency, the total in figures and
 * in words, the teller cash, and a save button that stores the tally in the history.
 */
public class MainActivity extends AdBaseActivity {

    /**
     * LorneZaAdapter divides the screen width by it for the denomination images: 2 in portrait, 4
     * in landscape.
     */
    public static int screenOrientationMode = 2;
    /**
     * Set by AppOpenManager before an app-open ad. A resume rebuilds only what Settings changed, so
     * the tally stays after an ad too; onResume clears it.
     */
    public static boolean returnFromAd = false;

    protected LorneZaAdapter cashAdapter;
    protected TextView totalText;
    protected TextView totalInWordsText;
    protected TextView countsText;
    protected EditText tellerCashInput;
    protected AlertDialog activeDialog;
    protected ArrayList<Coin> coinItems;
    protected FloatingKeyboardView keyboardView;
    protected RecyclerView mainRecyclerView;
    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    protected Button saveButton;
    /**
     * The currency name and active flags that the rows were built from.
     */
    private String rowsBuiltFrom;
    /**
     * The app keyboard setting that the rows were built with.
     */
    private boolean rowsUseAppKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Any orientation other than landscape, including an undefined one, gives 2. It is set
        // before buildRows creates the first adapter.
        screenOrientationMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Called after the listener is added, so the toolbar's drawer icon matches the drawer's
        // current open or closed state.
        drawerToggle.syncState();
        // Each drawer entry gets its own listener, which holds the activity class to start.
        findViewById(R.id.textViewHistory).setOnClickListener(new DrawerClickListener(HistoryActivity.class));
        findViewById(R.id.textViewSettings).setOnClickListener(new DrawerClickListener(SettingActivity.class));
        findViewById(R.id.textViewPrivacy).setOnClickListener(new DrawerClickListener(PrivacyActivity.class));
        setupBanner();

        totalText = (TextView) findViewById(R.id.textViewTotal);
        totalInWordsText = (TextView) findViewById(R.id.textViewTotalInWords);
        countsText = (TextView) findViewById(R.id.textViewCounts);
        tellerCashInput = (EditText) findViewById(R.id.editTextTellerCash);
        saveButton = (Button) findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });

        keyboardView = (FloatingKeyboardView) findViewById(R.id.keyboardView);
        keyboardView.setKeyboard(new Keyboard(this, R.xml.keyboard));
        // The keyboard starts hidden. onBackPressed hides it again, and so does the keyboard
        // branch of onResume.
        keyboardView.hide();

        mainRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs last because it uses keyboardView and mainRecyclerView. Its closing updateTotals
        // call also needs the text views found above.
        buildRows();
    }

    /**
     * One row per stored denomination whose active flag is not "0". Before any currency is stored,
     * the one of the stored code is seeded, as the intro does.
     */
    private void buildRows() {
        // The first run stores every field of the currency matching the stored code. findCurrency
        // also stores that currency's coin flags as a side effect.
        if (prefs.getDenominations() == null) {
            CashCountResult c = new CoinDataLoader(this).findCurrency(prefs.getCurrencyCode());
            prefs.setCountryName(c.getCountryName());
            prefs.setCurrencyCode(c.getCurrencyCode());
            prefs.setSymbol(c.getSymbol());
            prefs.setDenominations(c.getRates());
            prefs.setCurrencyName(c.getCurrencyName());
        } else if (prefs.getDenominationsCoins() == null) {
            // Only the coin flags are missing here. The result is discarded because findCurrency
            // stores the flags itself before returning.
            new CoinDataLoader(this).findCurrency(prefs.getCurrencyCode());
        }
        double[] rates = prefs.getDenominations();
        String[] coinFlags = prefs.getDenominationsCoins().split(",");
        String[] activeFlags = prefs.getActiveDenominationsList().split(",");
        coinItems = new ArrayList<Coin>();
        for (int i = 0; i < rates.length; i++) {
            // An index past the end of the active list counts as active. For example, four rates
            // with the active list "1,0" keep indices 0, 2 and 3: index 1 is the only "0", and
            // indices 2 and 3 are beyond the list.
            if (i >= activeFlags.length || !activeFlags[i].equals("0")) {
                // A denomination is a coin only when its flag text is exactly "1.0". Any other
                // text makes it a note.
                coinItems.add(new Coin(rates[i], coinFlags[i].equals("1.0")));
            }
        }
        // The name and the active list are joined with no separator. onResume compares this key to
        // decide whether to rebuild.
        rowsBuiltFrom = prefs.getCurrencyName() + prefs.getActiveDenominationsList();
        rowsUseAppKeyboard = prefs.isUseAppKeyboard();
        cashAdapter = new LorneZaAdapter(this, keyboardView, coinItems);
        mainRecyclerView.setAdapter(cashAdapter);
        // The new adapter wraps a fresh list of Coins, so a rebuild starts the tally again at
        // zero.
        updateTotals("0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A rebuild resets the shown total to "0" through buildRows. The updateTotals call below
        // then re-renders that "0".
        if (!rowsBuiltFrom.equals(prefs.getCurrencyName() + prefs.getActiveDenominationsList())) {
            // Settings changed the currency or the active denominations meanwhile.
            buildRows();
        } else if (rowsUseAppKeyboard != prefs.isUseAppKeyboard()) {
            // Settings switched the app keyboard: new rows attach it or not, with the same counts.
            rowsUseAppKeyboard = prefs.isUseAppKeyboard();
            keyboardView.hide();
            cashAdapter = new LorneZaAdapter(this, keyboardView, coinItems);
            mainRecyclerView.setAdapter(cashAdapter);
        }
        // Cleared on every resume, whichever branch ran above.
        returnFromAd = false;
        // The calculator mode may have changed too.
        updateTotals(totalText.getText().toString());
    }

    /**
     * Shows the total, the total in words by the calculator mode (0 none, 1 the whole part, 2 with
     * paisa) and the counts of notes and coins.
     */
    public void updateTotals(String total) {
        totalText.setText(total);
        int mode = prefs.getNumberToWordMode();
        if (mode == 1) {
            // Only the text before the first dot is spelled out. For example, "1234.50" gives the
            // words for 1234.
            totalInWordsText.setText(NumberWordsFormatter.toWords(Long.parseLong(total.split("\\.")[0])));
        } else if (mode == 2) {
            totalInWordsText.setText(NumberWordsFormatter.toWordsWithPaisa(total));
        } else {
            totalInWordsText.setText("");
        }
        // Reads the adapter, so cashAdapter must be set before the first call, which buildRows
        // ensures.
        countsText.setText(getString(R.string.counts, cashAdapter.sumNotes(), cashAdapter.sumCoins()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            // Clearing resets the rows, the teller cash and the shown total together, so the
            // counts and the words follow the zero total.
            cashAdapter.clearValues();
            tellerCashInput.setText("");
            updateTotals("0");
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The adapter summary is HTML. Html.fromHtml turns it and the "<br/>" into styled
            // text, and toString keeps only the plain characters and line breaks for the share.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(cashAdapter.buildSummary() + "<br/>"
                    + getString(R.string.total) + " " + totalText.getText()).toString());
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showSaveDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_save, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final EditText shortNoteInput = (EditText) dialogView.findViewById(R.id.editTextShortNote);

        // Both listeners are created before the dialog exists. They read activeDialog when
        // clicked, and by then it refers to this dialog.
        dialogView.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeDialog.dismiss();
                // When ads are removed, no interstitial is shown and the note is still saved.
                if (!prefs.isAdRemoved()) {
                    showInterstitialAd(9);
                }
                saveToHistory(shortNoteInput.getText().toString());
            }
        });
        dialogView.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefs.isAdRemoved()) {
                    showInterstitialAd(10);
                }
                activeDialog.dismiss();
            }
        });

        // Assigned only after both listeners are attached. Each call replaces the field with the
        // newest dialog.
        activeDialog = builder.create();
        activeDialog.show();
    }

    /**
     * Stores the tally as a new history row, dated in the 12-hour format that updates use too.
     */
    public void saveToHistory(String shortNote) {
        Note note = new Note();
        // The rows come from the adapter's serialization. The amount and the words are the texts
        // last written by updateTotals, not a fresh computation.
        note.setDetails(cashAdapter.serialize().trim());
        note.setAmount(totalText.getText().toString());
        note.setAmountInWords(totalInWordsText.getText().toString());
        note.setTellerCash(tellerCashInput.getText().toString());
        // "hh" gives hours 01 to 12, and "a" adds the AM or PM marker. The month name and the
        // marker follow the default locale.
        note.setHistoryDate(new SimpleDateFormat("dd MMM yyyy hh:mm:ss a").format(Calendar.getInstance().getTime()));
        note.setShortNote(shortNote);
        database.insertNote(note);
        Toast.makeText(this, getResources().getString(R.string.history_saved), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then hides the keyboard, and only then leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (keyboardView.isKeyboardVisible()) {
            keyboardView.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens a screen from the drawer's panel.
     */
    class DrawerClickListener implements View.OnClickListener {
        private Class<?> screen;

        DrawerClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            // The drawer is closed before the new screen starts, so it is not left open on return.
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(MainActivity.this, screen));
        }
    }
}
