/*
 * Lists saved notes from HistoryDao in a single-column list and reloads them each time the screen
 * resumes. When there are no notes, it shows a text alert instead of the list. A banner is set up
 * at creation, and showAdEverySecondResume offers an interstitial on alternate resumes when one is
 * loaded.
 */
package com.lorneza.cash.calculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.adapter.HistoryAdapter;
import com.lorneza.cash.calculator.db.HistoryDao;
import com.lorneza.cash.calculator.model.Note;

import java.util.ArrayList;

public class HistoryActivity extends AdBaseActivity {

    private TextView alertText;
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    private GridLayoutManager layoutManager;
    private ArrayList<Note> history;
    private HistoryDao historyStore;
    /**
     * Starts as true, so the first resume after creation never shows an ad.
     */
    private boolean skipAd = true;
    /**
     * Set in onResume and cleared in onPause.
     */
    private boolean resumed = true;

    // shows an interstitial on every second resume
    private void showAdEverySecondResume() {
        // resumed is always true here because onResume sets it just before the call; the skipAd
        // toggle alone decides. For example, resume 1 shows nothing, resume 2 shows an ad, resume
        // 3 shows nothing.
        if (!this.skipAd && this.resumed) {
            if (this.isInterstitialLoaded()) {
                this.showInterstitialAd(20);
            }
        }

        // The toggle flips on every call, whether or not an ad was shown, so a resume with no
        // loaded ad still uses up its turn.
        this.skipAd = !this.skipAd;
    }




    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupBanner();

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        alertText = (TextView)findViewById(R.id.textViewAlert);
        historyStore = new HistoryDao(this);
        layoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        showAdEverySecondResume();
        // Notes are reloaded on every resume, so notes saved elsewhere appear on return. A fresh
        // adapter is built each time rather than updating the old one.
        history = historyStore.getAllNotes();
        // Both visibilities are set in each branch, so the screen always matches the latest load,
        // even when it goes from empty to non-empty or back.
        if(history.size() == 0){
            recyclerView.setVisibility(View.GONE);
            alertText.setVisibility(View.VISIBLE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            alertText.setVisibility(View.GONE);
            adapter = new HistoryAdapter(this, history);
            recyclerView.setAdapter(adapter);
        }
    }


}
