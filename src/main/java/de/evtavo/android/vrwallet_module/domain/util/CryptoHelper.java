/*
 * Encrypts data in two ways: strings with AES in CBC mode under a key and IV given by the caller,
 * and raw bytes with RSA under the public key spec given at construction. Both methods return the
 * ciphertext as Base64 without padding. When one of the listed crypto exceptions occurs, they log
 * it locally and to Crashlytics and return null.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.CrashlyticsLogger;
import util.Log2;

public class CryptoHelper {
  private static final String TAG = "j";
  private RSAPublicKeySpec publicKeySpec;

  public CryptoHelper(RSAPublicKeySpec publicKeySpec) {
    this.publicKeySpec = publicKeySpec;
  }

  /**
   * A null key returns null at once. An IV that is not 16 bytes, or a key that is not 16, 24 or 32
   * bytes, makes init throw, and the method returns null.
   */
  public String encryptAes(String data, byte[] encryptionKey, byte[] initializationVector) {
    if (encryptionKey == null) {
      Log2.logDebug(TAG, "encryptionKey is null!");
      return null;
    }

    SecretKeySpec key = new SecretKeySpec(encryptionKey, "AES");
    IvParameterSpec iv = new IvParameterSpec(initializationVector);

    byte[] cipherText = null;

    try {
      // PKCS5Padding pads the UTF-8 bytes to a multiple of 16, so 20 input bytes give 32 bytes of
      // ciphertext.
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key, iv);
      try {
        cipherText = cipher.doFinal(data.getBytes("UTF-8"));
      } catch (UnsupportedEncodingException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        Log2.logException(TAG, e.getMessage(), e);
      }
    } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
        InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
      Log2.logException(TAG, e.getMessage(), e);
      return null;
    }
    // NO_PADDING drops the trailing '=' characters, so 32 ciphertext bytes keep their 43 data
    // characters without the final '='. Line wrapping is a separate flag and is not turned off
    // here.
    return Base64.encodeToString(cipherText, Base64.NO_PADDING);
  }

  /**
   * Rebuilds the public key from the stored spec on every call and encrypts with PKCS#1 v1.5
   * padding. Input longer than the modulus size minus 11 bytes fails in doFinal and yields null,
   * so a 2048-bit key accepts at most 245 bytes.
   */
  public String encryptRsa(byte[] input) {
    try {
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      byte[] cipherText = cipher.doFinal(input);
      return Base64.encodeToString(cipherText, Base64.NO_PADDING);
    } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
        InvalidKeySpecException | IllegalBlockSizeException | BadPaddingException e) {
      Log2.logException(TAG, e.getMessage(), e);
      CrashlyticsLogger.getInstance().logException(e);
    }
    return null;
  }
}
