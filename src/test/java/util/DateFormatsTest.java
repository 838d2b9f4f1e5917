/*
 * Checks the German number grouping switch, the dd.MM.yyyy HH:mm:ss output, the yyyy-MM-dd input
 * and how null is handled.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.text.ParseException;
import java.util.GregorianCalendar;
import org.junit.Test;

public class DateFormatsTest {

    @Test
    public void formatsAmountsWithGermanSeparators() {
        // With grouping on, thousands take dots and decimals a comma; with it off, only the comma
        // remains.
        assertEquals("1.234.567,50", DateFormats.createDecimalFormat("#,###,##0.00", true).format(1234567.5));
        assertEquals("1234567,50", DateFormats.createDecimalFormat("#,###,##0.00", false).format(1234567.5));
    }

    @Test
    public void formatsAndParsesDates() throws Exception {
        // GregorianCalendar counts months from zero, so 1 is February.
        assertEquals("03.02.2021 14:05:09",
                DateFormats.formatDateTime(new GregorianCalendar(2021, 1, 3, 14, 5, 9).getTime()));
        assertNull(DateFormats.formatDateTime(null));
        assertEquals(new GregorianCalendar(2021, 1, 3).getTime(), DateFormats.parseDate("2021-02-03"));
        assertNull(DateFormats.parseDate(null));
        // The dotted display form is not accepted as input.
        assertThrows(ParseException.class, () -> DateFormats.parseDate("03.02.2021"));
    }
}
