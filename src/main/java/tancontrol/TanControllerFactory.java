package tancontrol;

import android.content.Context;

import app.telranor.TelraNorManager;

import de.evtavo.android.vrwallet_module.data.model.AuthMode;

/**
 * Picks the controller for a TAN method: smart TAN (flicker code, photo, manual entry) or a
 * TAN that arrives by text, SMS or another app.
 */
public final class TanControllerFactory {

    private TanControllerFactory() {
    }

    public static TanController create(final Context context, final TelraNorManager tanManager,
                                       final String userName, final String authMode) {
        final AuthMode mode = AuthMode.getAuthMode(authMode);
        final int authInfo = Integer.parseInt(
                (mode == null ? AuthMode.UNKNOWN : mode).getMethodId());
        if (mode == AuthMode.SMART_TAN_PLUS) {
            return new SmartTanController(context, tanManager, authInfo);
        }
        return new TextTanController(context, userName, authInfo, tanManager.isSecureGo(authMode));
    }
}
