/*
 * Runs the TAN entry screen as a passive view. onCreate reads the launch extras, builds the list
 * adapter and the menu helper, and hands the values to InputTanPresenter. The presenter sends list
 * items, menu options, dialogs and progress back through the InputTanView methods. Input flows the
 * other way: the list's submit callback, menu selections and back or up navigation all go to the
 * presenter. A finished entry leaves through returnResult, whose extras parseResult reads back,
 * while returnWithTan relaunches this activity with a TAN filled in.
 */
package de.belbenia.smartphone.android.module.telranor.ui.inputtan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contract.InputTanView;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

import item.ListItem;
import listitems.MenuOption;

import navigation.TanNavigator;

import optionsmenu.OptionsMenuHelper;

import app.resources2.IdRes;
import app.resources3.LayoutIds;
import app.resources2.StringIds;
import resources.StyleIds;

import app.tan2.Session;
import app.tan2.StringPair;
import app.tan2.TanIntents;

import java.util.ArrayList;
import java.util.List;

public class InputTanActivity extends AppCompatActivity implements InputTanView,
        TanItemAdapter.TanSubmitListener {
    private static final String PREFIX = "TAN_";
    private static final String PARAMETER_AUTHMODE = PREFIX + "PARAMETER_AUTHMODE";
    private static final String PARAMETER_GVKENNUNG = PREFIX + "PARAMETER_GVKENNUNG";
    private static final String PARAMETER_SENDBUTTONTEXT = PREFIX + "PARAMETER_SENDBUTTONTEXT";
    private static final String PARAMETER_RESERVIERENRESPONSE = PREFIX
            + "PARAMETER_RESERVIERENRESPONSE";
    private static final String PARAMETER_BENUTZER = PREFIX + "PARAMETER_BENUTZER";
    /**
     * Only returnWithTan sets this key; createIntent never does, so on a normal launch readExtras
     * stores null in tan.
     */
    private static final String PARAMETER_TAN = PREFIX + "PARAMETER_TAN";

    /**
     * Public result keys written by returnResult and read by parseResult.
     */
    public static final String RESULT_TELRANOR = PREFIX + "RESULT_TELRANOR";
    public static final String RESULT_GVKENNUNG = PREFIX + "RESULT_GVKENNUNG";

    private InputTanPresenter presenter;

    private TanItemAdapter adapter;
    private List<MenuOption> options;
    private OptionsMenuHelper optionsMenu;
    private ProgressDialog progressDialog;

    private String authMode;
    private String gvKennung;
    private String sendButtonText;
    private ReservationResponse reservation;
    private String tan;
    private String userName;
    private TanNavigator navigator;

    /**
     * The values are stored under the TAN_-prefixed keys. readExtras later reads each one with
     * getSerializableExtra and casts it, so the ReservationResponse must travel as a Serializable.
     */
    public static Intent createIntent(Context context, String userName,
            String gvKennung, String authMode,
            ReservationResponse reservationResponse, String sendButtonText) {
        Intent intent = new Intent(context, InputTanActivity.class);
        intent.putExtra(PARAMETER_GVKENNUNG, gvKennung);
        intent.putExtra(PARAMETER_AUTHMODE, authMode);
        intent.putExtra(PARAMETER_SENDBUTTONTEXT, sendButtonText);
        intent.putExtra(PARAMETER_RESERVIERENRESPONSE, reservationResponse);
        intent.putExtra(PARAMETER_BENUTZER, userName);

        return intent;
    }

    /**
     * Returns null only for a null intent. Otherwise it returns a pair of TAN and gvKennung;
     * either part is null when the intent was not filled by returnResult.
     */
    public static StringPair parseResult(Intent intent) {
        if (intent == null)
            return null;
        String tan = (String) intent.getSerializableExtra(RESULT_TELRANOR);
        String gvKennung = (String) intent.getSerializableExtra(RESULT_GVKENNUNG);
        return new StringPair(tan, gvKennung);
    }

    /**
     * Must run before presenter.init in onCreate, which receives these fields. A missing extra
     * simply leaves its field null.
     */
    private void readExtras() {
        authMode = (String) getIntent().getSerializableExtra(PARAMETER_AUTHMODE);
        gvKennung = (String) getIntent().getSerializableExtra(PARAMETER_GVKENNUNG);
        reservation = (ReservationResponse) getIntent().getSerializableExtra(
                PARAMETER_RESERVIERENRESPONSE);
        sendButtonText = (String) getIntent().getSerializableExtra(PARAMETER_SENDBUTTONTEXT);
        tan = (String) getIntent().getSerializableExtra(PARAMETER_TAN);
        userName = (String) getIntent().getSerializableExtra(PARAMETER_BENUTZER);
    }

    @Override
    public void showMessage(String message) {
        // Information dialog only: the OK button has no listener, so closing it changes no state.
        new AlertDialog.Builder(this, StyleIds.alert_dialog_theme).setTitle(StringIds.didadapp_name)
                .setMessage(message).setPositiveButton(StringIds.general_ok, null).show();
    }

    @Override
    public void showError(int resourceErrorMessage) {
        // Abort confirmation. Only the positive button reports true, which makes the presenter
        // call cancel and finish the screen. The negative button reports false, and the screen
        // stays open.
        new AlertDialog.Builder(this, StyleIds.alert_dialog_theme).setTitle(StringIds.didadapp_name)
                .setMessage(resourceErrorMessage).setPositiveButton(StringIds.general_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onDialogResult(true);
            }
        }).setNegativeButton(StringIds.general_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onDialogResult(false);
            }
        }).show();
    }

    /**
     * Back does not call super, so it never closes the activity directly; the presenter first asks
     * for confirmation through showError.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }


    @Override
    public void cancel() {
        finish();
    }

    @Override
    public void returnResult(String tan, String gvKennung) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_GVKENNUNG, gvKennung);
        intent.putExtra(RESULT_TELRANOR, tan);
        setResult(-5, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_inputtan);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // readExtras has to come before presenter.init below, because init receives the values it
        // stores.
        readExtras();

        RecyclerView recyclerView = (RecyclerView) findViewById(IdRes.details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter and optionsMenu must exist before presenter.init. init calls refresh, which
        // at once calls showTanItems and showOptions on this activity.
        adapter = new TanItemAdapter(this, this);
        recyclerView.setAdapter(adapter);

        optionsMenu = new OptionsMenuHelper();
        Session session = TanIntents.getCurrentSession();
        presenter = new InputTanPresenter(getApplicationContext(), this, session);
        presenter.init(userName, authMode, gvKennung,
                sendButtonText, reservation, tan);
        // Used by onResume and by returnWithTan.
        navigator = new TanNavigator(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's controller before the activity itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showOptions(List<MenuOption> menuItems) {
        // Copies the list so that later changes to the presenter's list don't alter the stored
        // menu. The invalidate call makes the framework run onPrepareOptionsMenu again, which
        // rebuilds the menu from this copy.
        options = new ArrayList<MenuOption>(menuItems);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showTanItems(List<ListItem> items) {
        // Each refresh replaces the whole list and redraws every row, so no per-item change
        // notices are needed.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper maps a menu item id back to the MenuOption that prepareMenu added. Ids it
        // does not know go to super.
        MenuOption itemAction = optionsMenu.findOption(item.getItemId());
        if (itemAction != null) {
            presenter.onOptionSelected(itemAction);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        optionsMenu.prepareMenu(menu, options);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        navigator.resume();
        super.onResume();
    }

    @Override
    public void showProgress(final String message) {
        // Posted to the UI thread. Any dialog still showing is dismissed first, so the field holds
        // only the newest one. That dialog can't be canceled by the user, so only hideProgress
        // removes it.
        runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(InputTanActivity.this);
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
            public void run() {
                // Dismisses the dialog created by the most recent showProgress call.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same route as back, through the abort confirmation.
        onBackPressed();
        return true;
    }

    @Override
    public void returnWithTan(String tan) {
        // Rebuilds the original launch intent with the same extras, plus the TAN under
        // PARAMETER_TAN, which readExtras picks up in the receiving instance.
        Intent intent = createIntent(this, userName, gvKennung,
                                     authMode, reservation, sendButtonText);
        intent.putExtra(PARAMETER_TAN, tan);
        // Up to Android 9 the activity is additionally brought to the front directly
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        // setFlags replaces the flags rather than adding to them, so the intent given to the
        // navigator carries only SINGLE_TOP and NEW_TASK, even on the older-version path.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        navigator.launch(intent);
    }

    @Override
    public void onTanSubmit(String tan) {
        // Called by the edit row in the list through TanItemAdapter; the presenter validates the
        // value before anything is sent.
        presenter.onTanEntered(tan);
    }

}
