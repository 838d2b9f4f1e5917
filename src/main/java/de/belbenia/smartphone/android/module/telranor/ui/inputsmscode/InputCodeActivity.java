/*
 * Android screen where the user types a code for a reservation, acting as the passive TanView of a
 * TanPresenter. onCreate binds views, reads the GV identifier, user name and ReservationResponse
 * from the starting Intent, then builds and starts the presenter. The presenter drives the screen
 * through the TanView callbacks, while clicks, the back key and up navigation are forwarded to it.
 * The screen ends through cancel or through returnResult.
 */
package de.belbenia.smartphone.android.module.telranor.ui.inputsmscode;

import inputcode.GvDataAdapter;
import inputcode.TanPresenter;
import inputcode.TanView;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.IdRes;
import app.resources3.LayoutIds;
import app.resources2.StringIds;
import resources.StyleIds;
import app.tan2.TanIntents;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataKeyValuePair;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

import java.util.List;

public class InputCodeActivity extends AppCompatActivity implements TanView {

	private TextView smsCodeInput;
	private RecyclerView gvDataList;
	private TextView hintView;
	private TextView headlineView;
	private Button backButton;
	private Button confirmButton;
	private ProgressDialog progressDialog;

	private String gvKennung;
	private ReservationResponse reservation;
	private String userName;
	/**
	 * Assigned in onCreate; the click listeners, dialog callbacks and onBackPressed all
	 * dereference it, so they rely on onCreate having run.
	 */
	TanPresenter presenter;

	/**
	 * The extra keys must match those read in readIntentExtras; the reservation travels as a
	 * Serializable.
	 */
	public static Intent createIntent(final Context context, final String username, final String gvKennung, final ReservationResponse reservation) {
		final Intent request = new Intent(context, InputCodeActivity.class);
		request.putExtra("TAN_PARAMETER_GVKENNUNG", gvKennung);
		request.putExtra("TAN_PARAMETER_BENUTZER", username);
		request.putExtra("TAN_PARAMETER_RESERVIERENRESPONSE", reservation);
		return request;
	}

	private void readIntentExtras() {
		// A missing extra yields null, which is passed on to presenter.start unchanged.
		gvKennung = (String) getIntent().getSerializableExtra("TAN_PARAMETER_GVKENNUNG");
		reservation = (ReservationResponse) getIntent().getSerializableExtra("TAN_PARAMETER_RESERVIERENRESPONSE");
		userName = (String) getIntent().getSerializableExtra("TAN_PARAMETER_BENUTZER");
	}

	private void bindViews() {
		// Shows the up arrow, which onSupportNavigateUp routes to the presenter like the back key.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		hintView = findViewById(IdRes.hintText);
		smsCodeInput = findViewById(IdRes.codeInput);
		headlineView = findViewById(IdRes.headline);
		gvDataList = findViewById(IdRes.gvDataList);
		gvDataList.setHasFixedSize(true);
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		gvDataList.setLayoutManager(linearLayoutManager);
		backButton = findViewById(IdRes.backButton);
		confirmButton = findViewById(IdRes.confirmButton);
		backButton.setOnClickListener(new BackClickListener());
		confirmButton.setOnClickListener(new ConfirmClickListener());
	}

	@Override
	public void showGvData(final String headline, final List<GvDataKeyValuePair> gvDatenKeyValuePairs) {
		// Posts to the UI thread so the presenter may call this from any thread; each call
		// replaces the adapter with a new one.
		runOnUiThread(new Runnable() {
			public void run() {
				headlineView.setText(headline);
				gvDataList.setAdapter(new GvDataAdapter(gvDatenKeyValuePairs));
			}
		});
	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void showHint(final String phoneNumber) {
		// Updates the view directly without runOnUiThread, so callers must already be on the main
		// thread.
		hintView.setText(getString(StringIds.hintText, phoneNumber));
	}

	@Override
	public void returnResult(final String enteredTan, final String gvKennung) {
		final Intent result = new Intent();
		result.putExtra("TAN_RESULT_GVKENNUNG", gvKennung);
		result.putExtra("TAN_RESULT_TELRANOR", enteredTan);
		// The calling activity receives result code -5 with the GV identifier and the entered code
		// as extras.
		setResult(-5, result);
		finish();
	}

	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View view) {
			onBackPressed();
		}
	}

	private class ConfirmClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View view) {
			// The raw text is passed on without trimming or checks; the presenter handles
			// validation.
			final String smsCodeInputText = smsCodeInput.getText().toString();
			presenter.submitCode(smsCodeInputText);
		}
	}

	@Override
	public void showErrorDialog(final int message) {
		new android.app.AlertDialog.Builder(InputCodeActivity.this, StyleIds.dialogTheme)
				.setTitle(StringIds.dialogTitle)
				.setMessage(message)
				.setPositiveButton(StringIds.positiveButton, new android.content.DialogInterface.OnClickListener() {
					public void onClick(android.content.DialogInterface dialog, int which) {
						// Positive reports true and negative false; if the dialog is cancelled
						// instead, neither callback runs and the presenter is not told.
						presenter.onDialogResult(true);
					}
				})
				.setNegativeButton(StringIds.negativeButton, new android.content.DialogInterface.OnClickListener() {
					public void onClick(android.content.DialogInterface dialog, int which) {
						presenter.onDialogResult(false);
					}
				})
				.show();
	}

	@Override
	public void showMessage(final String message) {
		new android.app.AlertDialog.Builder(InputCodeActivity.this, StyleIds.dialogTheme)
				.setTitle(StringIds.dialogTitle)
				.setMessage(message)
				.setPositiveButton(StringIds.dismissButton, null)
				.show();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key never closes the screen itself; only
		// cancel or returnResult from the presenter do.
		presenter.onBackPressed();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activityInputCode);
		setTitle(getString(StringIds.title));
		// Views are bound before presenter.start so callbacks made during start find them in
		// place.
		bindViews();
		readIntentExtras();
		final Context context = getApplicationContext();
		presenter = new TanPresenter(context, this, TanIntents.getCurrentSession());
		presenter.start(gvKennung, reservation);
	}

	@Override
	public void showProgress(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Dismisses any dialog still showing so repeated calls leave only one visible; it
				// cannot be cancelled by the user.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				progressDialog = new ProgressDialog(InputCodeActivity.this);
				progressDialog.setMessage(message);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}
		});
	}

	@Override
	public void hideProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Assumes showProgress ran first; the field keeps the dismissed dialog, which the
				// next showProgress replaces.
				progressDialog.dismiss();
			}
		});
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		// Returning true marks up navigation as handled; the presenter decides whether to leave.
		return true;
	}

}
