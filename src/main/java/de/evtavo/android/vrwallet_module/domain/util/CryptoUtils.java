/*
 * Generates random byte arrays from a freshly created SHA1PRNG SecureRandom and derives a key from
 * a passcode and salt with PBKDF2 over HMAC-SHA1. The methods share no state, and each call builds
 * its own generator. Some methods declare NoSuchAlgorithmException, while the rest pass it on
 * unchecked through sneakyThrow.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class CryptoUtils {

    /**
     * Returns 16 random bytes, and callers must handle NoSuchAlgorithmException themselves.
     */
    public byte[] generateSalt() throws NoSuchAlgorithmException {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * Runs 22,000 PBKDF2 iterations and asks for 256 bits, so the returned array is 32 bytes long;
     * the same passcode and salt always give the same bytes.
     */
    public byte[] deriveKey(char[] passcode, byte[] salt) {
        int iterations = 22_000;
        int keyLength = 256;
        try {
            PBEKeySpec spec = new PBEKeySpec(passcode, salt, iterations, keyLength);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey key = keyFactory.generateSecret(spec);
            return key.getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                // sneakyThrow throws before it can return, so this throw is never reached and only
                // satisfies the compiler's return-path check.
                throw sneakyThrow(e);
        }
    }

    /**
     * Returns 64 random bytes with no checked exception in its signature.
     */
    public byte[] generateLongSeed() {
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            byte[] bytes = new byte[64];
            random.nextBytes(bytes);
            return bytes;
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }

    }

    /**
     * Same 16-byte generation as generateSalt.
     */
    public byte[] generateNonce() throws NoSuchAlgorithmException {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return bytes;
    }
    public byte[] generateIv() throws NoSuchAlgorithmException {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return bytes;
    }


    /**
     * Same 64-byte generation as generateLongSeed.
     */
    public byte[] generateSecretSeed() {
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            byte[] bytes = new byte[64];
            random.nextBytes(bytes);
            return bytes;
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }

    }

    public byte[] generateKeyMaterial() {
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            byte[] bytes = new byte[64];
            random.nextBytes(bytes);
            return bytes;
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }

    }

    // rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception propagates as it
        // is.
        throw (T) thrown;
    }
}
