package imaging;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;

/**
 * Codec for Flicker data
 */
public final class FlickerCodec {

    private static boolean zkaMode;

    /**
     * Claculates modulo 10 checksum of a value
     *
     * @param value single input byte
     * @param check initial checksum
     * @return resulting checksum
     */
    private static int accumulateCheck(int value, int check) {
        // Adds the high nibble plus the digit sum of twice the low nibble. Example: 0x37 adds 3 +
        // (1 + 4) = 8.
        int lo = value & 0x0F;
        int hi = (value & ~0x0F) >> 4;
        lo *= 2;
        return check + hi + lo / 10 + lo % 10;
    }

    /**
     * append one FC encoded data segment to output string
     *
     * @param digits digits values
     * @param V14    zka v1.4 flag
     * @param check  initial check value
     * @param isData true for data segment count for checksum
     * @param out    output string buffer
     * @return result check value
     */
    private static int appendSegment(String digits, boolean V14, int check, boolean isData, StringBuilder out) {
        int len = digits.length();
        if (len == 0) {
            return check;
        }
        StringBuilder res = new StringBuilder();
        int meta = 0;
        if (isNonNumeric(digits)) {
            check = appendCharset(digits, check, res);
            // Flag bit for a non-numeric segment; the encoded length is ORed into the low bits
            // below it.
            meta |= V14 ? 0x40 : 0x10;
        } else {
            check = appendNumericPairs(digits, check, res);
        }
        meta |= res.length();
        // Under 1.4 the data segment also carries a control byte of 1, and that byte is counted in
        // the checksum.
        if (isData && V14) {
            out.append((char) (meta | 0x80));
            out.append((char) 1);
            out.append(res);
            check = accumulateCheck(1, check);
        } else {
            out.append((char) meta);
            out.append(res);
        }
        return check;
    }

    /**
     * converts digit string to bytes. Two digits are stored in a byte. A byte does not have parity bits.
     *
     * @param digits input string with digits
     * @param check  initial check value
     * @param out    ouput string buffer
     * @return result check value
     */
    private static int appendNumericPairs(String digits, int check, StringBuilder out) {
        int len = digits.length();
        if (len == 0) return check;
        for (int i = 0; i < len; i += 2) {
            int now = (digits.charAt(i) & 0x0F) << 4;
            // An odd digit count pads the last low nibble with 0xF: "123" gives 0x12, 0x3F.
            int next = (i == len - 1) ? 0xFF : digits.charAt(i + 1);
            int newDigit = (now + (next & 0x0F));
            check = accumulateCheck(newDigit, check);
            out.append((char) newDigit);
        }
        return check;
    }

    /**
     * encodes byte string. Each byte is encoded as-is into a char. Parity bits will be zero. Special characters according to FC spec
     *
     * @param val   input string
     * @param check initial check value
     * @param out   output string buffer
     * @return result check value
     */
    private static int appendCharset(String val, int check, StringBuilder out) {
        int len = val.length();
        if (len == 0) return check;
        for (int i = 0; i < len; ++i) {
            char curChar = val.charAt(i);
            // Certain non-ASCII characters become ASCII punctuation before they are checksummed
            // and written; all other chars pass unchanged.
            switch (curChar) {
                case '€':
                    curChar = '$';
                    break;
                case 0x00A3:
                    curChar = '^';
                    break;
                case 0xC4:
                    curChar = '[';
                    break;
                case 0xD6:
                    curChar = '\\';
                    break;
                case 0xDC:
                    curChar = ']';
                    break;
                case 0xDF:
                    curChar = '~';
                    break;
                case 0xE4:
                    curChar = '{';
                    break;
                case 0xF6:
                    curChar = '|';
                    break;
                case 0xFC:
                    curChar = '}';
                    break;
            }
            check = accumulateCheck(curChar, check);
            out.append((char) curChar);
        }
        return check;
    }

