package config;

import java.net.CookieManager;
import java.util.Map;

import connection.ConnectionParameters;

/**
 * Holds the app's Bridge (registered once by VRWalletApplication) and serves as a Bridge itself:
 * every call goes to the registered environment, so code that gets AppConfig.getInstance() sees the
 * same session data as code that gets AppConfig.getBridge().
 */
public final class AppConfig implements Bridge {

    /** The one instance; Kotlin code reads it as AppConfig.instance. */
    public static final AppConfig instance = new AppConfig();

    private static volatile Bridge bridge;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public static AppConfig get() {
        return instance;
    }

    public static Bridge getFeatureBridge() {
        return instance;
    }

    /** The bridge the networking module is configured from. */
    public static Bridge getNetworkingConfig() {
        return instance;
    }

    public static void setBridge(Bridge environment) {
        bridge = environment;
    }

    /** The registered environment; null until VRWalletApplication.onCreate registered it. */
    public static Bridge getBridge() {
        return bridge;
    }

    private static Bridge environment() {
        Bridge current = bridge;
        if (current == null) {
            throw new IllegalStateException("AppConfig: no Bridge registered yet");
        }
        return current;
    }

    @Override
    public String getDeviceKey() {
        return environment().getDeviceKey();
    }

    @Override
    public Map<String, Object> getSessionData() {
        return environment().getSessionData();
    }

    @Override
    public void setSessionToken(String value) {
        environment().setSessionToken(value);
    }

    @Override
    public String getSessionToken() {
        return environment().getSessionToken();
    }

    @Override
    public boolean isFeatureEnabled() {
        return environment().isFeatureEnabled();
    }

    @Override
    public void setFeatureEnabled(boolean b) {
        environment().setFeatureEnabled(b);
    }

    @Override
    public ConnectionParameters getServerConfig() {
        return environment().getServerConfig();
    }

    @Override
    public String getSessionId() {
        return environment().getSessionId();
    }

    @Override
    public boolean isActive() {
        return environment().isActive();
    }

    @Override
    public CookieManager getCookieManager() {
        return environment().getCookieManager();
    }

    @Override
    public boolean isDemoMode() {
        return environment().isDemoMode();
    }

    @Override
    public String findInstalledPackage() {
        return environment().findInstalledPackage();
    }

    @Override
    public String getPaymentServiceUrl() {
        return environment().getPaymentServiceUrl();
    }

    @Override
    public String getAppVersion() {
        return environment().getAppVersion();
    }
}
