package de.evtavo.android.vrwallet_module.service;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.evtavo.android.vrwallet_module.util.logging.Logger;

import lib.core.base.common.util.log.LogHelper;

import java.util.Objects;

/**
 * Receives push messages. A push message is a CPS push message if there is a key called
 * 'cpsClientLibraryPushNotification' in the payload; such messages are processed by {@link WalletMessagingWorker}.
 */
public class WalletMessagingService extends FirebaseMessagingService {

	private static final String TAG = WalletMessagingService.class.getSimpleName();

	/** key to retrieve the cps push notification */
	private String notificationKey = "cpsClientLibraryPushNotification";

	/** key of the message type in the payload */
	private String typeKey = "type";

	/**
	 * Test if the given message is a payment transaction message.
	 */
	private boolean isPaymentTransaction(RemoteMessage remoteMessage) {
		// A message without a "type" key is never a payment transaction. If the key is present but
		// its value is null, requireNonNull throws.
		if(remoteMessage.getData().containsKey(typeKey)) {
			String typeValue = remoteMessage.getData().get(typeKey);
			Objects.requireNonNull(typeValue);
			return typeValue.equalsIgnoreCase("paymentTransaction");
		} else {
			return false;
		}
	}

	/**
	 * Test if the given message is a cps message.
	 */
	private boolean isCpsNotification(RemoteMessage remoteMessage) {
		return remoteMessage.getData().containsKey(notificationKey);
	}



	private void dispatchJob(RemoteMessage remoteMessage) {

		LogHelper.debug(TAG, "started dispatching job.");

		// The worker reads both values under these key names, so they must stay in step with
		// WalletMessagingWorker. The CPS payload is passed on as a string under "default_value".
		Data inputData = new Data.Builder()
		.putString("default_id", remoteMessage.b0())
		.putString("default_value", remoteMessage.getData().get(notificationKey))
		.build();

		// Processing is handed to WorkManager, so the push is handled outside this callback.
		OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(WalletMessagingWorker.class)
		.setInputData(inputData)
		.build();
		WorkManager.getInstance()
		.a(workRequest)
		.a();

		LogHelper.debug(TAG, "finished dispatching job.");
	}

	/**
	 * Handle incoming messages; CPS push messages are handed to a worker.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		// A summary of the message, with only the data payload keys, goes to both the debug log and Logger.
		String message = "onMessageReceived() from: " + remoteMessage.getFrom() + "\n" +
				" toString(): " + remoteMessage.toString() + "\n" +
				" getNotification(): " + remoteMessage.getNotification() + "\n" +
				" getData() keys: " + remoteMessage.getData().keySet() + "\n" +
				" getMessageType(): " + remoteMessage.getMessageType();

		LogHelper.debug(TAG, message);

		Logger.log("GCMFirebaseMessagingService: " + message);

		// Only messages that carry the CPS key are dispatched to the worker.
		if (isCpsNotification(remoteMessage)) {
			dispatchJob(remoteMessage);
		} else {
			isPaymentTransaction(remoteMessage);
		}
	}


	@Override
	public void onCreate() {
		Logger.log("GCMFirebaseMessagingService: onCreate() GCMFirebaseMessagingService being created");
		super.onCreate();
	}

	@Override
	public void onNewToken(String s) {
		super.onNewToken(s);
		FcmTokenStore fcmTokenStore = new FcmTokenStore(this);
		String storedToken = fcmTokenStore.getFcmToken();

		// A token equal to the stored one is neither stored again nor passed to CpClient. Only a
		// changed token triggers updateCloudId.
		if (storedToken.equals(s)){

			Logger.log("GCMFirebaseMessagingService: Don't notify CpClient new FCMToken (cloudId) equals current token: " + s);

		} else {

			// The new token is stored before CpClient is told of the change.
			fcmTokenStore.setFcmToken(s);

			CpClient.getInstance().updateCloudId();

			Logger.log("GCMFirebaseMessagingService: new FCMToken (cloudId) received: " + s);

		}
	}
}
