/*
 * Shows a waiting screen for an app version check, then offers a download page. The check runs as
 * a one-time WorkManager job. Its outcome arrives as a local broadcast with action "app_updated",
 * which the receiver registered in onCreate turns into screen state. When the app is current, the
 * receiver opens the cards overview. Otherwise it hides the progress layout and shows the info
 * text and download button, and a network error also offers a dialog to re-run the check or close
 * the screen.
 */
package de.evtavo.android.vrwallet_module.ui.overview.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.UiHelper;
import app.ui.SettingsMenuHandler;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import app.resources3.ToggleStates;
import app.resources3.ViewIds;

import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.data.repositories.service.VersionCheckWorker;

import util.Log2;

public class UpdateAppActivty extends AppCompatActivity {

    private final static String TAG = UpdateAppActivty.class.getSimpleName();

    @BindView(ViewIds.INFO_TEXT)
    protected android.widget.TextView txtInfo;
    @BindView(ViewIds.PROGRESS_LAYOUT)
    protected LinearLayout progressLayout;
    @BindView(ViewIds.DOWNLOAD_BUTTON)
    protected android.widget.Button btnDownload;

    /**
     * Reads the "version_check_state" extra and compares it with three fixed values. A broadcast
     * without that extra is handled like an outdated app: progress is hidden and the info text is
     * shown.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        private void retryVersionCheck(UpdateAppActivty activity) {
            activity.startVersionCheck();
        }

        private void finishActivity() {
            UpdateAppActivty.this.finish();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log2.logVerbose(TAG, "Received Broadcast to: app_updated");
            // The three comparisons are separate ifs rather than else-ifs. Whichever branch runs,
            // control falls through to the final step that makes the download button visible.
            if (intent.hasExtra("version_check_state")) {
                if (intent.getStringExtra("version_check_state").equals("version_check_app_updated")) {
                    startActivity(CardsOverviewActivity.createLoadCardsIntent(UpdateAppActivty.this, true));
                    finish();
                }
                if(intent.getStringExtra("version_check_state").equals("version_check_app_outdated")){
                    UpdateAppActivty.this.progressLayout.setVisibility(View.GONE);
                    UpdateAppActivty.this.txtInfo.setVisibility(View.VISIBLE);
                }
                if(intent.getStringExtra("version_check_state").equals("version_check_error")){
                    UpdateAppActivty.this.progressLayout.setVisibility(View.GONE);
                    UpdateAppActivty.this.txtInfo.setVisibility(View.VISIBLE);

                    // The first dialog action calls startVersionCheck, which hides the button and
                    // info again and shows progress. The second action finishes this activity.
                    UiHelper.showImageDialogWithActions(UpdateAppActivty.this, WalletErrorType.DEFAULT_NETWORK_ERROR,
                            () -> retryVersionCheck(UpdateAppActivty.this),
                            this::finishActivity
                    );
                }
            } else {
                UpdateAppActivty.this.progressLayout.setVisibility(View.GONE);
                UpdateAppActivty.this.txtInfo.setVisibility(View.VISIBLE);
            }
            UpdateAppActivty.this.btnDownload.setVisibility(View.VISIBLE);
        }

    };

    public static Intent createIntent(Context context) {
        return new Intent(context, UpdateAppActivty.class);
    }

    /**
     * Enqueues one run of VersionCheckWorker and puts the screen back into its waiting state. The
     * result comes back later through updateReceiver, never as a return value here.
     */
    private void startVersionCheck() {
        OneTimeWorkRequest versionOneTimeRequest =
                new OneTimeWorkRequest.Builder(VersionCheckWorker.class)
                        .build();
        WorkManager.getInstance().beginWith(versionOneTimeRequest).enqueue();
        btnDownload.setVisibility(View.INVISIBLE);
        this.txtInfo.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }



    /**
     * The generated UpdateAppActivty_ViewBinding wires this to clicks on the download button. It
     * opens the primary download URL with ACTION_VIEW. If no app can handle that intent,
     * ActivityNotFoundException triggers a second attempt with the fallback URL resource.
     */
    @OnClick
    void close() {
        try {
            final String downloadUrl = getString(ResourceIds.DOWNLOAD_URL_PRIMARY);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        } catch (android.content.ActivityNotFoundException anfe) {
            final String downloadUrl = getString(ResourceIds.DOWNLOAD_URL_FALLBACK);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.UPDATE_APP_LAYOUT);
        // Binding needs the views created by setContentView. It fills txtInfo, progressLayout and
        // btnDownload, which the receiver and startVersionCheck use.
        ButterKnife.bind(this);
        final IntentFilter filter = new IntentFilter("app_updated");
        // Registered here and unregistered in onDestroy, so broadcasts reach only a live instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
        // The button stays hidden until the receiver handles a broadcast.
        btnDownload.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(ToggleStates.OPTIONS_MENU, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item handling is left entirely to SettingsMenuHandler. Its boolean result tells the
        // framework whether the item was consumed.
        return SettingsMenuHandler.handleSettingsItem(UpdateAppActivty.this, item);
    }


}
