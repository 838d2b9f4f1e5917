/*
 * Decides whether the user has recently unlocked the device or confirmed the device credential,
 * and passes that result to a payment SDK card. authenticateWithKeystore loads the last payment
 * time from timeStore and generates an AndroidKeyStore AES key whose authentication validity is
 * remainingSeconds. A successful encryption of dummyData with that key counts as proof of recent
 * authentication. updateCardAuthState combines that result with the keyguard lock state: CPace
 * cards receive hex strings in their card profile, while other cards set the running client's
 * end-user authentication state. updateFromSettings must run before buildDynamicIssuerData,
 * because it fills the rooted flag and versionParts that the hex string is built from.
 */
package app.payment.remote;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;

import nordarex.NordaRex;

import com.melnerio.android.cpclient.CPClient;
import com.melnerio.android.cpclient.CPPaymentCard;

import app.resources3.ResourceIds;
import util.Log2;

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.repositories.service.CpApplicationController;
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo;
import de.evtavo.android.vrwallet_module.domain.util.DateUtil;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * helper class to prepare necessary data for CDCVM
 */
public class AuthenticationManager {
    private static final String TAG = "f0";

    /**
     * Only encrypted to exercise the key; the ciphertext is discarded, so the contents do not
     * matter.
     */
    private final byte[] dummyData = new byte[] {1,2,3,4,5,6};

    private final Context context;
    private KeyguardManager keyguardManager;
    private final AppPreferencesDataSource timeStore;

    /**
     * Also the offset added to an unauthenticated CDCVM timestamp, and the bound on elapsed time
     * in loadAuthTimeRemaining.
     */
    private final int authWindowSeconds = 180; // maximal time frame for authentication
    private final String keyAlias = "my_key";

    public final int formatVersion = 1;

    /**
     * Validity duration given to the next generated key; loadAuthTimeRemaining overwrites it
     * before every key generation in authenticateWithKeystore.
     */
    private int remainingSeconds = authWindowSeconds;
    private String hintText;

    private boolean rooted = false;
    /**
     * Stays null until updateFromSettings runs, and buildDynamicIssuerData iterates it, so that
     * call must come first.
     */
    private String[] versionParts;

    public AuthenticationManager(final Context context) { this(context, new AppPreferencesDataSource(context)); }

    AuthenticationManager(Context context, AppPreferencesDataSource timeStore) {
        this.context = context;
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        this.timeStore = timeStore;
    }

