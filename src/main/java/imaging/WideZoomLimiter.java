/*
 * Steps a zoom factor by 0.05 within 0.5 to 6.0 and clamps at the bounds; for example, 0.52 zoomed
 * out gives 0.5.
 */
package imaging;

public class WideZoomLimiter {

    public boolean canZoomOut(float zoomFactor) {
        return zoomFactor > 0.5f;
    }

    public boolean canZoomIn(float zoomFactor) {
        return zoomFactor < 6.0f;
    }

    public float zoomOut(float zoomFactor) {
        float newZoomFactor = zoomFactor - 0.05f;
        if (newZoomFactor <= 0.5f) {
            return 0.5f;
        }
        return newZoomFactor;
    }

    public float zoomIn(float zoomFactor) {
        float newZoomFactor = zoomFactor + 0.05f;
        if (newZoomFactor >= 6.0f) {
            return 6.0f;
        }
        return newZoomFactor;
    }
}
