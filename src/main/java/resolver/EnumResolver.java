package resolver;

/**
 * Turns a raw value of a response (K) into the enum constant (E) it stands for.
 */
public interface EnumResolver<K, E extends Enum<E>> {

    /**
     * Returns null for a value that no constant stands for.
     */
    E resolve(K value);
}
