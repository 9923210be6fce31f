/*
 * Shows the privacy policy from a bundled HTML asset, with accept and decline buttons. Accepting
 * stores the "privacy_done" flag through SharedPrefs and opens MainActivity. Declining, or using
 * the up arrow, just closes the screen and stores nothing.
 */
package com.lorneza.cash.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.util.SharedPrefs;

public class PrivacyActivity extends AppCompatActivity {
    private WebView webView;
    private Button declineButton;
    private Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView)findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/privacy_policy.html");

        declineButton = (Button)findViewById(R.id.buttonDecline);
        acceptButton = (Button)findViewById(R.id.buttonAccept);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before leaving, so it is already in place when MainActivity
                // starts.
                SharedPrefs.saveBoolean(PrivacyActivity.this,"privacy_done",true);
                Intent it = new Intent(PrivacyActivity.this, MainActivity.class);
                startActivity(it);
                finish();
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
