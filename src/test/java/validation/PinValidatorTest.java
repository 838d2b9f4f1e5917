/*
 * Checks that a PIN is valid only as exactly six digits.
 */
package validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PinValidatorTest {

    @Test
    public void acceptsOnlySixDigits() {
        assertFalse(PinValidator.isInvalidPin("012345"));
        // Includes non-ASCII digits, which also count as invalid.
        for (String pin : new String[]{"", "12345", "1234567", "12a456", "12 456", "١٢٣٤٥٦"}) {
            assertTrue(pin, PinValidator.isInvalidPin(pin));
        }
    }
}
