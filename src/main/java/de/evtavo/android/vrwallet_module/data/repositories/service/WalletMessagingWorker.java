/*
 * Handles a push message as a WorkManager job. It initializes the shared client and, once
 * initialization reports success, starts the client and forwards the message payload. The payload
 * and an id arrive in the worker's input data under "default_value" and "default_id".
 */
package de.evtavo.android.vrwallet_module.data.repositories.service;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import nordarex.NordaRex;
import util.Log2;

public class WalletMessagingWorker extends Worker {

    private static final String TAG = WalletMessagingWorker.class.getSimpleName();
    /**
     * Intent extra key under which the push payload is handed to processPushNotification.
     */
    private String extraKey = "cpsClientLibraryPushNotification";

    public WalletMessagingWorker(
            Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        Log2.logVerbose(TAG, "Worker starting doWork()");

        CpApplicationController controller = CpApplicationController.getInstance();

        Log2.logVerbose(TAG, "initializing CpClient to process push message (id=" + getInputData().getString("default_id") + ")");
        // The callback does the actual processing; on failure it only logs, and the message is not
        // processed.
        controller.initializeCpClient2(
                getApplicationContext(),
                null,
                null,
                new CpApplicationController.InitializationCallback() {

                    @Override
                    public void onInitialized() {

                        Log2.logInfo(TAG, "Client initialized -> start() and processPush()");
                        NordaRex.log("GCMFirebaseMessagingService: Client initialized -> start() and processPush()");
                        controller.startCPClient2();

                        // Process push message
                        Intent bundle = new Intent();
                        // Only the payload value is copied; the id is used only in the log line
                        // above.
                        bundle.putExtra(extraKey,
                                getInputData().getString("default_value"));

                        controller.processPushNotification(bundle);
                    }

                    @Override
                    public void onInitializeFailed(String error) {
                        Log2.logDebug(TAG, "Client failed to initialize!!!");
                        NordaRex.log("GCMFirebaseMessagingWorker: Client failed to initialize!!!");
                    }
                },
                null);

        // Returns success without waiting for the callback, so the job counts as done even when
        // initialization fails.
        return Result.success();
    }
}
