/*
 * Carries one saved history entry, whose fields match the table_history columns that HistoryDao
 * reads and writes, and can be passed between components as a Parcelable. Amounts are held as
 * strings, as they are in the text columns.
 */
package com.lorneza.cash.calculator.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Note implements Parcelable {
    public static final Creator<Note> CREATOR = new Creator<Note>() {
        public Note createFromParcel(Parcel parcel) {
            return new Note(parcel);
        }

        public Note[] newArray(int size) {
            return new Note[size];
        }
    };
    private String amount;
    private String details;
    /**
     * Stays 0 on a new note; insertNote leaves it out and lets the database assign the key, while
     * updateNote uses it to pick the row to change.
     */
    private int id;
    private String shortNote;
    private String amountInWords;
    private String tellerCash;
    private String historyDate;

    public Note() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, short note, details, amount, amount in
     * words, teller cash, then history date; changing one side without the other shifts every
     * later field.
     */
    protected Note(Parcel parcel) {
        this.id = parcel.readInt();
        this.shortNote = parcel.readString();
        this.details = parcel.readString();
        this.amount = parcel.readString();
        this.amountInWords = parcel.readString();
        this.tellerCash = parcel.readString();
        this.historyDate=parcel.readString();
    }

    public String getHistoryDate(){return historyDate;}
    public String getDetails() {
        return this.details;
    }

    public int getId() {
        return this.id;
    }

    public String getShortNote() {
        return this.shortNote;
    }

    public int describeContents() {
        return 0;
    }

    public String getTellerCash() {
        return tellerCash;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountInWords() {
        return amountInWords;
    }

    public void setHistoryDate(String historyDate){this.historyDate=historyDate;}
    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShortNote(String shortNote) {
        this.shortNote = shortNote;
    }

    public void setTellerCash(String tellerCash) {
        this.tellerCash = tellerCash;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountInWords(String amountInWords) {
        this.amountInWords = amountInWords;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is the contract with the Parcel constructor; the first item is an int
        // and the rest are strings.
        parcel.writeInt(this.id);
        parcel.writeString(this.shortNote);
        parcel.writeString(this.details);
        parcel.writeString(this.amount);
        parcel.writeString(this.amountInWords);
        parcel.writeString(this.tellerCash);
        parcel.writeString(this.historyDate);
    }
}
