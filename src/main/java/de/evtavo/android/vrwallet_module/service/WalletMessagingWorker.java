/*
 * Runs as a WorkManager job that hands a push payload to CpClient. doWork reads the id and payload
 * that WalletMessagingService.dispatchJob stored under "default_id" and "default_value". It
 * initializes CpClient with the application context, and only in the success callback starts the
 * client and passes it the payload as an Intent extra.
 */
package de.evtavo.android.vrwallet_module.service;

import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.evtavo.android.vrwallet_module.util.logging.Logger;

import lib.core.base.common.util.log.LogHelper;

public class WalletMessagingWorker extends Worker {

	private static final String TAG = "WalletMessagingWorker";

	/** key of the cps push notification */
	private String notificationKey = "cpsClientLibraryPushNotification";

	public WalletMessagingWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public ListenableWorker.Result doWork() {
		LogHelper.debug(TAG, "Worker starting doWork()");

		final Context ctx = getApplicationContext();

		final CpClient cpClient = CpClient.getInstance();

		LogHelper.debug(TAG,"initializing CpClient to process push message (id=" + getInputData().i("default_id") +")");

		// doWork does not wait on either callback; it returns once initialize returns, and a
		// failed init is only logged.
		cpClient.initialize(ctx, null, null, new CpClient.InitCallback() {
			@Override
			public void onInitialized() {
				LogHelper.info(TAG, "Client initialized -> start() and processPush()");
				Logger.log("GCMFirebaseMessagingService: " + "Client initialized -> start() and processPush()");
				cpClient.start();
				Intent pushIntent = new Intent();
				// Uses the same key the service read from the push data, so the payload keeps its
				// original name.
				pushIntent.putExtra(notificationKey, getInputData().i("default_value"));
				cpClient.processPush(pushIntent);
			}

			@Override
			public void onInitFailed(String error) {
				LogHelper.error(TAG, "Client failed to initialize!!!");
				Logger.log("GCMFirebaseMessagingWorker: " + "Client failed to initialize!!!");
			}
		});

		return ListenableWorker.Result.c();
	}
}
