/*
 * Holds one denomination with its value, entered quantity and subtotal as strings, plus enabled,
 * locked and coin flags, and can travel between components as a Parcelable. The constructors
 * derive path from value, dropping a trailing ".0" for non-coin values, and getQuantity and
 * getSubtotal report "0" while those strings are empty.
 */
package com.lorneza.cash.calculator.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorneza.cash.calculator.util.AppLog;

public class Coin implements Parcelable {
    public static final Creator<Coin> CREATOR = new Creator<Coin>() {
        public Coin createFromParcel(Parcel parcel) {
            return new Coin(parcel);
        }

        public Coin[] newArray(int size) {
            return new Coin[size];
        }
    };
    private String value = "";
    private String quantity = "";
    private String subtotal = "";
    private boolean enabled = true;
    private boolean locked;
    private String path;
    private boolean coin;

    public Coin() {
    }

    /**
     * The double is turned into a string, so 100 becomes "100.0" and 0.25 becomes "0.25" before
     * the path is derived.
     */
    public Coin(double value, boolean coin) {
        this.value = "" + value;
        this.coin = coin;
        storePath(this.value, coin);
    }

    protected Coin(Parcel parcel) {
        this.value = parcel.readString();
        this.quantity = parcel.readString();
        this.subtotal = parcel.readString();
        // The byte order must match writeToParcel: enabled, then locked; the coin flag follows the
        // path.
        this.enabled = parcel.readByte() != 0;
        this.locked = parcel.readByte() != 0;
        this.path = parcel.readString();
        this.coin = parcel.readByte() != 0;
    }

    public Coin(String value, boolean coin) {
        AppLog.log(value+" Note with coin value="+coin);
        this.value = value;
        this.coin = coin;
        storePath(value, coin);
    }

    /**
     * For non-coins, "100.0" becomes "100"; coins and values without ".0", such as "0.5" or "50",
     * keep the string unchanged. The cut length comes from this.value, so value must be assigned
     * before this runs.
     */
    private void storePath(String path, boolean coin) {
        if (!coin && path.endsWith(".0")) {
            this.path = path.substring(0, this.value.length() - 2);
        } else {
            this.path = path;
            AppLog.log("flag path=" + this.path);
        }
    }

    public String getPath() { return path; }

    /**
     * Empty means nothing entered; reporting "0" keeps callers from receiving an empty string.
     */
    public String getQuantity() {
        return this.quantity.length() == 0 ? "0" : this.quantity;
    }

    public String getSubtotal() {
        return this.subtotal.length() == 0 ? "0" : this.subtotal;
    }

    public String getValue() {
        return this.value;
    }

    public int describeContents() {
        return 0;
    }

    public boolean isCoin() {
        return this.coin;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.value);
        parcel.writeString(this.quantity);
        parcel.writeString(this.subtotal);
        // Booleans travel as single bytes, 1 for true and 0 for false.
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
        parcel.writeByte((byte) (this.locked ? 1 : 0));
        parcel.writeString(this.path);
        parcel.writeByte((byte) (this.coin ? 1 : 0));
    }
}
