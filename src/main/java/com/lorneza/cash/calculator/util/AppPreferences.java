/*
 * Wraps the private preference file "game_launcher" with typed getters and setters. One Editor,
 * created in the constructor, is shared by every setter, and each setter commits synchronously.
 * Denomination arrays are stored as comma-joined text by formatDenominations and read back by
 * parseDenominations. Date flags are kept as strings and compared with today through
 * AdBaseActivity.dateFormat in isSameDay.
 */
package com.lorneza.cash.calculator.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorneza.cash.calculator.activity.AdBaseActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AppPreferences {

    SharedPreferences prefs;
    Context context;
    SharedPreferences.Editor editor;
    int pendingCount = 0;

    public AppPreferences(Context c) {
        this.context = c;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        prefs = context.getSharedPreferences("game_launcher", 0);
        // Puts made through this shared editor pile up until a setter calls commit, which writes
        // all of them at once.
        editor = prefs.edit();
    }

    public void setSymbol(String s) {
        editor.putString("symbol", s);
        editor.commit();
    }

    public void setUseAppKeyboard(boolean b) {
        editor.putBoolean("use_app_keyboard", b);
        editor.commit();
    }

    public void setNumberToWordMode(int mode) {
        editor.putInt("pref_number_to_word", mode);
        editor.commit();
    }

    public double[] parseDenominations(String s) {
        // Splits on commas, e.g. "1.0,5.0,10.0" gives {1.0, 5.0, 10.0}; an empty part or
        // non-numeric text throws NumberFormatException.
        String[] ss = s.split(",");
        double[] d = new double[ss.length];
        for (int i = 0; i < ss.length; i++)
            d[i] = Double.parseDouble(ss[i]);
        return d;
    }

    public boolean isUseAppKeyboard() {
        return prefs.getBoolean("use_app_keyboard", true);
    }

    public String formatDenominations(double[] d) {
        String s = "";
        for (int i = 0; i < d.length; i++) {
            // Each double is appended in Java's text form, so {1, 5} builds "1.0,5.0," before the
            // trailing comma is removed.
            s += d[i] + ",";
        }
        // An empty array leaves s empty, so substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return s.substring(0, s.length() - 1);
    }

    public String getActiveDenominationsList() {
        // The key is spelled as it stands, and setActiveDenominationsList must use the same
        // spelling.
        return prefs.getString("active_denomations_list", "");
    }

    public String getCurrencyCode() {
        return prefs.getString("currencyCode", "USD");
    }

    public String getCurrencyName() {
        return prefs.getString("currencyName", "generic");
    }

    public double[] getDenominations() {
        String s = prefs.getString("denomations", "");
        // A missing or empty value returns null rather than an empty array, so callers must check
        // for null.
        if (s.length() > 0) {
            return parseDenominations(s);
        }
        return null;
    }

    public String getDenominationsCoins() {
        // Unlike the other getters, this one defaults to null, and the value is returned as raw
        // comma-joined text.
        return prefs.getString("denomations_coins", null);
    }

    public String getSymbol() {
        return prefs.getString("symbol", "");
    }

    public int getNumberToWordMode() {
        return prefs.getInt("pref_number_to_word", 1);
    }

    public boolean isAdRemoved() {
        return prefs.getBoolean("ad_removed", false);
    }

    public boolean isAppUnlockedToday() {
        // The default is returned only when no unlock date has ever been saved.
        String strDate = prefs.getString("app_unlocked_date", "01-01-2000");
        return isSameDay(strDate);
    }


    public boolean isSelectCurrency() {
        return prefs.getBoolean("select_currency", false);
    }

    public boolean isSameDay(String dateString) {
        try {
            Date d1 = Calendar.getInstance().getTime();
            // Both dates pass through the same formatter, so the result depends only on whether
            // their formatted text matches.
            Date d2 = AdBaseActivity.dateFormat.parse(dateString);
            String todayDateString = AdBaseActivity.dateFormat.format(d1);
            String appUnlockedDateString = AdBaseActivity.dateFormat.format(d2);
            if (todayDateString.compareTo(appUnlockedDateString) == 0)
                return true;
        } catch (ParseException e) {
            // Unparseable text prints the stack trace and falls through to false.
            e.printStackTrace();
        }
        return false;
    }

    public String getPremiumShowToday() {
        return prefs.getString("is_get_premium_show_today", "01-01-2000");
    }

    public boolean isShowCalculator() {
        return prefs.getBoolean("show_calculator", true);
    }

    public boolean isShowFloatingCalculator() {
        return prefs.getBoolean("show_floating_calculator", false);
    }

    public void setActiveDenominationsList(String s) {
        editor.putString("active_denomations_list", s);
        editor.commit();
    }

    public void setAdRemoved(boolean b) {
        editor.putBoolean("ad_removed", b);
        editor.commit();
    }

    public void setAppUnlockedDate(String b) {
        editor.putString("app_unlocked_date", b);
        editor.commit();
    }

    public void setCountryName(String s) {
        editor.putString("countryName", s);
        editor.commit();
    }

    public void setInstallDate(String s) {
        editor.putString("install_date", s);
        editor.commit();
    }

    public void setCurrencyCode(String s) {
        editor.putString("currencyCode", s);
        editor.commit();
    }

    public void setCurrencyName(String s) {
        editor.putString("currencyName", s);
        editor.commit();
    }

    public void setSelectCurrency(boolean b) {
        editor.putBoolean("select_currency", b);
        editor.commit();
    }

    public void setDenominations(double[] d) {
        // An empty array throws inside formatDenominations before anything is put or committed.
        editor.putString("denomations", formatDenominations(d));
        editor.commit();
    }

    public void setDenominationsCoins(double[] d) {
        editor.putString("denomations_coins", formatDenominations(d));
        editor.commit();
    }

    public void setPremiumShowToday(String b) {
        editor.putString("is_get_premium_show_today", b);
        editor.commit();
    }

    public void setShowCalculator(boolean b) {
        editor.putBoolean("show_calculator", b);
        editor.commit();
    }

    public void setShowFloatingCalculator(boolean b) {
        editor.putBoolean("show_floating_calculator", b);
        editor.commit();
    }
}
