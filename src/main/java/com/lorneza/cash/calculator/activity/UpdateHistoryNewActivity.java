/*
 * Edits one saved cash tally by reusing the counting screen inherited from MainActivity, filling
 * it from the Note passed in the "history" intent extra and writing changes back to that same
 * record. onCreate rebuilds the coin rows from the Note's "#"-separated details string, swaps in a
 * new adapter, then locks the drawer and shows an up arrow. Saving goes through showSaveDialog,
 * which may show an interstitial, and then saveToHistory, which updates the stored Note and
 * finishes. The menu's delete action removes the record by id and finishes.
 */
package com.lorneza.cash.calculator.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.adapter.LorneZaAdapter;
import com.lorneza.cash.calculator.model.Coin;
import com.lorneza.cash.calculator.model.Note;
import com.lorneza.cash.calculator.util.AppLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class UpdateHistoryNewActivity extends MainActivity {

	/**
	 * Null when the intent carries no "history" extra; onCreate then leaves the rows built by the
	 * superclass in place.
	 */
	private Note history;

	/**
	 * Overwrites the loaded Note in place, so updateNote can match its existing id and replace the
	 * stored record instead of adding a new one.
	 */
	@Override
	public void saveToHistory(String shortNote) {

		history.setDetails(cashAdapter.serialize().trim());
		history.setAmount(totalText.getText().toString());
		history.setAmountInWords(totalInWordsText.getText().toString());

		// A blank teller cash field is stored as an empty string rather than left at its old
		// value.
		if (tellerCashInput.length() > 0) {

			history.setTellerCash(tellerCashInput.getText().toString());

		} else {

			history.setTellerCash("");

		}

		// Uses the default locale and a 12-hour clock with an AM/PM marker, so this string differs
		// in form from the dd-MM-yyyy pattern in AdBaseActivity.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
		String dateString = sdf.format(Calendar.getInstance().getTimeInMillis());

		history.setHistoryDate(dateString);
		history.setShortNote(shortNote);

		database.updateNote(history);

		Toast.makeText(this, getResources().getString(R.string.history_updated),
				Toast.LENGTH_LONG).show();

		finish();
	}

	/**
	 * The dialog is kept in the inherited activeDialog field so both button handlers can dismiss
	 * it.
	 */
	public void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.delete_alert))
				.setMessage(getResources().getString(R.string.delete_alert_msg))
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User cancelled the dialog
								activeDialog.dismiss();
							}
						})
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User clicked OK button

								activeDialog.dismiss();
								// Deletes by the loaded record's id and then finishes, returning
								// to the previous screen.
								database.deleteNote(history.getId());
								UpdateHistoryNewActivity.this.finish();
							}
						});

		builder.setCancelable(true);
		activeDialog = builder.create();
		activeDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	/**
	 * Back only finishes the activity; the superclass handler is not called.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		history = getIntent().getParcelableExtra("history");

		if (history != null) {

			String[] coinFlags;

			tellerCashInput.setText(history.getTellerCash());

			totalText.setText(history.getAmount());

			totalInWordsText.setText(history.getAmountInWords());

			String details = history.getDetails();

			String notePairs[] = details.split("#");

			// Pairs are matched by index to the coin flags of the rows that MainActivity.buildRows
			// showed, the rows a tally is saved from; pairs beyond them open as notes.
			coinFlags = new String[Math.max(notePairs.length, coinItems.size())];
			// coinItems still holds the rows built by the superclass here; it is read for the
			// flags before being replaced below.
			for (int i = 0; i < coinFlags.length; i++) {
				coinFlags[i] = i < coinItems.size() && coinItems.get(i).isCoin() ? "1" : "0";
			}

			// Replaced only after the flags are read, since the flags come from the old list.
			coinItems = new ArrayList<Coin>();

			for (int i = 0; i < notePairs.length; i++) {
				AppLog.log("noteDetail=" + notePairs[i] + " coinFlags[i]="
						+ coinFlags[i]);

				// Each "#"-separated pair has the form "<denomination>X<quantity>=<subtotal>",
				// e.g. "500X3=1500" gives denomination "500", quantity "3" and subtotal "1500"; a
				// pair without "X" or "=" throws ArrayIndexOutOfBoundsException here or at
				// quantityAndSubtotal[1].
				String denom[] = notePairs[i].split("X");

				boolean isCoin = false;

				if (coinFlags[i].equals("1")
						|| coinFlags[i].equals("1.0")) {
					isCoin = true;
				}

				// A coin denomination gets a decimal part, e.g. "5" becomes "5.0", while a value
				// such as "0.5" is kept as is.
				if (isCoin && !denom[0].contains(".")) {
					denom[0] = denom[0] + ".0";
				}

				Coin item = new Coin(denom[0], isCoin);

				String quantityAndSubtotal[] = denom[1].split("=");

				item.setQuantity(quantityAndSubtotal[0]);

				item.setSubtotal(quantityAndSubtotal[1]);

				coinItems.add(item);
			}

			// A new adapter over the rebuilt list replaces the one the superclass set up and
			// reuses its keyboard view.
			cashAdapter = new LorneZaAdapter(this, keyboardView, coinItems);
			mainRecyclerView.setAdapter(cashAdapter);

		} else {

			AppLog.log("history is null...");
		}

		// The drawer is locked shut and its toggle shows the up arrow, which routes to
		// onBackPressed.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerToggle.setDrawerIndicatorEnabled(
				false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(
				true);
		drawerToggle.setToolbarNavigationClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						onBackPressed();
					}
				});

		getSupportActionBar().setTitle(
				R.string.title_activity_update_history);

		saveButton.setText(getResources().getString(R.string.update));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_update_history, menu);
		return true;
	}

	/**
	 * Returns true for every item without calling super, so the base class home handling does not
	 * run; home is handled here through onBackPressed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		AppLog.log("onOptionsItemSelected item.getItemId()="
				+ item.getItemId());

		if (item.getItemId() == android.R.id.home) {
			onBackPressed();// calling on backpress.
		} else if (item.getItemId() == R.id.action_delete) {

			showDeleteDialog();

		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Returning true keeps the menu displayed unchanged.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Reads history without a null check, so it relies on onCreate having received a Note.
	 */
	@Override
	public void showSaveDialog() {

		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_save, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		final Button okButton = (Button) dialogView
				.findViewById(R.id.buttonOk);
		Button cancelButton = (Button) dialogView
				.findViewById(R.id.buttonCancel);
		final EditText shortNoteInput = (EditText) dialogView
				.findViewById(R.id.editTextShortNote);

		// Short notes starting with "---" are not copied into the field, which then starts empty.
		if (!history.getShortNote().startsWith("---")) {

			shortNoteInput.setText(history.getShortNote());
		}

		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				activeDialog.dismiss();

				// The interstitial is only requested here; saveToHistory runs right after and
				// finishes the activity whether or not an ad was shown.
				if (!prefs.isAdRemoved()) {

					showInterstitialAd(9);
				}
				saveToHistory(shortNoteInput.getText().toString());
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!prefs.isAdRemoved()) {
					// Cancelling also offers an interstitial unless ads are removed, then closes
					// the dialog without saving.
					showInterstitialAd(10);
				}
				activeDialog.dismiss();
			}
		});

		activeDialog = builder.create();
		activeDialog.show();

	}

}
