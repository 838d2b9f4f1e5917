/*
 * Round-trips CryptoHelper's AES and RSA encryption through the platform Cipher. Each helper is
 * built from the public half of a new 2048-bit RSA pair. Its Base64 output is decoded and
 * decrypted with the matching key, and the plaintext must come back unchanged. Both tests also
 * check that the helper returns null instead of throwing on bad input.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {

    private static KeyPair rsaKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * Passes only the modulus and public exponent, so the helper never holds the private key the
     * tests decrypt with.
     */
    private static CryptoHelper helper(KeyPair keys) {
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        return new CryptoHelper(new RSAPublicKeySpec(pub.getModulus(), pub.getPublicExponent()));
    }

    @Test
    public void aesEncryptionCanBeDecryptedWithKeyAndIv() throws Exception {
        CryptoUtils utils = new CryptoUtils();
        byte[] key = utils.deriveKey("geheim".toCharArray(), utils.generateSalt());
        byte[] iv = utils.generateIv();
        // The text contains umlauts, so the UTF-8 comparison below fails if either side uses
        // another charset.
        String encrypted = helper(rsaKeys()).encryptAes("Protokollzeile äöü", key, iv);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        assertEquals("Protokollzeile äöü", new String(plain, StandardCharsets.UTF_8));
        // A null key makes encryptAes return null.
        assertNull(helper(rsaKeys()).encryptAes("x", null, iv));
    }

    @Test
    public void rsaEncryptionCanBeDecryptedWithThePrivateKey() throws Exception {
        KeyPair keys = rsaKeys();
        CryptoHelper helper = helper(keys);
        // PKCS#1 padding with a 2048-bit key allows at most 256 - 11 = 245 bytes, so the 246-byte
        // array checked last is one byte too many and gets null.
        byte[] aesKey = new CryptoUtils().generateNonce();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] decrypted = cipher.doFinal(Base64.decode(helper.encryptRsa(aesKey), Base64.DEFAULT));
        assertEquals(FormatUtils.bytesToHex(aesKey), FormatUtils.bytesToHex(decrypted));
        // More than key size minus 11 bytes cannot be encrypted.
        assertNull(helper.encryptRsa(new byte[246]));
    }
}
