/*
 * Checks that a Gson built with SqlTypeSupport's three adapter factories writes java.sql Date,
 * Time and Timestamp values and reads them back equal. It also checks that JSON null passes
 * through as null and that text the adapters cannot parse throws JsonSyntaxException.
 */
package sqladapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import org.junit.Test;

/** JSON reading and writing of java.sql dates, times and timestamps through the adapter factories. */
public class SqlTypeSupportTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(SqlTypeSupport.dateAdapterFactory)
            .registerTypeAdapterFactory(SqlTypeSupport.timeAdapterFactory)
            .registerTypeAdapterFactory(SqlTypeSupport.timestampAdapterFactory)
            .create();

    @Test
    public void sqlValuesSurviveTheRoundTrip() {
        // The test expects SQL_TYPES_AVAILABLE to be true on this JVM, where java.sql is present.
        assertTrue(SqlTypeSupport.SQL_TYPES_AVAILABLE);
        Date date = Date.valueOf("2026-12-17");
        Time time = Time.valueOf("13:45:30");
        Timestamp timestamp = Timestamp.valueOf("2026-12-17 13:45:30");
        assertEquals(date, gson.fromJson(gson.toJson(date), Date.class));
        assertEquals(time, gson.fromJson(gson.toJson(time), Time.class));
        assertEquals(timestamp, gson.fromJson(gson.toJson(timestamp), Timestamp.class));
        // Null works on both sides: JSON null reads as a null Date, and a null Time writes as the
        // literal null.
        assertNull(gson.fromJson("null", Date.class));
        assertEquals("null", gson.toJson(null, Time.class));
    }

    @Test
    public void unreadableTextIsASyntaxError() {
        // Text in another format, such as day.month.year or a time with a word, is rejected with
        // JsonSyntaxException rather than read as null or a default value.
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"17.12.2026\"", Date.class));
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"25 Uhr\"", Time.class));
    }
}
