/*
 * Holds a single int identifier constant, assigned once in the static initializer.
 */
package resources;

public final class StringRes {
    public static final int stringId;

    static {
        stringId = 2132017904;
    }
}