    /**
     * Encodes a flicker challenge into its byte sequence
     *
     * @param input Input FC data
     * @return encoded challenge payload, or null if the declared length does not match
     */
    public static byte[] encodeChallenge(SmartTanChallenge input) {
        String fcData = input.getFlickerChallenge();
        String version = input.getZkaVersion();
        byte[] result = null;

        // Without a version, the first two hex chars give a count n, then (n + 1) * 2 chars are
        // copied as single nibbles with each pair swapped. Example: "05..." reads 12 chars, so
        // fcData must be at least that long.
        if (version == null) {
            zkaMode = false;
            int len = Integer.parseInt(fcData.substring(0, 2), 16);
            len = (1 + len) * 2;

            result = new byte[len];
            for (int i = 0; i < len; i += 2) {
                result[i] = (byte) Character.digit(fcData.charAt(i + 1), 16);
                result[i + 1] = (byte) Character.digit(fcData.charAt(i), 16);
            }
        } else {
            zkaMode = true;

            boolean V14 = "1.4".equals(version);
            int hdrLen = V14 ? 3 : 2;
            int totalLen = fcData.length();
            // Decimal total length: 3 digits for 1.4, 2 otherwise. If it doesn't match the real
            // length, the method returns null.
            int dataLen = Integer.parseInt(fcData.substring(0, hdrLen));
            if (dataLen + hdrLen != totalLen) return null;
            int fcStart = hdrLen;    // account for 2-3 digits of len and 2-4 digits of byte len

            int len = Integer.parseInt(fcData.substring(fcStart, fcStart += 2), V14 ? 16 : 10);
            // A set high bit means the length is in the low 7 bits and a two-char control byte
            // follows, which is skipped. Example: "87" under 1.4 gives length 7.
            if ((len & 0x80) != 0) {
                len &= 0x7F;
                fcStart += 2;
            }
            StringBuilder fcEncoded = new StringBuilder();
            int check = 0;
            check = appendSegment(fcData.substring(fcStart, fcStart += len), V14, check, true, fcEncoded);
            StringBuilder temp = new StringBuilder();
            // Three optional segments follow. When fewer than two chars remain, readLengthPrefixed
            // returns its position unchanged and the empty segment adds nothing.
            for (int i = 0; i <= 2; ++i) {
                // get segment 1-3
                fcStart = readLengthPrefixed(fcData, fcStart, totalLen, temp);
                check = appendSegment(temp.toString(), V14, check, false, fcEncoded);
                temp.setLength(0);
            }
            int bodyLen = fcEncoded.length();
            int fullLen = bodyLen + 1;    // length data plus cs byte
            // Layout: [0] stays 0, [1] is 0xFF, [2] is fullLen, the body starts at [3], and the
            // last byte sits at fullLen + 2.
            result = new byte[3 + fullLen];
            result[1] = (byte) 0xFF;
            result[2] = (byte) (fullLen);
            // The check digit rounds the sum up to a multiple of 10: check 23 gives 7, check 30
            // gives 0.
            int cs = (10 - (check % 10));
            if (cs == 10) cs = 0;

            int lrc = 0;
            // XOR of all nibbles of the length byte and the body. It fills the low nibble of the
            // last byte, and the check digit fills the high nibble.
            lrc = ((fullLen & 0x0F) ^ ((fullLen & 0xF0) >> 4));
            for (int i = 0, n = 3; i < bodyLen; i++, n++) {
                int b = fcEncoded.charAt(i);
                result[n] = (byte) b;
                int curLrc = ((b & 0x0F) ^ ((b & 0xF0) >> 4));
                lrc ^= curLrc;
            }
            result[fullLen + 2] = (byte) ((cs << 4) + lrc);
        }
        return result;
    }

    // read a segment prefixed with its two-digit length
    private static int readLengthPrefixed(String fcData, int from, int max, StringBuilder out) {
        int len, to;
        if (from + 2 > max) return from;
        len = Integer.parseInt(fcData.substring(from, to = (from + 2)));
        out.append(fcData.substring(to, to + len));
        return to + len;
    }

    // check if provided an input string is non numeric
    private static boolean isNonNumeric(String val) {
        int length = val.length();
        for (int i = 0; i < length; ++i) {
            if (val.charAt(i) < '0' || val.charAt(i) > '9') return true; // is not digit
        }
        return false;
    }

}
