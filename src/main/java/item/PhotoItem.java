package item;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;

import imaging.EncodedImageScaler;

/**
 * The photo of a smart TAN challenge, shown at the stored scale.
 */
public class PhotoItem implements ListItem {

    /**
     * Makes the zoom handler of a photo item; the handler keeps the chosen scale.
     */
    public interface PhotoFactory {
        ZoomHandler<EncodedImageScaler> createZoomHandler(PhotoItem item);
    }

    private final SmartTanChallenge challenge;
    private float scale;
    private final ZoomHandler<EncodedImageScaler> zoomHandler;

    public PhotoItem(final SmartTanChallenge challenge, final float scale,
                     final PhotoFactory photoFactory) {
        this.challenge = challenge;
        this.scale = scale;
        this.zoomHandler = photoFactory.createZoomHandler(this);
    }

    public SmartTanChallenge getChallenge() {
        return challenge;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(final float scale) {
        this.scale = scale;
    }

    public ZoomHandler<EncodedImageScaler> getZoomHandler() {
        return zoomHandler;
    }
}
