/*
 * Immutable value pairing a field name with annotation instances, each stored under its annotation
 * type. Descriptors come from of, with no properties, or from a Builder whose addProperty calls
 * collect annotations before build takes a snapshot. equals and hashCode cover both the name and
 * the property map, so equal names with different annotations are not equal.
 */
package descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {
        return name;
    }

    /**
     * Looks up the exact annotation type and returns null if none was added; the unchecked cast
     * holds because addProperty keys each annotation by its own annotationType.
     */
    public <T extends Annotation> T getProperty(Class<T> cls) {
        return (T) properties.get(cls);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor) obj;
        return name.equals(other.name) && properties.equals(other.properties);
    }

    @Override
    public int hashCode() {
        return (name.hashCode() * 31) + properties.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + '}';
    }

    public static final class Builder {
        private final String name;
        private Map<Class<?>, Object> properties = null;

        Builder(String name2) {
            name = name2;
        }

        public FieldDescriptor build() {
            // Copies the builder's map, so later addProperty calls on this builder leave built
            // descriptors unchanged; with no property added, the empty map is used.
            return new FieldDescriptor(name, properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(properties)));
        }

        public <T extends Annotation> Builder addProperty(T annotation) {
            if (properties == null) {
                properties = new HashMap();
            }
            // A second annotation of the same type replaces the first.
            properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }
}
