/*
 * Tests DateUtil's month end, date parsing and today check against GregorianCalendar values in the
 * default time zone.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.Test;

public class DateUtilTest {

    @Test
    public void endOfMonthIsTheLastMillisecondOfTheMonth() {
        // Month 1 is February in GregorianCalendar, and 2024 is a leap year, so the end is 29
        // February at 23:59:59 plus 999 ms.
        Date end = DateUtil.endOfMonth(new GregorianCalendar(2024, 1, 10, 8, 0).getTime());
        assertEquals(new GregorianCalendar(2024, 1, 29, 23, 59, 59).getTimeInMillis() + 999, end.getTime());
        // Month 11 is December, whose end formats as 2024-12-31.
        assertEquals("2024-12-31",
                DateUtil.formatIsoDate(DateUtil.endOfMonth(new GregorianCalendar(2024, 11, 1).getTime())));
    }

    @Test
    public void parsesDatesAndPassesOnTheParseError() {
        // Month 4 is May, matching 06.05.2023 in the dd.MM.yyyy pattern.
        assertEquals(new GregorianCalendar(2023, 4, 6).getTime(), DateUtil.parseDate("06.05.2023", "dd.MM.yyyy"));
        try {
            DateUtil.parseDate("kein Datum", "dd.MM.yyyy");
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof ParseException);
        }
    }

    @Test
    public void todayIsOnlyTheSameCalendarDay() {
        assertTrue(DateUtil.isToday(new Date()));
        // One day ahead and a year back both fall on other calendar days.
        assertFalse(DateUtil.isToday(DateUtil.dateAfterDays(1)));
        assertFalse(DateUtil.isToday(DateUtil.dateAfterDays(-365)));
    }
}
