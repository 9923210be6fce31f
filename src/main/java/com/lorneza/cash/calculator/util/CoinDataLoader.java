package com.lorneza.cash.calculator.util;

import android.content.Context;

import com.lorneza.cash.calculator.model.CashCountResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Reads the currencies of assets/currencies.json. Each has its country, code, symbol, the name of
 * its image folder under assets/currency, its denominations largest first, and per denomination a
 * coin flag (1 coin, 0 note).
 */
public class CoinDataLoader {
    private Context context;

    public CoinDataLoader(Context context) {
        this.context = context;
    }

    public ArrayList<CashCountResult> loadCurrencies() {
        ArrayList<CashCountResult> currencies = new ArrayList<>();
        try (Scanner scanner = new Scanner(context.getAssets().open("currencies.json"), "UTF-8")) {
            JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                currencies.add(new CashCountResult(o.getString("country"), o.getString("code"), o.getString("symbol"),
                        o.getString("name"), toDoubles(o.getJSONArray("rates")), toDoubles(o.getJSONArray("coins"))));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable currencies.json", e);
        }
        return currencies;
    }

    /**
     * The key is a currency name or code. The coin flags of the currency found are stored, so they
     * can be read from the preferences right after; null when no currency has that key.
     */
    public CashCountResult findCurrency(String key) {
        for (CashCountResult c : loadCurrencies()) {
            if (c.getCurrencyName().equals(key) || c.getCurrencyCode().equals(key)) {
                new AppPreferences(context).setDenominationsCoins(c.getCoinFlags());
                return c;
            }
        }
        return null;
    }

    private static double[] toDoubles(JSONArray array) throws JSONException {
        double[] d = new double[array.length()];
        for (int i = 0; i < d.length; i++) {
            d[i] = array.getDouble(i);
        }
        return d;
    }
}
