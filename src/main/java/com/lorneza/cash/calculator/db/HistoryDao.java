/*
 * Stores Note records in a local SQLite table and reads them back, using a nested SQLiteOpenHelper
 * that creates the schema. Each public data method builds its values, calls open() to get a fresh
 * writable handle in the shared database field, runs one statement, and closes the handle in a
 * finally block, so no connection outlives a call. SQLite errors are caught and logged, and the
 * caller gets -1 or an empty list instead of an exception.
 */
package com.lorneza.cash.calculator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorneza.cash.calculator.model.Note;

import java.util.ArrayList;

public class HistoryDao {
    /**
     * Set by open() and closed by close(); it is reused across calls, so each method must open
     * before touching it.
     */
    private SQLiteDatabase database;
    private Context context;

    public HistoryDao(Context context) {
        this.context = context;
    }

    /**
     * Returns the new row id, or -1 when insert reports failure or a SQLiteException is caught.
     * The note id is not written, so the autoincrement key picks it; the finally block still
     * closes the handle after the return value is computed.
     */
    public long insertNote(Note note) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("short_note", note.getShortNote());
        contentValues.put("details", note.getDetails());
        contentValues.put("history_date", note.getHistoryDate());
        contentValues.put("amount", note.getAmount());
        contentValues.put("amount_in_words", note.getAmountInWords());
        contentValues.put("teller_cash",note.getTellerCash());
        try {
            open();
            return database.insert("table_history", null, contentValues);
        } catch (SQLiteException e) {
            Log.v("devtag", e.toString());
        } finally {
            if (database != null) {
                close();
            }
        }
        return -1;
    }

    /**
     * Throws if open() has never run, which is why callers check the field for null first.
     */
    public void close() {
        database.close();
    }

    public void deleteNote(int id) {
        try {
            try {
                open();
                database.execSQL("delete  from " + "table_history" + " where _id=" + id);
            } catch (SQLiteException e) {
                Log.v("devtag", e.toString());
            }
        } finally {
            if (database != null) {
                close();
            }
        }
    }

    /**
     * Rows come newest first by _id. Columns are read by position, so indices 0 to 6 must follow
     * the CREATE TABLE order: _id, short_note, details, amount, amount_in_words, teller_cash,
     * history_date.
     */
    public ArrayList<Note> getAllNotes() {
        ArrayList<Note> notes = new ArrayList<>();
        try {
            open();
            Cursor cursor = database.rawQuery("select * from " + "table_history" + " order by _id desc", new String[0]);
            while (cursor.moveToNext()) {
                Note note = new Note();
                note.setId(cursor.getInt(0));
                note.setShortNote(cursor.getString(1));
                note.setDetails(cursor.getString(2));
                note.setAmount(cursor.getString(3));
                note.setAmountInWords(cursor.getString(4));
                note.setTellerCash(cursor.getString(5));
                note.setHistoryDate(cursor.getString(6));
                notes.add(note);
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.v("devtag", e.toString());
        } finally {
            if (database != null) {
                close();
            }
        }
        return notes;
    }

    public void open() {
        database = new DatabaseHelper(context).getWritableDatabase();
    }

    /**
     * Matches the row by the note's id and returns the count of rows changed: 0 when no row has
     * that id, or -1 when an exception was caught.
     */
    public long updateNote(Note note) {
        long rows = -1;
        ContentValues contentValues = new ContentValues();
        contentValues.put("short_note", note.getShortNote());
        contentValues.put("details", note.getDetails());
        contentValues.put("history_date", note.getHistoryDate());
        contentValues.put("amount",note.getAmount());
        contentValues.put("amount_in_words",note.getAmountInWords());
        contentValues.put("teller_cash",note.getTellerCash());
        try {
            open();
            rows = database.update("table_history", contentValues, "_id=" + note.getId(), null);
        } catch (SQLiteException e) {
            Log.v("devtag", e.toString());
        } finally {
            if (database != null) {
                close();
            }
        }
        return rows;
    }

    static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Database version 1; raising this number makes the helper run onUpgrade on existing
            // installs.
            super(context, "db_cash_tally", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE table_history(_id integer primary key autoincrement,short_note text,details text,amount text,amount_in_words text,teller_cash text,history_date text)");
            // is_active defaults to 1 and can_delete to 0 when a row omits them.
            db.execSQL("CREATE TABLE table_note(value integer primary key ,is_active integer default 1,can_delete integer default 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades drop both tables and rebuild them empty, so stored history does not survive
            // a version change.
            db.execSQL("DROP TABLE IF EXISTS table_history");
            db.execSQL("DROP TABLE IF EXISTS table_note");
            onCreate(db);
        }
    }
}
