package app.resources;

/**
 * Holds four resource identifiers as compile-time integer constants, listed in ascending order.
 */
public final class ResourceIds {
	public static final int firstId = 2130969522;
	public static final int secondId = 2130969638;
	public static final int thirdId = 2130969917;
	public static final int fourthId = 2130969919;
}
