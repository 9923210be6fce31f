/*
 * Settings screen that binds switches and a spinner directly to AppPreferences and lists the
 * current currency's denominations through NoteAdapter. Each control saves on change, except the
 * floating-calculator switch, which first needs the overlay permission. Without that permission a
 * dialog sends the user to the system setting, and the result under request code 20001 saves the
 * switch value from whether permission was granted. Tapping the currency name opens
 * CurrencyActivity under request code 20002, and its result updates the label and the
 * number-to-word mode.
 */
package com.lorneza.cash.calculator.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.adapter.NoteAdapter;
import com.lorneza.cash.calculator.model.CashCountResult;
import com.lorneza.cash.calculator.model.Coin;
import com.lorneza.cash.calculator.util.AppPreferences;
import com.lorneza.cash.calculator.util.CoinDataLoader;

import java.util.ArrayList;

public class SettingActivity extends AdBaseActivity {
    /**
     * Kept as a field so the OK button's listener can dismiss the dialog it sits in.
     */
    private AlertDialog dialog;
    private RecyclerView recyclerView;
    private NoteAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Rebuilt on every resume from the stored rates and coin flags, so a currency picked in the
     * meantime shows up.
     */
    private ArrayList<Coin> rates;
    private TextView currencyText;
    private Switch keyboardSwitch;
    private Switch calculatorSwitch;
    private Switch exitSwitch;
    private AppPreferences prefs;
    private Spinner calculatorSpinner;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupBanner();
        // prefs must be set before setupViews, which reads every control's initial state from it.
        prefs = new AppPreferences(this);
        setupViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rates, labels and flags are parallel lists: entry i of each describes the same
        // denomination. flags therefore needs at least as many entries as the rates array.
        rates = new ArrayList<>();
        double[] r = prefs.getDenominations();
        String[] labels = prefs.getActiveDenominationsList().split(",");
        String strFlags = prefs.getDenominationsCoins();

        if(strFlags == null){
            CoinDataLoader cl = new  CoinDataLoader(this);
            CashCountResult c = cl.findCurrency(prefs.getCurrencyCode());
            prefs.setCurrencyName(c.getCurrencyName());
            strFlags = prefs.getDenominationsCoins();
        }

        String[] flags = strFlags.split(",");


        for(int i=0;i<r.length;i++){
            // The boolean is true when the flag reads "1" or "1.0", and false for any other text.
            // With flags "0,0,1", only the third Coin gets true.
            Coin c = new Coin(r[i],flags[i].equals("1") || flags[i].equals("1.0"));
            rates.add(c);
        }

        // A new adapter and layout manager are set each time, replacing whatever the previous
        // resume built.
        adapter = new NoteAdapter(this, rates, labels);

        layoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Reuses the privacy dialog layout with overlay text. OK dismisses the dialog and opens the
     * system overlay setting for this package; the outcome arrives in onActivityResult under
     * 20001.
     */
    public void showOverlayPermissionDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        Button okButton = (Button)view.findViewById(R.id.buttonOk);
        TextView title = (TextView)view.findViewById(R.id.textViewTitle);
        TextView statement = (TextView)view.findViewById(R.id.textViewStatement);

        title.setText(getResources().getString(R.string.overlay_title));
        statement.setText(getResources().getString(R.string.overlay_per_detail));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent =
                        new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 20001);
            }
        });
        dialog = builder.create();
        dialog.show();
    }


    public void setupViews(){

        keyboardSwitch = (Switch)findViewById(R.id.switchDefaultKeyboard);
        keyboardSwitch.setChecked(prefs.isUseAppKeyboard());
        keyboardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                prefs.setUseAppKeyboard(isChecked);
            }
        });

        calculatorSwitch = (Switch)findViewById(R.id.switchShowCalculator);
        calculatorSwitch.setChecked(prefs.isShowFloatingCalculator());
        calculatorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Below Android M the choice is saved directly, and the version check also keeps
                // canDrawOverlays, added in API 23, from being called there. On M and later
                // without permission, the checked value is not saved here; onActivityResult saves
                // it from the permission outcome instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(SettingActivity.this)) {
                    showOverlayPermissionDialog();
                }
                else {
                    prefs.setShowFloatingCalculator(isChecked);
                }
            }
        });

        exitSwitch = (Switch)findViewById(R.id.switchShowCalculatorOnExit);
        exitSwitch.setChecked(prefs.isShowCalculator());
        exitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setShowCalculator(isChecked);
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        currencyText = (TextView)findViewById(R.id.textViewCurrency);
        currencyText.setText(prefs.getCurrencyName());
        currencyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, CurrencyActivity.class);
                // Started for a result, so the chosen currency comes back under request code
                // 20002.
                startActivityForResult(intent, 20002);
            }
        });

        calculatorSpinner = (Spinner)findViewById(R.id.spinner_calculator);
        // The spinner position is stored as the mode itself, so positions and mode values share
        // one numbering.
        calculatorSpinner.setSelection(prefs.getNumberToWordMode());
        calculatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                prefs.setNumberToWordMode(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an actual pick counts; leaving the picker by its up arrow gives no OK result.
        if(requestCode == 20002 && resultCode == RESULT_OK && data != null){
            CashCountResult country = data.getParcelableExtra("country");
            currencyText.setText(country.getCurrencyName());

            // Mode 0 stays as the user set it; any other mode follows the new currency, becoming 2
            // for INR and 1 otherwise. For example, picking INR while in mode 1 gives 2, and
            // picking another currency while in mode 2 gives 1.
            if(prefs.getNumberToWordMode() != 0){
                if(country.getCurrencyCode().equals("INR")){
                    prefs.setNumberToWordMode(2);
                }
                else {
                    prefs.setNumberToWordMode(1);
                }
            }
            calculatorSpinner.setSelection(prefs.getNumberToWordMode());

            Log.v("devlog","onActivityResult CurrencyCode:" + country.getCurrencyCode());
        }
        else if(requestCode == 20001){
            // After the user returns from the system screen, the saved setting follows the actual
            // permission, whatever the switch showed. Below M it is always saved as true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                prefs.setShowFloatingCalculator(false);
            }
            else {
                prefs.setShowFloatingCalculator(true);
            }
        }
    }

    /**
     * Joins the elements with commas and drops the trailing one, so {"a","b"} gives "a,b". An
     * empty array leaves an empty string, on which substring(0, -1) throws, so at least one
     * element is required.
     */
    public static String joinWithComma(String[] strArray){
        String strWithCommas = "";
        for(int i=0;i<strArray.length;i++){
            strWithCommas += strArray[i] + ",";
        }
        strWithCommas = strWithCommas.substring(0,strWithCommas.length()-1);
        return strWithCommas;
    }

}
