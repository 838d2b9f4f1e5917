package config;

import java.net.CookieManager;
import java.util.Map;

import connection.ConnectionParameters;

/**
 * The app environment as the wallet code sees it: base URLs, the server connection, the cookie
 * store and the session data that every screen shares. VRWalletApplication's
 * ApplicationEnvironment implements the abstract methods; the default methods derive from them and
 * keep the session's flags in getSessionData(), so every Bridge over the same environment sees the
 * same state.
 */
public interface Bridge {

    String getDeviceKey();

    /** The session context: "used_authmode", "nutzerkennung", "activeCardId" and the flags below. */
    Map<String, Object> getSessionData();

    void setSessionToken(String value);

    String getSessionToken();

    boolean isFeatureEnabled();

    void setFeatureEnabled(boolean b);

    ConnectionParameters getServerConfig();

    /** The bank's base URL of this session. */
    String getSessionId();

    boolean isActive();

    CookieManager getCookieManager();

    boolean isDemoMode();

    /** Package name of the installed authentication app, or "" when none is installed. */
    String findInstalledPackage();

    String getPaymentServiceUrl();

    String getAppVersion();

    default Map<String, Object> getSessionContext() {
        return getSessionData();
    }

    default Map<String, Object> provideSessionContext() {
        return getSessionData();
    }

    default Map<String, Object> getSessionValues() {
        return getSessionData();
    }

    default Map<String, Object> getUserData() {
        return getSessionData();
    }

    default Map<String, Object> getAuthParams() {
        return getSessionData();
    }

    default String getUserId() {
        return (String) getSessionData().get("nutzerkennung");
    }

    default String getBaseUrl() {
        return getSessionId();
    }

    default String provideBaseUrl() {
        return getSessionId();
    }

    /** Card image URLs are paths below the bank's base URL. */
    default String getCardImageBaseUrl() {
        return getSessionId();
    }

    default String provideRemotePaymentBaseUrl() {
        return getPaymentServiceUrl();
    }

    default ConnectionParameters provideConnectionParameters() {
        return getServerConfig();
    }

    default CookieManager provideCookieManager() {
        return getCookieManager();
    }

    /** The app's own package name, which the environment hands out as its device key. */
    default String providePackageName() {
        return getDeviceKey();
    }

    default String provideAppAuthPackageName() {
        return findInstalledPackage();
    }

    default String getSignedToken() {
        return (String) getSessionData().get("signedToken");
    }

    default void setSignedToken(String signedToken) {
        getSessionData().put("signedToken", signedToken);
    }

    default String provideSignedToken() {
        return getSignedToken();
    }

    /**
     * Offline means no banking session; a session counts as offline until a bank login succeeds.
     * The logins mark their success with setLoginRequired(false) (LoginManager),
     * setLoginInProgress(false) (CAS login) and setTanPending(false) (master password unlock).
     */
    default boolean isOffline() {
        return !Boolean.FALSE.equals(getSessionData().get("offline"));
    }

    default void setOffline(boolean offline) {
        getSessionData().put("offline", offline);
    }

    default boolean isUserOffline() {
        return isOffline();
    }

    default void setUserOffline(boolean offline) {
        setOffline(offline);
    }

    default boolean isOfflineSession() {
        return isOffline();
    }

    default void setOfflineSession(boolean offline) {
        setOffline(offline);
    }

    /** Whether the next session starts offline, as the dispatcher's initializeSession expects. */
    default boolean shouldInitializeSession() {
        return isOfflineSession();
    }

    /** A login is required while the session is offline. */
    default boolean isLoginRequired() {
        return isOffline();
    }

    default void setLoginRequired(boolean required) {
        setOffline(required);
    }

    default boolean requiresFirstLogin() {
        return isLoginRequired();
    }

    default boolean isUpdateLoginRequired() {
        return isLoginRequired();
    }

    default void setLoginInProgress(boolean inProgress) {
        setOffline(inProgress);
    }

    default boolean isLoginCancelled() {
        return Boolean.TRUE.equals(getSessionData().get("loginCancelled"));
    }

    default void setTanPending(boolean pending) {
        setOffline(pending);
    }

    default boolean isRemotePaymentEnabled() {
        return isFeatureEnabled();
    }

    default boolean isCardRegistrationDisabled() {
        return Boolean.TRUE.equals(getSessionData().get("cardRegistrationDisabled"));
    }

    default boolean shouldShowSyncRequired() {
        return Boolean.TRUE.equals(getSessionData().get("showSyncRequired"));
    }

    default boolean isDocumentSkipped() {
        return Boolean.TRUE.equals(getSessionData().get("documentSkipped"));
    }

    default boolean isTrackingRestricted() {
        return Boolean.TRUE.equals(getSessionData().get("trackingRestricted"));
    }

    default boolean isExtendCardAvailable() {
        return Boolean.TRUE.equals(getSessionData().get("extendCardAvailable"));
    }

    default boolean isTransactionHistoryEnabled() {
        return !Boolean.FALSE.equals(getSessionData().get("transactionHistoryEnabled"));
    }
}
