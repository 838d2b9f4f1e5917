/*
 * Holds a single int identifier constant, assigned once in the static initializer.
 */
package resources;

public final class LayoutRes {
    public static final int layoutId;

    static {
        layoutId = 2131558482;
    }
}
