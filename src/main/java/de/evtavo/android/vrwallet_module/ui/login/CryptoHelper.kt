/*
 * Encrypts and decrypts a database password with AES/GCM under a key derived from a master
 * password, and checks password input rules. storeEncryptedPassword makes a fresh salt and IV
 * through CryptoUtils, derives the key, encrypts through runCipher and saves the ciphertext, IV
 * and salt together in cryptoParametersMP. Decryption needs that same IV and the key derived from
 * the same password and salt. Cipher failures come back as null, not as exceptions.
 */
package de.evtavo.android.vrwallet_module.ui.login

import app.login.CryptoParametersMP
import nordarex.NordaRex
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils
import util.CrashlyticsLogger
import util.Log2
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CryptoHelper {

    companion object helper {

        /**
         * A new salt and IV are made on each call, so all three stored values are replaced
         * together. If encryption fails, nothing is written, the previous parameters stay and the
         * caller gets no signal.
         */
        fun storeEncryptedPassword(rawMasterPassword: String, rawDBPassword: ByteArray, preferenceService: AppPreferencesDataSource) {
            val cryptoUtils = CryptoUtils()
            val salt = cryptoUtils.generateLongSeed()
            val iv = cryptoUtils.generateSecretSeed()

            val masterPasswordDerived = cryptoUtils.deriveKey(rawMasterPassword.toCharArray(), salt)
            val encryptedDatabasePassword = encryptPassword(rawDBPassword, masterPasswordDerived, iv)

            if (encryptedDatabasePassword != null) {
                preferenceService.cryptoParametersMP = CryptoParametersMP(encryptedDatabasePassword, iv, salt)
            }
        }

        /**
         * keyBytes must be a valid AES key length (16, 24 or 32 bytes), otherwise init throws
         * InvalidKeyException and the result is null.
         */
        private fun runCipher(data: ByteArray, keyBytes: ByteArray, ivBytes: ByteArray, mode: Int): ByteArray? {
            val key = SecretKeySpec(keyBytes,"AES")
            val iv = IvParameterSpec(ivBytes)

            return try {
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(mode, key, iv)

                try {
                    cipher.doFinal(data)
                } catch (e: UnsupportedEncodingException) {
                    CrashlyticsLogger.getInstance().logException(e)
                    Log2.logException("CryptoHelper", e.message, e)
                    null
                }
            } catch (e: Exception) {
                // Every exception ends in null. handleException logs only the listed crypto
                // exception types, drops all others silently, and its Boolean result is not used.
                handleException(e)
                null
            }
        }

        private fun handleException(e: Exception): Boolean {
            if (e is NoSuchPaddingException
                || e is InvalidKeyException
                || e is InvalidAlgorithmParameterException
                || e is IllegalBlockSizeException
                || e is BadPaddingException) {

                CrashlyticsLogger.getInstance().logException(e)
                NordaRex.log("CryptoHelper: Exception in handleException(), e.message: ${e.message}")
                Log2.logException("CryptoHelper", e.message, e)
                return true
            }
            return false
        }

        /**
         * storeEncryptedPassword passes the derived key bytes as userPassphrase, not the raw
         * password text.
         */
        fun encryptPassword(databasePasswordRaw: ByteArray, userPassphrase: ByteArray, iv: ByteArray): ByteArray? {
            return runCipher(databasePasswordRaw, userPassphrase, iv, Cipher.ENCRYPT_MODE)
        }

        /**
         * On decrypt, a wrong key or IV, or altered ciphertext, fails the GCM tag check and yields
         * null.
         */
        fun decryptPassword(databasePasswordEncrypted: ByteArray, userPassphrase: ByteArray, iv: ByteArray): ByteArray? {
            return runCipher(databasePasswordEncrypted, userPassphrase, iv, Cipher.DECRYPT_MODE)
        }

        /**
         * Counts characters: "abcd" is rejected and "abcde" is accepted.
         */
        fun isPasswordLongEnough(password: CharSequence): Boolean {
            return password.length >= 5
        }

        /**
         * Uses equals, so two Strings with the same characters match.
         */
        fun passwordsMatch(password: CharSequence, repeatedPassword: CharSequence): Boolean {
            return repeatedPassword == password
        }
    }
}
