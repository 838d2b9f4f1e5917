/*
 * Checks how FormatUtils formats German text for users, covering prices, currency amounts, dates
 * and card expiry. It also checks the byte and hex conversions and the parsing of stored string
 * lists. Robolectric supplies the Android text and date APIs and the clock that decides "today".
 */
package de.evtavo.android.vrwallet_module.domain.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    /**
     * Replaces the no-break and narrow no-break spaces that number formatting can put before the
     * euro sign, so asserts can use a plain space.
     */
    private static String plain(String s) {
        return s.replace('\u00a0', ' ').replace('\u202f', ' ');
    }

    @Test
    public void showsCardPricesInEuroAndZeroAsFree() {
        assertEquals("12,50 €", plain(FormatUtils.formatPrice("12,50")));
        // Null, empty, the literal text null and a zero amount all show as free.
        for (String free : new String[]{null, "", "null", "0,00"}) {
            assertEquals("Kostenlos", FormatUtils.formatPrice(free));
        }
    }

    @Test
    public void formatsAmountsInTheCurrencysOwnLocale() {
        // The comma input 1234,5 is read as 1234.5 and shown in the US dollar format.
        assertEquals("$1,234.50", FormatUtils.formatCurrency("1234,5", "USD"));
        // No code: the device's own currency format.
        assertEquals(NumberFormat.getCurrencyInstance().format(5.0), FormatUtils.formatCurrency("5", null));
    }

    @Test
    public void showsTodayAsHeuteAndOtherDaysAsDate() {
        // Robolectric's clock decides what "today" is for android.text.format.DateUtils.
        assertEquals("Heute", FormatUtils.formatDate(new Date(ShadowSystem.currentTimeMillis())));
        // Month 1 is February, and 3 February 2021 is not today under the test clock, so it prints
        // as a date.
        assertEquals("03.02.2021", FormatUtils.formatDate(new GregorianCalendar(2021, 1, 3).getTime()));
        assertEquals("03.02.2021 14:05",
                FormatUtils.formatDateTime(new GregorianCalendar(2021, 1, 3, 14, 5).getTime()));
    }

    @Test
    public void showsCardExpiryAsMonthSlashYear() {
        assertEquals("12/2025", FormatUtils.formatShortDate("31.12.2025", true));
        assertEquals("", FormatUtils.formatShortDate(null, true));
        // A value whose day and month parts are the text null gives an empty string, as a null
        // input does.
        assertEquals("", FormatUtils.formatShortDate("null.null", true));
    }

    @Test
    public void convertsBetweenBytesAndHex() {
        byte[] bytes = {0x0A, (byte) 0xFF, 0x00};
        assertEquals("0AFF00", FormatUtils.bytesToHex(bytes));
        // Parsing accepts mixed case, while bytesToHex writes upper case and byteToHex lower case.
        assertArrayEquals(bytes, FormatUtils.hexToBytes("0aFf00"));
        assertEquals("ff", FormatUtils.byteToHex((byte) -1));
        // Three digits cannot form whole bytes, so the odd length is refused.
        assertThrows(IllegalArgumentException.class, () -> FormatUtils.hexToBytes("ABC"));
    }

    @Test
    public void readsStoredStringListsFromJsonAndFromTheOldFormat() throws Exception {
        assertEquals(Arrays.asList("a", "b"), FormatUtils.parseStringList("[\"a\",\"b\"]"));

        // Builds the older format: writeUTF puts a two-byte length before each string. ISO-8859-1
        // maps every byte to one char, so the bytes survive the String round trip.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("card1");
        out.writeUTF("card2");
        String old = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        assertEquals(Arrays.asList("card1", "card2"), FormatUtils.parseStringList(old));
    }
}
