/*
 * Callbacks the TAN loader uses to report back: one open method per loading path on success, or
 * showError with the error text.
 */
package de.belbenia.smartphone.android.module.telranor.ui.loadtan;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

interface LoadTanView {
    void openCodeInput(String userName, String authMode, String gvCode, ReservationResponse reservation);

    void openTelraNor(String userName, String authMode, String gvCode, String sendButtonText, ReservationResponse reservation);

    void showError(String reasonJsonStr);
}
