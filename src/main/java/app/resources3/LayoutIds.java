package app.resources3;

/**
 * Fixed resource id; it must match the compiled resource table, or lookups find the wrong layout
 * or none.
 */
public final class LayoutIds {
    public static final int LAYOUT_MAIN = 2130969010;
}
