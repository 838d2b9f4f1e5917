package app.resources3;

/**
 * Fixed resource ids; each must match the compiled resource table, or lookups find the wrong
 * drawable or none.
 */
public final class DrawableIds {
    public static final int DRAWABLE_BACKGROUND = 2131165986;
    public static final int DRAWABLE_ICON = 2131165974;
    public static final int DRAWABLE_LOGO = 2131165975;
}
