package app.resources;

/**
 * Holds a single dimension resource identifier as a compile-time integer constant.
 */
public final class DimenResIds {
	public static final int resourceId = 2131165998;
}
