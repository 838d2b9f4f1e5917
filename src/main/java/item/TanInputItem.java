package item;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.view.FlickerView;

/**
 * The flicker code of a smart TAN challenge, shown at the stored size.
 */
public class TanInputItem implements ListItem {

    /**
     * Makes the zoom handler of a flicker item; the handler keeps the chosen size.
     */
    public interface OpticFactory {
        ZoomHandler<FlickerView> createZoomHandler(TanInputItem item);
    }

    private final SmartTanChallenge challenge;
    private float flickerSettings;
    private final ZoomHandler<FlickerView> zoomHandler;

    public TanInputItem(final SmartTanChallenge challenge, final float scale,
                        final OpticFactory opticFactory) {
        this.challenge = challenge;
        this.flickerSettings = scale;
        this.zoomHandler = opticFactory.createZoomHandler(this);
    }

    public SmartTanChallenge getFlickerCode() {
        return challenge;
    }

    /**
     * The scale factor the flicker view is drawn at.
     */
    public float getFlickerSettings() {
        return flickerSettings;
    }

    public void setFlickerSettings(final float scale) {
        this.flickerSettings = scale;
    }

    public ZoomHandler<FlickerView> getZoomHandler() {
        return zoomHandler;
    }
}
