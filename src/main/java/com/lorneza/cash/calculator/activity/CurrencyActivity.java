/*
 * Shows the currencies from CoinDataLoader in a three-column grid, and applyCurrency stores the
 * chosen one in AppPreferences. Picking a currency saves its names, symbol, rates and coin flags,
 * marks every denomination active, returns the choice as a "country" extra, and closes the screen.
 * When started with the newUser extra, it also opens MainActivity before finishing, so first-run
 * setup ends on the main screen.
 */
package com.lorneza.cash.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.adapter.CurrencyAdapter;
import com.lorneza.cash.calculator.model.CashCountResult;
import com.lorneza.cash.calculator.util.AppPreferences;
import com.lorneza.cash.calculator.util.CoinDataLoader;

import java.util.ArrayList;

public class CurrencyActivity extends  AppCompatActivity{
    private RecyclerView recyclerView;
    private CurrencyAdapter adapter;
    private GridLayoutManager layoutManager;
    private ArrayList<CashCountResult> currencies;


    /**
     * Requires c to have at least one rate. The active list gets one entry per rate and is then
     * trimmed of its last comma, and with no rates substring(0, -1) throws.
     */
    public void applyCurrency(CashCountResult c){
        AppPreferences prefManager = new AppPreferences(this);
        prefManager.setCountryName(c.getCountryName());
        prefManager.setCurrencyCode(c.getCurrencyCode());
        prefManager.setSymbol(c.getSymbol());
        prefManager.setDenominations(c.getRates());
        prefManager.setDenominationsCoins(c.getCoinFlags());
        prefManager.setCurrencyName(c.getCurrencyName());

        //for first time newUser we have to set calculator type only if its INR
        if (getIntent().getBooleanExtra("newUser", false) && c.getCurrencyCode().equals("INR")) {
            prefManager.setNumberToWordMode(2);
        }

        double[] r = c.getRates();
        String initialFlags = "";
        // For three rates the loop builds "1,1,1," and the trim below leaves "1,1,1", so every
        // denomination starts active.
        for (double aR : r) {
            initialFlags = initialFlags + "1,";
        }

        initialFlags = initialFlags.substring(0,initialFlags.length()-1);
        prefManager.setActiveDenominationsList(initialFlags);

        Log.v("devlog","changeCountry prefManager CurrencyName:" + prefManager.getCurrencyCode());
        Intent intent = new Intent();
        intent.putExtra("country", c);
        // Saved before returning, so later launches treat the currency as chosen.
        prefManager.setSelectCurrency(true);
        setResult(RESULT_OK, intent);

        // For a new user, IntroActivity started this screen with startActivity and then finished,
        // so MainActivity is opened here. For any other caller, finish simply hands the result
        // back.
        if (getIntent().getBooleanExtra("newUser", false)) {
            Intent it = new Intent(this, MainActivity.class);
            startActivity(it);
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        currencies = new CoinDataLoader(this).loadCurrencies();
        layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CurrencyAdapter(this, currencies);
        recyclerView.setAdapter(adapter);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes the picker without setting a result, so the caller sees no OK
            // result.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }



}
