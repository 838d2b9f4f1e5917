/*
 * Builds a map from remote model class to its serializer out of a set of entries given at
 * construction; each Entry only pairs a class with a serializer value.
 */
package app.remote;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import y5.b_2;

public class ModelRegistry {
    private final Map entries = new HashMap();

    public static class Entry {
        private final Class modelClass;
        private final b_2 serializer;

        public <RemoteT extends RemoteModel> Entry(Class<RemoteT> cls, b_2<Object> serializer) {
            this.modelClass = cls;
            this.serializer = serializer;
        }

        final b_2 getSerializer() {
            return this.serializer;
        }

        final Class getModelClass() {
            return this.modelClass;
        }
    }

    public ModelRegistry(Set<Entry> set) {
        for (Entry entry : set) {
            // If two entries share a class, the later one in the set's iteration order overwrites
            // the earlier.
            this.entries.put(entry.getModelClass(), entry.getSerializer());
        }
    }
}
