/*
 * Wraps one log line and, when rendered, encrypts it into a JSON record using key material and
 * cipher routines from a LogFileManager. toString generates a fresh IV and re-encrypts the message
 * on every call.
 */
package nordarex;

import com.google.gson.JsonObject;

import de.evtavo.android.vrwallet_module.domain.util.CryptoHelper;
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils;

import java.security.NoSuchAlgorithmException;

import app.payment.remote.LogFileManager;
import util.Log2;

public class EncryptedLogEntry {

    private final String message;
    private LogFileManager store;
    private CryptoHelper cipher;

    public EncryptedLogEntry(String jsonString, LogFileManager fileManager) {
        this.store = fileManager;
        this.cipher = store.getEncryptor();
        this.message = jsonString;
    }

    /**
     * The bytes from getIv serve as the AES key and are also RSA-encrypted into the record; the
     * bytes from getKey are only Base64-encoded as the salt.
     */
    public JsonObject encryptEntry(String message) {
        CryptoUtils logFormatter = store.getLogFormatter();
        byte[] aesKeyBytes = store.getIv();
        byte[] aesKeyBytesEncoded = store.getKey();

        byte[] iv = null;
        try {
            iv = logFormatter.generateIv();
        } catch (NoSuchAlgorithmException e) {
            // On failure the error is logged and iv stays null for the calls below.
            Log2.logException("LogEntry", "der IV konnte nicht erzeugt werden", e);
        }

        String ivEncoded = store.encodeBase64(iv);

        String salt2 = store.encodeBase64(aesKeyBytesEncoded);
        String saltMessage = salt2;

        JsonObject gson = new JsonObject();
        String encrytpedAESKey = cipher.encryptRsa(aesKeyBytes);
        gson.addProperty("encryptedAESKey", encrytpedAESKey);
        // the message is framed by the encoded IV and salt before it is encrypted
        String encryptMessage = cipher.encryptAes(ivEncoded + message + saltMessage, aesKeyBytes, iv);
        gson.addProperty("encryptedMessage", encryptMessage);
        gson.addProperty("IV", ivEncoded);
        gson.addProperty("Salt", salt2);

        Log2.logVerbose("SupportLogger","" + gson);

        return gson;
    }

    @Override
    public String toString() {
        // Encryption happens here, so each call yields a new IV and new ciphertext.
        JsonObject encrypted = this.encryptEntry(this.message);
        return encrypted.toString();
    }

}
