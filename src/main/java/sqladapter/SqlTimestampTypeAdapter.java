/*
 * Gson adapter for java.sql.Timestamp that hands all JSON handling to the adapter the same Gson
 * instance uses for java.util.Date. Reading turns the delegate's Date into a Timestamp with the
 * same millisecond value. Writing passes the Timestamp directly to the delegate, because Timestamp
 * is a java.util.Date subclass.
 */
package sqladapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Timestamp;
import java.util.Date;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;

class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == Timestamp.class) {
                // The delegate is looked up when the factory runs, so any Date adapter registered
                // on that Gson instance also shapes timestamps.
                return (TypeAdapter<T>) new SqlTimestampTypeAdapter(gson.getAdapter(Date.class));
            }
            return null;
        }
    };
    private final TypeAdapter<Date> dateAdapter;

    private SqlTimestampTypeAdapter(TypeAdapter<Date> dateAdapter2) {
        this.dateAdapter = dateAdapter2;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = this.dateAdapter.read(in);
        // JSON null comes back from the delegate as null and stays null here.
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        this.dateAdapter.write(out, value);
    }
}
