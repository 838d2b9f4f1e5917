/*
 * Steps a zoom factor by 0.1 within 0.5 to 2.0 and clamps at the bounds; for example, 1.95 zoomed
 * in gives 2.0.
 */
package imaging;

public class NarrowZoomLimiter {

    public boolean canZoomOut(float zoomFactor) {
        return zoomFactor > 0.5f;
    }

    public boolean canZoomIn(float zoomFactor) {
        return zoomFactor < 2.0f;
    }

    public float zoomOut(float zoomFactor) {
        float newZoomFactor = zoomFactor - 0.1f;
        if (newZoomFactor <= 0.5f) {
            return 0.5f;
        }
        return newZoomFactor;
    }

    public float zoomIn(float zoomFactor) {
        float newZoomFactor = zoomFactor + 0.1f;
        if (newZoomFactor >= 2.0f) {
            return 2.0f;
        }
        return newZoomFactor;
    }
}