    /**
     * Generates an AES/CBC/PKCS7 key under keyAlias in the AndroidKeyStore that can only be used
     * within remainingSeconds after the user authenticated. Failures are only logged, so
     * authenticateWithKeystore then works with whatever key, if any, is stored under keyAlias.
     */
    private void createSymmetricKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setUserAuthenticationValidityDurationSeconds(remainingSeconds)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();
            keyGenerator.init(keySpec);
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | ProviderException e) {
            Log2.logException(TAG, "Failed to create a symmetric key", e);
        }
    }

    /**
     * Returns current epoch seconds in hex with a two-digit flag appended. Authenticated adds
     * "01"; otherwise the time is pushed authWindowSeconds ahead and "00" is added. Example: at
     * 4096 seconds, authenticated gives "100001"; unauthenticated gives 4276 = 0x10b4, so
     * "10b400".
     */
    private String buildCdcvmTimestamp(final boolean authenticated) {
        long timestamp = DateUtil.currentTimeSeconds() + (authenticated ? 0 : authWindowSeconds);
        String hexString = Long.toHexString(timestamp) + (authenticated ? "01" : "00");
        NordaRex.log("AuthenticationManager: Generated CDCVM-timestamp " + timestamp + " as hexString " + hexString);
        return hexString;
    }

    /**
     * Concatenates a one-character CDCVM flag, a one-character rooted flag, the SDK level in hex
     * and each version part as hex. Example: a CDCVM card, not rooted, SDK 33 and version "1.12.3"
     * give "1","0","21","01","0c","03" = "1021010c03". Each part must parse as a decimal int or
     * parseInt throws NumberFormatException; parts above 255 produce three or more digits.
     */
    private String buildDynamicIssuerData(final CPPaymentCard card) {
        boolean cdcvm = isCdcvmEnabled(card);
        String hexString = (cdcvm ? "1" : "0") + (rooted ? "1" : "0");
        hexString += Integer.toHexString(Build.VERSION.SDK_INT);
        for (int c = 0; c < versionParts.length; c++) {
            String valueHex = Integer.toHexString(Integer.parseInt(versionParts[c]));

            String valueHexFormatted;
            // Pads single-digit hex so values 0 to 255 take exactly two characters; the SDK level
            // above is not padded.
            if (valueHex.length() < 2) {
                valueHexFormatted = "0" + valueHex;
            } else {
                valueHexFormatted = valueHex;
            }
            hexString += valueHexFormatted;
            Log2.logVerbose(TAG, "DynamicIssuerData: Count: " + c + " ValueInt: " + Integer.parseInt(versionParts[c])
                    + " ValueHex: " + valueHex + " ValueHexFormatted: " + valueHexFormatted);
        }

        boolean isCdcvm = isCdcvmEnabled(card);
        String paymentScheme = String.valueOf(card.getPaymentScheme());
        String cvmMode = String.valueOf(card.getCvmMode());


        NordaRex.log("AuthenticationManager: CDCVM: " + isCdcvm + ", PaymentScheme: " + paymentScheme
                + ", CvmMode: " + cvmMode + ", Rooted: " + rooted + ", BuildVersion: " + Build.VERSION.SDK_INT
                        + " as Hex: " + Integer.toHexString(Build.VERSION.SDK_INT));


        NordaRex.log("AuthenticationManager: Generated DynamicIssuerData " +hexString);
        Log2.logVerbose(TAG, "Generated DynamicIssuerData " + hexString);

        return hexString;

    }

    /**
     * @return true if the card is a Mastercard or Visa card in CDCVM mode
     */
    public static boolean isCdcvmCardScheme(CPPaymentCard card) {

        CPPaymentCard.CvmMode cvmMode = card.getCvmMode();
        CPPaymentCard.PaymentScheme paymentscheme = card.getPaymentScheme();

        // CPace cards are not counted here, unlike in isCdcvmEnabled.
        return (paymentscheme.equals(CPPaymentCard.PaymentScheme.MASTERCARD) && cvmMode.equals(CPPaymentCard.CvmMode.MC_CDCVM)) || (paymentscheme.equals(CPPaymentCard.PaymentScheme.VISA) && cvmMode.equals(CPPaymentCard.CvmMode.VISA_CDCVM));
    }

    /**
     * @return true if the card is a Mastercard, Visa or CPace card in CDCVM mode
     */
    public static boolean isCdcvmEnabled(CPPaymentCard card) {

        CPPaymentCard.CvmMode cvmMode = card.getCvmMode();
        CPPaymentCard.PaymentScheme paymentscheme = card.getPaymentScheme();

        boolean isCdcvm = (paymentscheme.equals(CPPaymentCard.PaymentScheme.MASTERCARD) && cvmMode.equals(CPPaymentCard.CvmMode.MC_CDCVM)) || (paymentscheme.equals(CPPaymentCard.PaymentScheme.VISA) && cvmMode.equals(CPPaymentCard.CvmMode.VISA_CDCVM));
        // CPace cards use the scheme-neutral CDCVM mode instead of the Mastercard or Visa specific
        // modes.
        boolean isCpaceCdcvm = paymentscheme.equals(CPPaymentCard.PaymentScheme.CPACE) && cvmMode.equals(CPPaymentCard.CvmMode.CDCVM);

        Log2.logVerbose(TAG, "isCdcvmEnabledPaymentcard: PaymentScheme = " + paymentscheme + ", CvmMode = " + cvmMode + ", is CDCVM? ->" + (isCdcvm || isCpaceCdcvm));

        if(isCdcvm || isCpaceCdcvm) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * @return true if the card is CPace
     */
    public static boolean isCpaceCard(CPPaymentCard paymentCard) {


        return paymentCard.getPaymentScheme().equals(CPPaymentCard.PaymentScheme.CPACE);

    }

    /**
     * Derives remainingSeconds from the milliseconds since the stored last payment. Example: a
     * payment 45,000 ms ago is inside the 180,000 ms window, so remainingSeconds becomes 45 and
     * the recent-payment hint is loaded. A payment 200,000 ms ago resets it to 180 and clears the
     * hint.
     */
    private void loadAuthTimeRemaining() {
        long lastPayment = timeStore.getLastPayment();
        long passed = System.currentTimeMillis() - lastPayment;
        if (passed < authWindowSeconds * 1000L) {
            remainingSeconds = (int) (passed / 1000);
            hintText = context.getString(ResourceIds.recentPaymentHint);
        } else {
            remainingSeconds = authWindowSeconds;
            hintText = null;
        }
    }

    /**
     * Creates an {@code Intent} that asks the user to confirm the device credential.
     */
    public Intent createConfirmCredentialIntent(String title, String description) {
        return keyguardManager.createConfirmDeviceCredentialIntent(title, description);
    }

    public void updateFromSettings(CpApplicationController cpController) {

        rooted = cpController.isDeviceRooted();
        AppVersionInfo.init(context);
        // The backslash makes split treat the dot literally instead of as a regex wildcard;
        // "1.12.3" gives three parts.
        versionParts = AppVersionInfo.getVersionName().split("\\.");

        NordaRex.log("AuthenticationManager: VersionString: " + AppVersionInfo.getVersionName() );
    }

    public boolean isKeyguardSecure() { return keyguardManager.isKeyguardSecure(); }

    /**
     * Check if user is already authenticated (e.g. we just completed ConfirmCredential or device was just unlocked)
     * by using a KeyStore key that requires user authentication.
     * @return true if the user is successfully authenticated, false otherwise
     */
    public boolean authenticateWithKeystore() {

        // UserNotAuthenticatedException and KeyPermanentlyInvalidatedException extend
        // InvalidKeyException, so their catches must stay ahead of the multi-catch that lists
        // InvalidKeyException.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Must run before createSymmetricKey, since the new key takes remainingSeconds as its
            // validity duration.
            loadAuthTimeRemaining();
            createSymmetricKey();
            SecretKey secretKey = (SecretKey) keyStore.getKey(keyAlias, null);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Succeeds only if the user authenticated within the key's validity window; otherwise
            // cipher.init throws UserNotAuthenticatedException.
            cipher.doFinal(dummyData);

            NordaRex.log("AuthenticationManager: User successfully authenticated!");
            return true;
        } catch (UserNotAuthenticatedException e) {
            String text = "User is not authenticated, we need second tap: " + e.getMessage();
            Log2.logTrace(TAG, text);
            NordaRex.log("AuthenticationManager: " + text);
            return false;
        } catch (KeyPermanentlyInvalidatedException e) {
            // Android invalidates such keys, for example when the lock screen changes; the method
            // returns false so the caller treats the user as unauthenticated.
            String text = "Keys are invalidated after created. Retry!";
            Log2.logException(TAG, text, e);
            NordaRex.log("AuthenticationManager: " + text);
            return false;
        } catch (BadPaddingException | IllegalBlockSizeException | KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException | NoSuchPaddingException | NoSuchAlgorithmException
                | InvalidKeyException e) {
            String text = "Failed to access KeyStore.";
            Log2.logException(TAG, text, e);
            NordaRex.log("AuthenticationManager: " + e.getMessage());
            return false;
        }
    }

    public void updateCardAuthState(CPPaymentCard card, CpApplicationController cpController) {

        // Authenticated only when the keystore check passes and the device is unlocked; the &&
        // skips isDeviceLocked when the keystore check already failed.
        boolean authenticated = authenticateWithKeystore() && !keyguardManager.isDeviceLocked();

        if(AuthenticationManager.isCpaceCard(card)) {

           // Refreshes rooted and versionParts before buildDynamicIssuerData reads them.
           updateFromSettings(cpController);
           card.setCardProfileDataAsString("RecentCDCVMCardholderVerification", buildCdcvmTimestamp(authenticated));
           card.setCardProfileDataAsString("DynamicIssuerData", buildDynamicIssuerData(card));

        } else {
            // Non-CPace cards get their state through the running client instead of profile data;
            // a successful check is reported as OS fingerprint authentication.
            CPClient.CPEndUserAuthenticationState authenticationState = authenticated ? CPClient.CPEndUserAuthenticationState.LOCALLY_AUTHENTICATED_OS_FINGERPRINT
                    : CPClient.CPEndUserAuthenticationState.NOT_AUTHENTICATED;
            cpController.getRunningCpClient2().setEndUserAuthState(authenticationState);
            NordaRex.log("AuthenticationManager: setUserAuthState CREDITCARD: " + authenticationState);

        }

    }

}
