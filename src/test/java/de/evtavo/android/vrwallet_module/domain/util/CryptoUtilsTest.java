/*
 * Checks CryptoUtils without Android. Key derivation must match a fixed hex value for a known
 * passcode and salt, and each random generator must give its set size and differ between calls.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import org.junit.Test;

public class CryptoUtilsTest {

    @Test
    public void derivesTheSameKeyFromPasscodeAndSaltAsEarlierVersions() {
        // Salt bytes 0 to 15 make the input fixed, so the expected key can be a constant.
        byte[] salt = new byte[16];
        for (int i = 0; i < salt.length; i++) {
            salt[i] = (byte) i;
        }
        // PBKDF2-HMAC-SHA1, 22000 iterations, 32 bytes: keys stored by installed apps depend on it.
        assertEquals("2E61F6BC7784BC717AEF74630C9CE3463BE14E3FB960D0AFF1C3ED62A3ECA5FB",
                FormatUtils.bytesToHex(new CryptoUtils().deriveKey("123456".toCharArray(), salt)));
    }

    @Test
    public void randomValuesHaveTheirSizesAndDiffer() throws Exception {
        CryptoUtils utils = new CryptoUtils();
        assertEquals(16, utils.generateSalt().length);
        assertEquals(16, utils.generateIv().length);
        assertEquals(64, utils.generateSecretSeed().length);
        assertEquals(64, utils.generateKeyMaterial().length);
        // Two random 16-byte salts match only by chance, so inequality shows the generator does
        // not return a constant.
        assertFalse(Arrays.equals(utils.generateSalt(), utils.generateSalt()));
        assertFalse(Arrays.equals(utils.generateLongSeed(), utils.generateLongSeed()));
    }
}
