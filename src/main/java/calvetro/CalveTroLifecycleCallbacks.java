/*
 * Watches every activity of the app to guard the CpClient session. It marks each window secure and
 * counts started activities to know when the app is in the foreground; on the first start it
 * fetches a push token and starts the CpClient. Each resume checks again that the lock screen is
 * protected and that the user is logged in, and redirects if not. When the last activity stops
 * while online, a timer finishes the task unless an activity returns; destroying the last activity
 * logs out and marks the app offline, which suppresses both the timer and later logouts.
 */
package calvetro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.payment.remote.CloudPayManager;
import app.payment.remote.NetworkingModuleProvider;
import app.ui.UiCallback;
import app.ui.UiHelper;

import nordarex.NordaRex;

import io.reactivex.Completable;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController;
import de.evtavo.android.vrwallet_module.ui.banksearch.BankSearchActivity;
import de.evtavo.android.vrwallet_module.ui.dispatcher.view.DispatcherActivity;
import de.evtavo.android.vrwallet_module.ui.login.CreateMasterpasswordActivity;
import de.evtavo.android.vrwallet_module.ui.login.LoginActivity;
import de.evtavo.android.vrwallet_module.ui.login.SecureLockscreenActivity;
import de.evtavo.android.vrwallet_module.ui.login.SetupActivity;
import de.evtavo.android.vrwallet_module.ui.login.ValidateMasterpasswordActivity;

import schedulers.MainSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import login.tokens.LogoutUsecase;

import util.Log2;

import config.AppConfig;

import io.reactivex.schedulers.Schedulers;

import walletres.Strings;

import java.util.Timer;
import java.util.TimerTask;

