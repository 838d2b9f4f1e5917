/*
 * Runs as a background WorkManager job that asks the networking module whether the installed app
 * version is current and reports the answer. doWork sends a CheckVersionRequestModel and blocks on
 * a CountDownLatch until the RxJava observer's onSuccess or onError fires. It then disposes the
 * subscription and returns the outcome. Results reach the UI as local "app_updated" broadcasts
 * whose extra names the state, and a stored preference flag keeps the update notification from
 * repeating while the app stays outdated.
 */
package de.evtavo.android.vrwallet_module.data.repositories.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import config.AppConfig;
import constants.VersionCheckConstants;
import de.veltevan.android.module.networkingwallet.core.model.CheckVersionRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.CheckVersionResponseModel;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers;
import de.evtavo.android.vrwallet_module.data.datasources.SchedulerProvider;
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo;
import de.evtavo.android.vrwallet_module.domain.util.ErrorHandler;
import de.evtavo.android.vrwallet_module.domain.util.NotificationHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import java.util.concurrent.CountDownLatch;

import app.payment.remote.NetworkingModuleProvider;
import app.resources3.ResourceIds;
import nordarex.NordaRex;
import util.Log2;

public class VersionCheckWorker extends Worker {

    private final static String TAG = VersionCheckWorker.class.getSimpleName();
    private final SchedulerProvider dataSource;
    private final Context context;

    public VersionCheckWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        // AppSchedulers supplies the IO scheduler used for both subscribing and observing below.
        this.dataSource = new AppSchedulers();
    }

    /**
     * Creates the broadcast intent carrying the version check state
     */
    private Intent createStateIntent(final String state) {
        // Every state intent uses the same action, so receivers tell states apart by the
        // version_check_state extra.
        Intent i = new Intent("app_updated");
        i.putExtra("version_check_state", state);
        return i;
    }

    /**
     * Find out which version of the app is running and show notification on user
     * if the app version is outdated
     */
    @Override
    public Result doWork() {

        Log2.logVerbose(TAG, "CheckVersion doWork() started");

        // doWork must not return before the network call ends, so the latch makes it wait for one
        // countDown from either callback.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A one-element array lets the anonymous observer overwrite the result. It stays success
        // unless onError or an interrupt sets it to failure.
        final Result[] workResult = {Result.success()};

        AppPreferencesDataSource preferencesDataSource = new AppPreferencesDataSource(context);

        Disposable disposable = NetworkingModuleProvider
                .createNetworkingModule(
                        AppConfig.getNetworkingConfig(),
                        preferencesDataSource)
                .getCheckVersionRepository()
                .checkVersion(new CheckVersionRequestModel(
                        AppVersionInfo.getVersionName(),
                        AppVersionInfo.getPackageName(),
                        VersionCheckConstants.clientType,
                        VersionCheckConstants.clientChannel
                ))
                .subscribeOn(dataSource.getIoScheduler())
                .observeOn(dataSource.getIoScheduler())
                .subscribeWith(new DisposableSingleObserver<CheckVersionResponseModel>() {

                    @Override
                    public void onSuccess(CheckVersionResponseModel checkVersionResponseModel) {

                        String aboutMessage = "";

                        // Code 0 is treated as up to date and 31 or 32 as outdated. Any other code
                        // sends no broadcast and leaves the result as success.
                        if (checkVersionResponseModel.getResultat() == 0) {

                            final boolean getUpdated = preferencesDataSource.isShowUpdateWalletHint();

                            aboutMessage = "Version aktuell";

                            // The flag is set after an outdated notice, so seeing it true here
                            // means the app went from outdated to current. Clearing it lets a
                            // future outdated result notify again.
                            if (getUpdated) {
                                aboutMessage = aboutMessage + ". Wurde gerade geupdated.";
                                preferencesDataSource.setShowUpdateWalletHint(false);
                            }

                            // Notify UI to set app_updated indicator
                            LocalBroadcastManager.getInstance(context).sendBroadcast(
                                    createStateIntent("version_check_app_updated"));
                        }

                        if (checkVersionResponseModel.getResultat() == 31 ||
                                checkVersionResponseModel.getResultat() == 32) {

                            // Notify UI to set app_outdated indicator
                            LocalBroadcastManager.getInstance(context).sendBroadcast(
                                    createStateIntent("version_check_app_outdated"));

                            // 1. Verify: switch notification must be requested
                            if (!preferencesDataSource.isShowUpdateWalletHint()) {
                                /*
                                 * -- Create and show a notification
                                 */

                                // Store updateUrl in app opener intent
                                String updateUrl = context.getString(ResourceIds.appUpdateUrl);
                                // The pending intent opens the update URL from resources, and
                                // FLAG_IMMUTABLE keeps its intent from being altered by other
                                // apps.
                                Intent updateAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));

                                NotificationHelper.buildAndShowNotification(
                                        context,
                                        context.getString(ResourceIds.appUpdateNotificationTitle),
                                        context.getString(ResourceIds.appUpdateNotificationText),
                                        NotificationHelper.NotificationChannelType.APP_UPDATE,
                                        PendingIntent.getActivity(
                                                context,
                                                0,
                                                updateAppIntent,
                                                PendingIntent.FLAG_IMMUTABLE));
                            }

                            // 2. Store switch: we have shown the notification - don't do it again
                            preferencesDataSource.setShowUpdateWalletHint(true);

                            aboutMessage = "Update wird benötigt";
                        }


                        Log2.logVerbose(TAG, "CheckVersion onSuccess: " + aboutMessage);

                        // Counting down last means the result and preferences are settled before
                        // doWork resumes.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(Throwable e) {

                        ErrorHandler.handleError(getClass().getSimpleName(), e);
                        Log2.logVerbose(TAG, "CheckVersion onError: " + e.getMessage());

                        // Notify UI about the version check error
                        LocalBroadcastManager.getInstance(context).sendBroadcast(
                                createStateIntent("version_check_error"));

                        // A network or server error fails this run; the result is failure, not
                        // retry.
                        workResult[0] = Result.failure();

                        countDownLatch.countDown();
                    }
                });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            Log2.logVerbose(TAG, "CheckVersion await call failed: " + e.getMessage());
            NordaRex.log("VersionCheckWorker: Worker didn't wait for checkVersion Result");
            // An interrupt while waiting also fails the run; the request may still be pending and
            // is disposed next.
            workResult[0] = Result.failure();
        }

        // Disposing after the wait cancels the request if it is still pending.
        disposable.dispose();
        return workResult[0];
    }
}
