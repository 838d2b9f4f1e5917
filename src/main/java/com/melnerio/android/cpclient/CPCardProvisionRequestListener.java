package com.melnerio.android.cpclient;

/**
 * Receives the events and errors of a card provision request, on the main thread.
 */
public interface CPCardProvisionRequestListener {
    void onCardProvisionEvent(CPCardProvisionRequest.Event event, CPCardProvisionRequest request);

    void onCardProvisionError(CPError error, String message, CPCardProvisionRequest request);
}
