package resources;

/**
 * Pixel arithmetic for views that size themselves from display metrics.
 */
public final class Dimensions {
    private Dimensions() {}

    /** Rounds a pixel value to the nearest whole pixel, as padding and sizes take whole pixels. */
    public static float adjust(float px) {
        return Math.round(px);
    }
}
