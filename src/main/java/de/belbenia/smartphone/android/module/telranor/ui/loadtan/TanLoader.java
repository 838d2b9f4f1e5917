/*
 * Chooses one of two reservation requests for a TAN, runs it, and routes the outcome to a
 * LoadTanView. startTanLoad asks the manager whether mTAN is enabled for the auth mode. If it is,
 * requestData runs and success opens code input. Otherwise requestDataAlternate runs and success
 * opens the TAN input screen with the send button text. Both paths pass the error JSON to
 * showError and ignore the numeric error code.
 */
package de.belbenia.smartphone.android.module.telranor.ui.loadtan;

import android.content.Context;

import app.tan2.Session;
import app.telranor.TelraNorManager;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

public class TanLoader {

    private TelraNorManager tanService;
    private final LoadTanView view;

    public TanLoader(Context context, LoadTanView view, Session session) {
        this.view = view;
        // Each loader gets its own manager, bound to the session its caller supplies.
        this.tanService = new TelraNorManager(context, session);
    }

    private void loadTanOnline(final String userName, final String authMode, final String gvCode) {
        tanService.requestData(authMode, gvCode, new TelraNorManager.TanCallback<ReservationResponse>() {

            @Override
            public void onError(String json, int errorCode) {
                view.showError(json);
            }

            @Override
            public void onResult(ReservationResponse result) {
                view.openCodeInput(userName, authMode, gvCode, result);
            }
        });
    }

    private void loadTanWithButton(final String userName, final String authMode, final String gvCode, final String sendButtonText) {
        tanService.requestDataAlternate(authMode, gvCode, new TelraNorManager.TanCallback<ReservationResponse>() {

            @Override
            public void onError(String json, int errorCode) {
                view.showError(json);
            }

            @Override
            public void onResult(ReservationResponse result) {
                view.openTelraNor(userName, authMode, gvCode, sendButtonText, result);
            }
        });
    }

    public void startTanLoad(String userName, String authMode, String gvCode, String sendButtonText) {
        // The choice depends only on authMode; sendButtonText is used only on the else path.
        if (tanService.isMtanEnabledFor(authMode)) {
            loadTanOnline(userName, authMode, gvCode);
        } else {
            loadTanWithButton(userName, authMode, gvCode, sendButtonText);
        }
    }

}