public class CalveTroLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	private static final String TAG = "f";

	/**
	 * Static, so it is shared across instances and read through isInBackground; it starts true and
	 * is set back to true only when the started count drops to zero outside a configuration
	 * change.
	 */
	private static boolean inBackground = true;

	/**
	 * Started minus stopped activities; a rotation stops and restarts an activity, so the count
	 * dips to zero briefly, which is why the zero checks also test isChangingConfigurations.
	 */
	private int activityCount = 0;
	private final LogoffTimer logoffTimer = new LogoffTimer();

	private final CompositeDisposable disposables = new CompositeDisposable();

	public static boolean isInBackground() {
		return inBackground;
	}

	/**
	 * Remembers which activity paused last and when; a pending timeout acts only if neither value
	 * has changed by the time it fires, so any pause or resume in between voids it.
	 */
	private static class LogoffTimer
	{
		/**
		 * -1 means nothing is recorded; the value serves only as a stamp that is compared for
		 * equality when the timer fires.
		 */
		private long lastActivityTime = -1;
		private Class<? extends Activity> activityClass;
		private Timer timer;

		/**
		 * Called on every resume and after the session closes: it clears the stamp so a queued
		 * task would see a mismatch, and it cancels the timer itself.
		 */
		private void cancelLogoffTimer()
		{
			activityClass = null;
			lastActivityTime = -1;

			if(timer != null) {
				Log2.logVerbose(TAG, "canceling logofftimer");
				timer.cancel();
				timer = null;
			}
		}

		private void recordLastActivity(Activity activity)
		{
			activityClass = activity.getClass();
			lastActivityTime = SystemClock.elapsedRealtime();
		}

		/**
		 * Does nothing unless a pause was recorded. The stamp is copied now, and after 180000 ms
		 * the task finishes the activity's task stack only if the stamp and class still match; for
		 * example, a pause stamped 1000 followed by no further pause or resume compares 1000 ==
		 * 1000 and logs off.
		 */
		private void scheduleLogoff(Activity activity)
		{
			if(activityClass != null) {
				long activityTime = lastActivityTime;
				timer = new Timer();
				final int LOGOFF_TIME = 180000; // 3 Minuten
				timer.schedule(new TimerTask() {
					@Override
					public void run() {

						if (activityTime == lastActivityTime && activity.getClass() == activityClass) {
							// Errors while finishing are caught and logged, so none are thrown on
							// the Timer thread.
							try {
								activity.setResult(Activity.RESULT_CANCELED);
								ActivityCompat.finishAffinity(activity);
							} catch (Throwable e) {
								Log2.logException("CalveTro", "FinishAffinity - Error", e);
							}
						}
					}
				}, LOGOFF_TIME);
			}
		}
	}


	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// FLAG_SECURE on every window keeps its content out of screenshots, screen recordings and
		// non-secure displays.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		activityCount += 1;
		Log2.logVerbose(TAG, "Activity " + activity.getLocalClassName() + " started, " + activityCount + " activities running.");
		// Only the step from zero to one, the app coming to the foreground, triggers the
		// push-token check and the CpClient start.
		if (activityCount == 1) {
			checkFcmToken(activity, new AppPreferencesDataSource(activity));
		}
		if (activityCount > 0) {
			inBackground = false;
		}
	}

	/**
	 * The CpClient is started only once this permission is held; without it, the first-start path
	 * stops after storing the token.
	 */
	private boolean hasPhoneStatePermission(Context context) {
		boolean granted = (ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED);
		Log2.logVerbose(TAG, "Required permission: " + granted);
		return granted;
	}

	private boolean isKeyguardSecure2(Activity activity) {

		KeyguardManager km =
				(KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
		return km.isKeyguardSecure();
	}

	/**
	 * Starts the CpClient with the application context. On failure the error is logged and
	 * reported to Crashlytics, the stored cloud ID is emptied so the next foreground start fetches
	 * a token again, and an error dialog finishes the activity when the user acts on it.
	 */
	private void startCpClient(CpApplicationController controller, Activity activity, String registrationCode, AppPreferencesDataSource prefDataSource) {
		CpApplicationController.InitializationCallback cb = new CpApplicationController.InitializationCallback() {
			@Override
			public void onInitialized() {
				Log2.logInfo(TAG, "CpClient initialized and started");
				NordaRex.log("AppLifecycleTracker: CpClient initialized and started");
			}

			@Override
			public void onInitializeFailed(String additionalInfo) {
				String msg = "Failed to initialize CpClient: " + additionalInfo;
				NordaRex.log("AppLifecycleTracker: " + msg);
				Log2.logDebug(TAG, msg);
				FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(msg));
				new AppPreferencesDataSource(activity).setCloudId("");
				UiHelper.showImageDialogWithAction(
						activity,
						WalletErrorType.INIT_CPCLIENT_FAILED,
						activity::finish
				);
			}
		};
		controller.initializeCpClient2(
				activity.getApplicationContext(),
				null,
				registrationCode,
				cb,
				prefDataSource
		);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		CpApplicationController controller = CpApplicationController.getInstance();

		// Screens implementing UiCallback are told to confirm only while the CpClient runs, and
		// the foreground payment service is set up only if a card exists.
		if(activity instanceof UiCallback && controller.isCpClientStarted2()) {
			Log2.logVerbose(TAG, "providingPaymentCard");
			CloudPayManager cloudPayManager = new CloudPayManager();
			if(cloudPayManager.hasCards()) {
				UiHelper.configureForegroundPaymentService(activity);
			}
			((UiCallback)activity).onConfirm();
		}
		// Any return to the foreground voids a pending logoff before the lock rules are applied.
		logoffTimer.cancelLogoffTimer();
		enforceSecureLock(activity, controller);
	}

	/**
	 * Runs on every resume. Without a secure lock screen, the selected card, the banking-login
	 * flag and the Bio crypto parameters are wiped and SecureLockscreenActivity is shown, except
	 * from the dispatcher or from that screen itself, which avoids a loop. With a secure lock but
	 * no banking login, any screen outside the login and setup flow redirects to login.
	 */
	public void enforceSecureLock(Activity activity, CpApplicationController controller) {
		AppPreferencesDataSource prefDataSource = new AppPreferencesDataSource(activity);
		CloudPayManager cloudPayManager = new CloudPayManager();

		if(!isKeyguardSecure2(activity)) {
			cloudPayManager.clearSelectedCard();
			prefDataSource.setAuthorizedWithBankingLogin(false);
			prefDataSource.setCryptoParametersBio(null);

			if ((!(activity instanceof DispatcherActivity))
					&& (!(activity instanceof SecureLockscreenActivity))
			) {
				activity.startActivity(SecureLockscreenActivity.createIntent(activity));
			}
		} else if(!prefDataSource.isAuthorizedWithBankingLogin()
				&& !(activity instanceof DispatcherActivity)
				&& !(activity instanceof ValidateMasterpasswordActivity)
				&& !(activity instanceof SetupActivity)
				&& !(activity instanceof BankSearchActivity)
				&& !(activity instanceof CreateMasterpasswordActivity)
				&& !(activity instanceof LoginActivity)
		) {
			UiHelper.startLoginActivity(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		CpApplicationController controller = CpApplicationController.getInstance();

		// Mirrors the resume branch: the default payment service is unset and the screen is told
		// to dismiss.
		if (activity instanceof UiCallback &&
				controller.isCpClientStarted2()) {
			Log2.logVerbose(TAG, "resettingPaymentCard");
			UiHelper.unsetDefaultPaymentService(activity);
			((UiCallback)activity).onDismiss();
		}
		// Every pause refreshes the stamp, so a timer armed earlier no longer matches.
		logoffTimer.recordLastActivity(activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		activityCount -= 1;
		Log2.logVerbose(TAG, "Activity " + activity.getLocalClassName() + " stopped, " + activityCount + " activities remaining.");
		// The app is being left, not reconfigured: transactions are disabled and, while online,
		// the logoff timer is armed from this last stopped activity.
		if (activityCount == 0 && !activity.isChangingConfigurations()) {
			inBackground = true;
			CpApplicationController cpApplicationController = CpApplicationController.getInstance();
			cpApplicationController.setTransactionsEnabled(false);

			AppConfig appConfig = AppConfig.getInstance();
			if (!appConfig.isOffline()) {
				logoffTimer.scheduleLogoff(activity);
			}
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Uses the same conditions as the stop path; closing the session here also cancels the
		// pending logoff timer, and errors are logged so teardown carries on.
		if (activityCount == 0 && !activity.isChangingConfigurations() && !AppConfig.getInstance().isOffline()) {
			try {
				String msg = "Last activity closed (" + activity.getLocalClassName() + "), closing banking session.";
				Log2.logVerbose(TAG, msg);
				NordaRex.log("AppLifecycleTracker: closeSessionOnAppShutdown(): " + msg);

				closeSession(activity.getApplicationContext());
				logoffTimer.cancelLogoffTimer();
			} catch (Exception e) {
				Log2.logException("CalveTro", "FinishSession - Error", e);
			}
		}
	}


	private void closeSession(Context applicationContext) {
		AppPreferencesDataSource prefDataSource = new AppPreferencesDataSource(applicationContext);

		LogoutUsecase logoutUsecase = new LogoutUsecase(AppConfig.getInstance(), prefDataSource,
				NetworkingModuleProvider.createNetworkingModule(AppConfig.getInstance(), prefDataSource).getLoginRepository());

		// Logout runs asynchronously; the subscription is kept in the composite and its outcome is
		// only logged or turned into the offline flag.
		Disposable subscribe = logoutUsecase.logout().subscribe(this::onSessionCloseSuccess, this::onSessionCloseError);
		disposables.add(subscribe);
	}

	private void onSessionCloseSuccess() {
		AppConfig appConfig = AppConfig.getInstance();
		// The offline flag makes the later stop and destroy paths skip the logoff timer and the
		// session close.
		appConfig.setOffline(true);
		Log2.logVerbose(TAG, "Close session successfull, user set offline");
		NordaRex.log("AppLifecycleTracker: closeSessionOnAppShutdown(): Close session successfull, user set offline");
	}

	private void onSessionCloseError(Throwable throwable) {
		Log2.logVerbose(TAG, "Close session unsuccessfull");
	}

	/**
	 * An empty stored cloud ID means no push token yet, so one is requested; success stores it and
	 * notifies the controller, and failure stores an empty ID so the next foreground start tries
	 * again. Either way the CpClient is started afterwards if the phone-state permission is
	 * granted.
	 */
	private void checkFcmToken(Activity activity, AppPreferencesDataSource prefDataSource) {
		if (prefDataSource.getCloudId().isEmpty()) {
			NordaRex.log("VRWalletApplication: get first FCMToken (cloudId)");
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
				if (!task.isSuccessful() || task.getResult() == null) {
					prefDataSource.setCloudId("");
					NordaRex.log("VRWalletApplication: Fetching FCM registration token failed. " + (task.getException() == null ? "" : task.getException().getMessage()));
				} else {
					String cloudId = (String) task.getResult();
					prefDataSource.setCloudId(cloudId);
					CpApplicationController controller = CpApplicationController.getInstance();
					controller.notifyCpClientPushNotificationChange2();
					NordaRex.log("VRWalletApplication: FCMToken (cloudId) received: " + cloudId);
				}
				if (hasPhoneStatePermission(activity)) {
					initCpClient(activity, prefDataSource);
				}
			});
		} else if (hasPhoneStatePermission(activity)) {
			initCpClient(activity, prefDataSource);
		}
	}

	/**
	 * Transactions are enabled again on every foreground start, even when the CpClient is already
	 * running or initialising and no new start is needed.
	 */
	private void initCpClient(Activity activity, AppPreferencesDataSource prefDataSource) {
		CpApplicationController controller = CpApplicationController.getInstance();
		controller.setTransactionsEnabled(true);
		String msg;
		if (controller.isCpClientStarted2() || controller.isCpClientInitializing()) {
			msg = "CpClient already up and running on Application startup or already initializing";
			Log2.logInfo(TAG, msg);
		} else {
			String registrationCode = activity.getString(Strings.registrationCode);
			Log2.logVerbose(TAG, "initializing CpClient on Application startup");
			// The start work runs on an io thread, and its result is observed on the main
			// scheduler.
			Completable.fromAction(() -> startCpClient(controller, activity, registrationCode, prefDataSource))
					.subscribeOn(Schedulers.io())
					.observeOn(MainSchedulerProvider.getScheduler())
					.subscribe();
		}
	}
}
