package imaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;

import org.junit.Test;

/**
 * Turning the bank's flicker code (HHD 1.4 and the legacy format) into the bytes the flicker view
 * blinks. Expected bytes are worked out by hand from the HHD 1.4 rules: LC, LS with control byte,
 * BCD start code, LDE + data element, then Luhn check digit (high nibble) and nibble XOR (low).
 */
public class FlickerCodecTest {

    private static SmartTanChallenge challenge(String code, String version) {
        return new Gson().fromJson("{\"flickerChallenge\":\"" + code + "\""
                + (version == null ? "" : ",\"zkaVersion\":\"" + version + "\"") + "}", SmartTanChallenge.class);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void encodesAnHhd14Challenge() {
        // Length 017, LS 0x87 (+ control byte 01), start code 1234567, DE1 "1234".
        assertArrayEquals(bytes(0x00, 0xFF, 0x0A, 0x84, 0x01, 0x12, 0x34, 0x56, 0x7F, 0x02, 0x12, 0x34, 0x8E),
                FlickerCodec.encodeChallenge(challenge("01787011234567041234", "1.4")));
    }

    @Test
    public void encodesTextDataElementsWithTheCharsetFlag() {
        // DE1 "A\u00c4" is not numeric: LDE 0x40 | 2, the umlaut becomes '['. Luhn over
        // 12 34 56 7F 01 41 5B = 36 + (4+2) + (5+2+2) = 51 -> 9; XOR of all nibbles = 0x5.
        assertArrayEquals(bytes(0x00, 0xFF, 0x0A, 0x84, 0x01, 0x12, 0x34, 0x56, 0x7F, 0x42, 0x41, 0x5B, 0x95),
                FlickerCodec.encodeChallenge(challenge("0158701123456702A\u00c4", "1.4")));
    }

    @Test
    public void rejectsAChallengeWhoseLengthDoesNotMatch() {
        assertNull(FlickerCodec.encodeChallenge(challenge("0188701123456704123", "1.4")));
    }

    @Test
    public void copiesLegacyChallengesNibbleSwapped() {
        assertArrayEquals(bytes(1, 0, 2, 1), FlickerCodec.encodeChallenge(challenge("0112", null)));
    }
}
