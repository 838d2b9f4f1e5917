package item;

import android.widget.ZoomControls;

/**
 * Zooms the view of a list item one step and updates the zoom buttons to the new limits.
 */
public interface ZoomHandler<V> {
    void zoomIn(V view, ZoomControls zoomControls);

    void zoomOut(V view, ZoomControls zoomControls);
}
