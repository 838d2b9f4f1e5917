/*
 * Sets up process-wide state at app start and exposes it through one inner object that implements
 * both Session and Bridge. onCreate configures SSL pinning and logging and creates the cookie
 * manager. It then registers the inner object with TanIntents and AppConfig, adds lifecycle
 * callbacks and two local broadcast receivers, and builds the PaymentManager from the bridge. The
 * inner object reads and writes the application's fields, so every holder of the session or bridge
 * shares the token, its timestamp, the feature flag and the cookie manager.
 */
package de.evtavo.android.vrwallet;

import android.app.Application;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.auth.session.AuthSessionFactory;
import app.mobileauth.web.ClientConfiguration;
import app.payment.card.PaymentEventReceiver;
import app.payment.card.RemotePaymentEventReceiver;
import app.payment.remote.LogFileManager;
import app.tan2.Session;
import app.tan2.TanIntents;

import calvetro.CalveTroLifecycleCallbacks;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo;
import de.evtavo.android.vrwallet_module.domain.util.SSLPinningConfig;

import app.payment.PaymentManager;

import nordarex.NordaRex;

import connection.ConnectionParameters;

import util.Log2;

import config.AppConfig;
import config.Bridge;

import java.math.BigInteger;
import java.net.CookieManager;
import java.security.spec.RSAPublicKeySpec;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class VRWalletApplication extends Application {

    /**
     * Written only through setSessionToken, which also stamps sessionTokenTime. Read back through
     * getSessionToken, which clears it once two hours have passed.
     */
    private String sessionToken;
    private boolean featureEnabled = true;
    private CookieManager cookieManager;
    private PaymentManager paymentManager = null;
    private Date sessionTokenTime;

    /**
     * Because the map is static, every caller of getSessionData gets this same map for the life of
     * the process.
     */
    private static Map<String, Object> sharedValues = new HashMap<>();

    /**
     * necessary getter for access from ApplicationEnvironment to the private static map above
     **/
    static Map getSharedValues() {
        return sharedValues;
    }

    /**
     * Returns a new RSA public key spec on each call, built from a fixed modulus and the common
     * public exponent 65537. getServerConfig calls it for every connection config.
     */
    public static RSAPublicKeySpec createRsaPublicKeySpec() {
        BigInteger modulus2 = new BigInteger("20927985706342715598596258904212978355560556180817117594039377221923728535635725141466132206405933958700049072004589535938134391387307770612086896442534818329632670308178989840995518443798573769820743877036108772023474815368573547631477068258400772632092917830695029897813429538725890630539273636240266418269719864563071791525033349580207324540887917657970031074427988134948883372919682255525653327048692840179079209542468679576193345498188994768069641969239621966441066967237744382839064092704904338536724822177397414452481487401876948271205326997823685602945311778014164728040275209022115559109579831120025463770221");
        BigInteger exponent = BigInteger.valueOf(65537L);

        return new RSAPublicKeySpec(modulus2, exponent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SSLPinningConfig.init(this);
        Log2.setEnabled(false);

        Log2.logVerbose("VRWalletApplication", "onCreate(): APP STARTED !!!");

        // Must exist before anything asks the bridge for it; HttpClientFactory builds its cookie
        // jar from the instance getCookieManager returns.
        cookieManager = new CookieManager();
        // Log file manager
        LogFileManager.getInstance().init(this);

        ApplicationEnvironment environment = new ApplicationEnvironment();

        // The same object is registered in both places, so TAN screens and AppConfig users see one
        // shared state. The bridge must be set before the PaymentManager line below calls
        // AppConfig.getBridge().
        TanIntents.setCurrentSession(environment);
        AppConfig.setBridge(environment);
        AuthSessionFactory.setClientConfiguration(ClientConfiguration.fromResources(this));

        registerActivityLifecycleCallbacks(new CalveTroLifecycleCallbacks());

        final IntentFilter intentFilter = new IntentFilter("payment_event");
        PaymentEventReceiver paymentEventReceiver = new PaymentEventReceiver();
        // Registered with the local broadcast manager, so only in-app broadcasts with the action
        // payment_event or show_remote_payment_available reach these receivers.
        LocalBroadcastManager.getInstance(this).registerReceiver(paymentEventReceiver, intentFilter);

        final IntentFilter intentFilter2 = new IntentFilter("show_remote_payment_available");
        RemotePaymentEventReceiver remotePaymentEventReceiver = new RemotePaymentEventReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(remotePaymentEventReceiver, intentFilter2);

        paymentManager = new PaymentManager(this, new AppPreferencesDataSource(this), AppConfig.getBridge());
        registerActivityLifecycleCallbacks(paymentManager.getLifecycleCallbacks());

        NordaRex.log("VRWalletApplication: AppVersion - " + AppConfig.getBridge().getAppVersion());
    }

    private class ApplicationEnvironment implements Session, Bridge {
        private boolean isReleaseBuild() {
            return true;
        }

        @Override
        public String getDeviceKey() {
            // AppVersionInfo is initialized on every call before its package name is read, so no
            // earlier setup is needed.
            AppVersionInfo.init(getApplicationContext());
            return AppVersionInfo.getPackageName();
        }

        @Override
        public Map<String, Object> getSessionData() {
            return getSharedValues();
        }

        @Override
        public void setSessionToken(String value) {
            sessionToken = value;
            // getSessionToken measures the two-hour lifetime from this timestamp.
            sessionTokenTime = new Date();
        }

        @Override
        public boolean isFeatureEnabled() {
            return featureEnabled;
        }

        @Override
        public void setFeatureEnabled(boolean b) {
            featureEnabled = b;
        }

        @Override
        public ConnectionParameters getServerConfig() {
            // Builds a fresh config on each call, carrying the RSA key spec, the pinning config
            // and three fixed parameters.
            ConnectionParameters config = new ConnectionParameters(createRsaPublicKeySpec(), SSLPinningConfig.getInstance());
            config.put("apptype", "EBP-SPH");
            config.put("version", "21.47.1");
            config.put("agent", "android");
            return config;
        }

        @Override
        public String getSessionId() {
            AppPreferencesDataSource pref = new AppPreferencesDataSource(getApplicationContext());

            return pref.getBaseUrl();
        }

        @Override
        public String getSessionToken() {
            if (sessionTokenTime != null) {
                // The cutoff is now minus 7,200,000 ms. A token stamped 121 minutes ago falls
                // before the cutoff and is cleared; one stamped 119 minutes ago is returned. Once
                // cleared, it stays null until setSessionToken runs again.
                Date expectedExpiration = new Date(System.currentTimeMillis() - 120 * 60 * 1000); // 120 min
                if (sessionTokenTime.before(expectedExpiration)) {
                    sessionToken = null;
                }
            }
            return sessionToken;
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public CookieManager getCookieManager() {
            return cookieManager;
        }

        @Override
        public boolean isDemoMode() {
            return false;
        }

        @Override
        public String findInstalledPackage() {
            // isReleaseBuild returns true, so the suffix is empty and the resource package names
            // are used as they stand.
            String suffix = isReleaseBuild() ? "" : ".test";

            // Candidates are tried in list order and the first installed one wins. If none is
            // installed, the result is an empty string, not null.
            List<String> candidatePackages = listCandidatePackages(suffix);
            return candidatePackages.stream()
                    .filter(item -> isPackageInstalled(item))
                    .findFirst()
                    .orElse("");
        }

        private List<String> listCandidatePackages(String suffix) {
            return Stream.of(
                    getString(R.string.package_name_securego_vr),
                    getString(R.string.package_name_securego_wl),
                    getString(R.string.package_name_securegoplus_vr),
                    getString(R.string.package_name_securegoplus_wl),
                    getString(R.string.package_name_securegoplus_wl_bb),
                    getString(R.string.package_name_securegoplus_wl_sparda))
                    .map(item -> appendSuffix(suffix, item))
                    .collect(Collectors.toList());
        }

        private static String appendSuffix(String suffix, String that) {
            return that + suffix;
        }

        private boolean isPackageInstalled(String packagename) {
            try {
                // Flags 0 requests no extra package details. Any exception from the lookup,
                // including the one thrown for an unknown package, counts as not installed.
                getPackageManager().getPackageInfo(packagename, 0);
                return true;
            } catch (final Exception e) {
                return false;
            }
        }

        @Override
        public String getPaymentServiceUrl() {
            // Because isReleaseBuild returns true, the block below is skipped and this resource
            // URL is returned.
            String paymentServiceUrl = getString(R.string.payment_service_url);
            if (!isReleaseBuild()) {
                AppPreferencesDataSource appPreferencesDataSource = new AppPreferencesDataSource(VRWalletApplication.this);
                String url = appPreferencesDataSource.getBaseUrl();
                if (url != null && url.contains("riat")) {
                    paymentServiceUrl = getString(R.string.payment_service_url_satu);
                }
            }
            Log2.logVerbose("FeatureBridge", "provideAppPaymentBaseUrl(): returns " + paymentServiceUrl);
            return paymentServiceUrl;
        }

        @Override
        public String getAppVersion() {
            // This is the same literal as the version parameter in getServerConfig, so the two
            // change together.
            return "21.47.1";
        }
    }

}
