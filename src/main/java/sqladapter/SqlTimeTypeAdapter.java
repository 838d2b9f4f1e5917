/*
 * Gson adapter that converts java.sql.Time to and from JSON strings in the 12-hour pattern
 * hh:mm:ss a, mapping JSON null to Java null in both directions. FACTORY creates an adapter only
 * when the requested raw type is exactly java.sql.Time. For any other type it returns null, so
 * Gson goes on to other factories.
 */
package sqladapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;

final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == Time.class) {
                return (TypeAdapter<T>) new SqlTimeTypeAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so read and write lock on this adapter around each use;
     * the AM/PM marker follows the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            synchronized (this) {
                // The pattern has no date fields, so the parsed value is that time of day on the
                // formatter's base day in the default time zone.
                return new Time(this.format.parse(s).getTime());
            }
        } catch (ParseException e) {
            // A parse failure becomes a JsonSyntaxException that carries the rejected text and the
            // reader's JSON path.
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String s;
        synchronized (this) {
            s = this.format.format(value);
        }
        out.value(s);
    }
}
