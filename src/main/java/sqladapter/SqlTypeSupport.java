/*
 * Checks once, at class initialization, whether java.sql classes load, and fills the public static
 * fields from the result. If they load, the fields hold the three SQL adapter factories and two
 * DateType instances that rebuild java.sql.Date and Timestamp from a java.util.Date's millisecond
 * value. Otherwise every field except the flag is null, so callers must test SQL_TYPES_AVAILABLE
 * before using any of them.
 */
package sqladapter;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlTypeSupport {
    public static final boolean SQL_TYPES_AVAILABLE;
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlDateBuilder;
    public static TypeAdapterFactory dateAdapterFactory;
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlTimestampBuilder;
    public static TypeAdapterFactory timeAdapterFactory;
    public static TypeAdapterFactory timestampAdapterFactory;

    static {
        boolean z = false;
        try {
            // Looking the class up by name lets a missing class show up as a caught
            // ClassNotFoundException, which leaves the flag false.
            Class.forName("java.sql.Date");
            z = true;
        } catch (ClassNotFoundException e) {
            // java.sql is not available on this platform
        }
        SQL_TYPES_AVAILABLE = z;
        if (SQL_TYPES_AVAILABLE) {
            sqlDateBuilder = new DefaultDateTypeAdapter.DateType<Date>(Date.class) {
                @Override
                protected Date deserialize(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            sqlTimestampBuilder = new DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override
                protected Timestamp deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            dateAdapterFactory = SqlDateTypeAdapter.FACTORY;
            timeAdapterFactory = SqlTimeTypeAdapter.FACTORY;
            timestampAdapterFactory = SqlTimestampTypeAdapter.FACTORY;
        } else {
            dateAdapterFactory = null;
            timeAdapterFactory = null;
            sqlDateBuilder = null;
            sqlTimestampBuilder = null;
            timestampAdapterFactory = null;
        }
    }
}
