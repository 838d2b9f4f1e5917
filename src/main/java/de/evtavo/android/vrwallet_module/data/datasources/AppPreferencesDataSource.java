/*
 * Stores the wallet module's flags, settings and Gson-serialized objects in one private
 * SharedPreferences file, and derives a few combined checks from them. Each getter reads a fixed
 * key with its own default. Each setter writes the same key through edit() and apply(), which
 * updates the in-memory value at once and saves it to disk in the background. A getter and its
 * setter stay linked only while their key strings match, so renaming a key in one place makes the
 * other read or write a different entry. The card check state, the update-cancel counter and the
 * two card timestamps feed the derived checks.
 */
package de.evtavo.android.vrwallet_module.data.datasources;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.login.CryptoParametersBio;
import app.login.CryptoParametersMP;

import de.evtavo.android.vrwallet_module.data.model.AuthMode;
import de.evtavo.android.vrwallet_module.domain.util.DateUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppPreferencesDataSource {

    /**
     * Stored by name() under one key, so renaming or removing a constant makes
     * getAppPaymentCardsCheckState fail on values already saved.
     */
    public enum CheckState {CHECKING, RUNNING, CHECKED_NEED_UPDATE, CHECKED_NEED_CONFIRMATION, CHECKED_AND_CONFIRMED, RETRY_CHECK, NOT_CHECKED}

    private final SharedPreferences preferences;
    /**
     * Public constant for callers; nothing in this class writes it to the preferences file.
     */
    public final String moduleVersion = "21.44";

    public AppPreferencesDataSource(Context context) {
        // Every instance that opens this file name shares the same underlying preferences in the
        // process, so a value written through one instance is seen by the others.
        preferences = context.getSharedPreferences("de.evtavo.android.vrwallet_module.STORAGE_FILE_KEY", Context.MODE_PRIVATE);
    }

    private boolean isRegistrationNeededAfterUpdate() {
        // Defaults to true, so isSyncNeeded reports true until
        // setRegistrationNeededAfterUpdate(false) has been stored.
        return preferences.getBoolean("isRegistrationNeededAfterAppUpdate", true);
    }

    public boolean isAppPaymentSyncNeeded() {
        // Also defaults to true; on a fresh install both this flag and the registration flag make
        // isSyncNeeded true.
        return preferences.getBoolean("appPaymentSyncNeeded", true);
    }

    public boolean isInitialLoginDone() {
        return preferences.getBoolean("initialLoginDone", false);
    }

    public boolean isAnalyticsSupportActivated() {
        return preferences.getBoolean("isAnalyticsSupportActivated", false);
    }

    public boolean isFeatureActivated(FeatureFlags.Feature feature) {
        // The constant's name() is the key, so renaming a Feature constant loses its stored state;
        // features that were never set read false.
        return preferences.getBoolean(feature.name(), false);
    }

    public boolean isMarketingSupportActivated() {
        return preferences.getBoolean("isMarketingSupportActivated", false);
    }

    public boolean isNewBanksearchAfterUpdateRequired() {
        return preferences.getBoolean("isNewBanksearchAfterUpdateRequired", false);
    }

    public boolean isMigrated() {
        // Defaults to true, so an installation that never wrote this key counts as migrated.
        return preferences.getBoolean("wurdeMigriert", true);
    }

    public boolean isRemotePaymentActivatedForUserBank() {
        return preferences.getBoolean("isRemotePaymentActivatedForUserBank", false);
    }

    public boolean isUpdatingCards() {
        return preferences.getBoolean("isUpdatingCards", false);
    }

    public String getMainVersionString() {
        return preferences.getString("mainVersionString", "");
    }

    public String getOwnerName() {
        // Returns null when never set, while getCloudId falls back to an empty string.
        return preferences.getString("ownerName", null);
    }

    public boolean isProfileSyncNeeded() {
        return preferences.getBoolean("isProfileSyncNeeded", false);
    }

    public String getSelectedAuthMode() {
        return preferences.getString("selectedAuthMode", null);
    }

    public String getShowDialogOnResume() {
        return preferences.getString("showDialogOnResume", null);
    }

    public long getLastPayment() {
        return preferences.getLong("lastPayment", 0);
    }

    public Set<String> getTransactionHistoryExpired() {
        // Returns the new empty set when the key is absent. Android does not allow changes to a
        // set it returns, so copy it before editing and pass the copy to
        // setTransactionHistoryExpired.
        return preferences.getStringSet("isTransactionHistoryExpired", new HashSet<>());
    }

    public boolean isCardExtensionDue() {
        // Checks the time saved by markCardExtended; if nothing was ever saved, DateUtil is asked
        // about time 0.
        return !DateUtil.isToday(DateUtil.dateFromMillis(preferences.getLong("lastCardExtension", 0)));
    }

    public boolean isCardUpdateDue() {
        // Same rule as isCardExtensionDue, using the timestamp written by markCardUpdated.
        return !DateUtil.isToday(DateUtil.dateFromMillis(preferences.getLong("lastCardUpdate", 0)));
    }

    public void setAuthorizedWithBankingLogin(boolean authorizedWithBankingLogin) {
        preferences.edit()
                .putBoolean("isAuthorizedWithBankingLogin", authorizedWithBankingLogin)
                .apply();
    }

    public void setAvailableAuthModes(List<AuthMode> availableAuthModes) {
        // Gson writes the list as a JSON array, and getAvailableAuthModes reads it back with an
        // ArrayList type token, so both sides must keep the same element type.
        Gson gson = new Gson();
        preferences.edit()
                .putString("availableAuthModes", gson.toJson(availableAuthModes))
                .apply();
    }

    public void setBankCode(String bankCode) {
        preferences.edit()
                .putString("bankCode", bankCode)
                .apply();
    }

    public void setBankStage(String bankStage) {
        preferences.edit()
                .putString("bankStage", bankStage)
                .apply();
    }

    public void setBaseUrl(String baseUrl) {
        preferences.edit()
                .putString("baseUrl", baseUrl)
                .apply();
    }

    public void setCIRemoteToggle(long toggle) {
        preferences.edit()
                .putLong("CIRemoteToggle", toggle)
                .apply();
    }

    public void setAppPaymentCardsCheckState(CheckState state) {
        // Stores the constant's name, e.g. "CHECKED_NEED_UPDATE", which
        // getAppPaymentCardsCheckState turns back into a constant with valueOf; a null state
        // throws NullPointerException here.
        preferences.edit()
                .putString("appPaymentCardsCheckState", state.name())
                .apply();
    }

    public long getCIRemoteToggle() {
        // Returns Long.MAX_VALUE until setCIRemoteToggle has stored a value.
        return preferences.getLong("CIRemoteToggle", Long.MAX_VALUE);
    }

    public void setCloudId(String cloudId) {
        preferences.edit()
                .putString("cloudId", cloudId)
                .apply();
    }

    public void markCardUpdated() {
        // isCardUpdateDue later passes this stored value to DateUtil.isToday.
        long lastCardUpdateInMillis = DateUtil.currentTimeMillis();
        preferences.edit()
                .putLong("lastCardUpdate", lastCardUpdateInMillis)
                .apply();
    }

    public void setCryptoParametersBio(CryptoParametersBio cryptoParametersBio) {
        // Stored as JSON and restored by getCryptoParametersBio with the same class; renaming
        // fields in that class leaves them at their defaults when older JSON is read.
        Gson gson = new Gson();
        preferences.edit()
                .putString("cryptoParametersBio", gson.toJson(cryptoParametersBio))
                .apply();
    }

    public boolean isShowHideCardsDialog() {
        return preferences.getBoolean("showHideCardsDialog", true);
    }

    public void setCryptoParametersMP(CryptoParametersMP cryptoParametersMP) {
        Gson gson = new Gson();
        preferences.edit()
                .putString("cryptoParametersMP", gson.toJson(cryptoParametersMP))
                .apply();
    }

    public boolean isShowOnBoarding() {
        return preferences.getBoolean("ShowOnBoarding", true);
    }

    public void setInitialLoginAfterUpdateDone(boolean initialLoginAfterUpdateDone) {
        preferences.edit()
                .putBoolean("initialLoginAfterUpdateDone", initialLoginAfterUpdateDone)
                .apply();
    }

    public boolean isTrackingDialogDisplayed() {
        // Defaults to true, so the tracking dialog counts as displayed until
        // setTrackingDialogDisplayed(false) is stored.
        return preferences.getBoolean("trackingDialogDisplayed", true);
    }

    public void setInitialLoginDone(boolean initialLoginDone) {
        preferences.edit()
                .putBoolean("initialLoginDone", initialLoginDone)
                .apply();
    }

    public boolean isShowUpdateWalletHint() {
        return preferences.getBoolean("showUpdateWalletHint", false);
    }

    public void setAnalyticsSupportActivated(boolean aktiviert) {
        preferences.edit()
                .putBoolean("isAnalyticsSupportActivated", aktiviert)
                .apply();
    }

    public boolean isShowWhatsNewScreenFor2120() {
        return preferences.getBoolean("ShowWhatsNewScreenFor2120", true);
    }

    public void setFeatureActivated(FeatureFlags.Feature feature, boolean aktiviert) {
        preferences.edit()
                .putBoolean(feature.name(), aktiviert)
                .apply();

    }

    public String getCloudId() {
        return preferences.getString("cloudId", "");
    }

    public void setMarketingSupportActivated(boolean aktiviert) {
        preferences.edit()
                .putBoolean("isMarketingSupportActivated", aktiviert)
                .apply();
    }

    public void markCardExtended() {
        long lastCardExtensionInMillis = DateUtil.currentTimeMillis();
        preferences.edit()
                .putLong("lastCardExtension", lastCardExtensionInMillis)
                .apply();
    }

    public void setNewBanksearchAfterUpdateRequired(boolean migrationFehlerVR) {
        preferences.edit()
                .putBoolean("isNewBanksearchAfterUpdateRequired", migrationFehlerVR)
                .apply();
    }

    public boolean isPaymentCardsConfirmed() {
        // True only for CHECKED_AND_CONFIRMED; the default NOT_CHECKED gives false.
        return getAppPaymentCardsCheckState() == CheckState.CHECKED_AND_CONFIRMED;
    }

    public void setMigrated(boolean wurdeMigriert) {
        preferences.edit()
                .putBoolean("wurdeMigriert", wurdeMigriert)
                .apply();
    }

    public void incrementUpdateCanceledCounter() {
        // Counts cancelled card updates, and isCardsUpdateRetryAllowed stops allowing retries at
        // 3. No method in this class resets the counter.
        int counter = preferences.getInt("appPaymentCardsUpdateCanceledCounter", 0);
        preferences.edit()
                .putInt("appPaymentCardsUpdateCanceledCounter", counter + 1)
                .apply();
    }

    public void setRemotePaymentActivatedForUserBank(boolean remotePaymentActivated) {
        preferences.edit()
                .putBoolean("isRemotePaymentActivatedForUserBank", remotePaymentActivated)
                .apply();
    }

    public boolean isAppPaymentActive() {
        // Needs both the APP_PAYMENT feature flag and the bank's remote payment flag; each
        // defaults to false, so a fresh install is inactive.
        return isFeatureActivated(FeatureFlags.Feature.APP_PAYMENT) && isRemotePaymentActivatedForUserBank();
    }

    public void setUpdatingCards(boolean value) {
        preferences.edit()
                .putBoolean("isUpdatingCards", value)
                .apply();
    }

    public boolean isSyncNeeded() {
        // True as soon as either flag is set.
        return isAppPaymentSyncNeeded() || isRegistrationNeededAfterUpdate();
    }

    public void setMainVersionString(String mainVersionString) {
        preferences.edit()
                .putString("mainVersionString", mainVersionString)
                .apply();
    }

    public void clearShowDialogOnResume() {
        // Once the key is removed, getShowDialogOnResume returns null again.
        preferences.edit().remove("showDialogOnResume").apply();
    }

    public void disableOnBoarding() {
        preferences.edit()
                .putBoolean("ShowOnBoarding", false)
                .apply();
    }

    public boolean needsCardUpdateOrConfirmation() {
        CheckState state = getAppPaymentCardsCheckState();
        // True for CHECKED_NEED_UPDATE or CHECKED_NEED_CONFIRMATION; isCardUpdateRequired accepts
        // only the update case.
        return state == CheckState.CHECKED_NEED_UPDATE || state == CheckState.CHECKED_NEED_CONFIRMATION;
    }

    public void setOwnerName(String ownerName) {
        preferences.edit()
                .putString("ownerName", ownerName)
                .apply();
    }

    public boolean isCardUpdateRequired() {
        return getAppPaymentCardsCheckState() == CheckState.CHECKED_NEED_UPDATE;
    }

    public void setRegistrationNeededAfterUpdate(boolean oldRegistrationNeededAfterUpdate) {
        preferences.edit()
                .putBoolean("isRegistrationNeededAfterAppUpdate", oldRegistrationNeededAfterUpdate)
                .apply();
    }

    public boolean isAuthorizedWithBankingLogin() {
        return preferences.getBoolean("isAuthorizedWithBankingLogin", true);
    }

    public void setAppPaymentSyncNeeded(boolean appPaymentSyncNeeded) {
        preferences.edit()
                .putBoolean("appPaymentSyncNeeded", appPaymentSyncNeeded)
                .apply();
    }

    public List<AuthMode> getAvailableAuthModes() {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which a
        // plain List.class could not carry.
        Type collectionType = new TypeToken<ArrayList<AuthMode>>() {
        }.getType();
        // With no stored JSON, getString yields null and Gson returns null, so callers get null
        // rather than an empty list.
        return gson.fromJson(preferences.getString("availableAuthModes", null), collectionType);
    }

    public void setProfileSyncNeeded(boolean profileSyncNeeded) {
        preferences.edit()
                .putBoolean("isProfileSyncNeeded", profileSyncNeeded)
                .apply();
    }

    public String getBankCode() {
        return preferences.getString("bankCode", null);
    }

    public void setSelectedAuthMode(String selectedAuthMode) {
        preferences.edit()
                .putString("selectedAuthMode", selectedAuthMode)
                .apply();
    }

    public String getBankStage() {
        return preferences.getString("bankStage", null);
    }

    public void setShowDialogOnResume(String showDialogOnResume) {
        preferences.edit()
                .putString("showDialogOnResume", showDialogOnResume)
                .apply();
    }

    public String getBaseUrl() {
        return preferences.getString("baseUrl", null);
    }

    public void hideCardsDialog() {
        preferences.edit()
                .putBoolean("showHideCardsDialog", false)
                .apply();
    }

    public boolean isCardsUpdateRetryAllowed() {
        int counter = preferences.getInt("appPaymentCardsUpdateCanceledCounter", 0);
        // Example: after three calls to incrementUpdateCanceledCounter the counter is 3 and this
        // returns false; with no cancels it is 0 and this returns true.
        return counter < 3;
    }

    public void setTrackingDialogDisplayed(boolean displayed) {
        preferences.edit().putBoolean("trackingDialogDisplayed", displayed).apply();
    }

    public CheckState getAppPaymentCardsCheckState() {
        // Falls back to NOT_CHECKED when unset; a stored string that matches no constant makes
        // valueOf throw IllegalArgumentException.
        return CheckState.valueOf(preferences.getString("appPaymentCardsCheckState", CheckState.NOT_CHECKED.name()));
    }

    public void setShowUpdateWalletHint(boolean b) {
        preferences.edit()
                .putBoolean("showUpdateWalletHint", b)
                .apply();
    }

    public CryptoParametersBio getCryptoParametersBio() {
        Gson gson = new Gson();
        // Returns null if setCryptoParametersBio was never called, because Gson turns null JSON
        // input into null.
        return gson.fromJson(preferences.getString("cryptoParametersBio", null), CryptoParametersBio.class);
    }

    public void setLastPayment(long nano) {
        preferences.edit()
                .putLong("lastPayment", nano)
                .apply();
    }

    public CryptoParametersMP getCryptoParametersMP() {
        Gson gson = new Gson();
        // Same null result as getCryptoParametersBio when nothing was stored.
        return gson.fromJson(preferences.getString("cryptoParametersMP", null), CryptoParametersMP.class);
    }

    public void setTransactionHistoryExpired(Set<String> transactionHistoryExpired) {
        preferences.edit()
                .putStringSet("isTransactionHistoryExpired", transactionHistoryExpired)
                .apply();
    }

    public boolean isInitialLoginAfterUpdateDone() {
        return preferences.getBoolean("initialLoginAfterUpdateDone", false);
    }

    public void setShowWhatsNewScreenFor2120(boolean b) {
        preferences.edit()
                .putBoolean("ShowWhatsNewScreenFor2120", b)
                .apply();
    }
}
