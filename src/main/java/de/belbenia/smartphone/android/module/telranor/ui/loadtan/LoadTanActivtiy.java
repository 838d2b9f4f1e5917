/*
 * Shows a loading screen while a TAN reservation is requested, then sends the user on to the next
 * input screen. onCreate reads the four string extras that newIntent puts in, builds a TanLoader
 * with the current session and starts the load. The loader reports back through the LoadTanView
 * methods. On success the activity starts either the code input or the TAN input activity with its
 * result forwarded, then finishes. On error it shows a dialog whose button sets RESULT_CANCELED.
 */
package de.belbenia.smartphone.android.module.telranor.ui.loadtan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.resources3.LayoutIds;
import app.resources2.StringIds;
import app.resources2.StringIds2;
import app.tan2.TanIntents;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.ui.inputsmscode.InputCodeActivity;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.InputTanActivity;

public class LoadTanActivtiy extends AppCompatActivity implements LoadTanView {

    /**
     * The extra keys must match those read in readIntentExtras. All four values are Strings, so
     * the other side can cast getSerializableExtra's result back to String.
     */
    public static Intent newIntent(Context context, String userName, String gvCode, String authMode, String sendButtonText) {
        Intent intent = new Intent(context, LoadTanActivtiy.class);
        intent.putExtra("TAN_PARAMETER_GVKENNUNG", gvCode);
        intent.putExtra("TAN_PARAMETER_AUTHMODE", authMode);
        intent.putExtra("TAN_PARAMETER_SENDBUTTONTEXT", sendButtonText);
        intent.putExtra("TAN_PARAMETER_BENUTZER", userName);
        return intent;
    }

    private String sendButtonText;
    private String authMode;
    private String gvCode;
    private String userName;

    private void readIntentExtras() {
        // An extra that is absent comes back as null and is passed on to the loader as null.
        this.authMode = (String) getIntent().getSerializableExtra("TAN_PARAMETER_AUTHMODE");
        this.gvCode = (String) getIntent().getSerializableExtra("TAN_PARAMETER_GVKENNUNG");
        this.sendButtonText = (String) getIntent().getSerializableExtra("TAN_PARAMETER_SENDBUTTONTEXT");
        this.userName = (String) getIntent().getSerializableExtra("TAN_PARAMETER_BENUTZER");
    }

    @Override
    public void openCodeInput(String userName, String authMode, String gvCode, ReservationResponse reservation) {
        Intent intent = InputCodeActivity.createIntent(getApplicationContext(), userName, gvCode, reservation);
        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the started
        // activity, and finish() removes this screen. The code input's result therefore goes
        // straight to whoever started this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    public void openTelraNor(String userName, String authMode, String gvCode, String sendButtonText, ReservationResponse reservation) {
        // Unlike openCodeInput, this path also passes authMode and the send button text to the
        // next screen.
        Intent intent = InputTanActivity.createIntent(getApplicationContext(), userName, gvCode, authMode, reservation, sendButtonText);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    public void showError(String reasonJsonStr) {
        new AlertDialog.Builder(this, StringIds2.labelResId)
                .setTitle(StringIds.errorDialogTitle)
                .setMessage(reasonJsonStr)
                .setPositiveButton(StringIds.errorDialogButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller receives RESULT_CANCELED when the user dismisses the error.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityLoadTan);

        readIntentExtras();
        // readIntentExtras must run first, because the loader is given the fields it fills. The
        // request starts as soon as the layout is set.
        TanLoader loader = new TanLoader(getApplicationContext(), this, TanIntents.getCurrentSession());
        loader.startTanLoad(userName, authMode, gvCode, sendButtonText);
    }
}
