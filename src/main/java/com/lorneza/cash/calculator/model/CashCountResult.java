/*
 * Holds one currency and carries it between Android components as a Parcelable. writeToParcel
 * writes the four strings and then the two arrays. The Parcel constructor reads them back in that
 * same order. CREATOR lets the platform rebuild single instances and arrays from a parcel.
 */
package com.lorneza.cash.calculator.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One currency of the data file. currencyName names its image folder under assets/currency; rates
 * are its denominations, largest first, and coinFlags holds 1.0 for each coin and 0.0 for each note.
 */
public class CashCountResult implements Parcelable {
    /**
     * newArray only allocates an array of the given length. Its slots are null until the platform
     * fills them.
     */
    public static final Creator<CashCountResult> CREATOR = new Creator<CashCountResult>() {
        public CashCountResult createFromParcel(Parcel parcel) {
            return new CashCountResult(parcel);
        }

        public CashCountResult[] newArray(int i) {
            return new CashCountResult[i];
        }
    };
    private String countryName;
    private String currencyCode;
    private String symbol;
    private String currencyName;
    private double[] rates;
    private double[] coinFlags;

    /**
     * The arrays are kept as passed, so a caller changing them afterwards changes this object too.
     */
    public CashCountResult(String countryName, String currencyCode, String symbol, String currencyName, double[] rates, double[] coinFlags) {
        this.countryName = countryName;
        this.currencyCode = currencyCode;
        this.symbol = symbol;
        this.currencyName = currencyName;
        this.rates = rates;
        this.coinFlags = coinFlags;
    }

    /**
     * The read order must match writeToParcel.
     */
    protected CashCountResult(Parcel parcel) {
        this.countryName = parcel.readString();
        this.currencyCode = parcel.readString();
        this.symbol = parcel.readString();
        this.currencyName = parcel.readString();
        // createDoubleArray reads the length and values that writeDoubleArray wrote. A null array
        // written comes back as null.
        this.rates = parcel.createDoubleArray();
        this.coinFlags = parcel.createDoubleArray();
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public double[] getRates() {
        return rates;
    }

    public double[] getCoinFlags() {
        return coinFlags;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.countryName);
        parcel.writeString(this.currencyCode);
        parcel.writeString(this.symbol);
        parcel.writeString(this.currencyName);
        parcel.writeDoubleArray(this.rates);
        parcel.writeDoubleArray(this.coinFlags);
    }
}
