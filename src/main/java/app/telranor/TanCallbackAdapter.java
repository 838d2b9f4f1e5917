/*
 * Sends an order-number request through CASLoginPresenter and serves as the presenter's callback
 * for it: execute passes this adapter to send, and the presenter's onResult or onError call is
 * relayed to the stored TanCallback.
 */
package app.telranor;

import app.errors.ErrorMessageResolver;
import app.results.ServiceResult;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.TanRequest;
import app.tanservice.CASLoginPresenter;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.OrderNumberResponse;

/**
 * Bridges the presenter's callback to TelraNorManager.TanCallback, turning a failed ServiceResult
 * into a message plus status code.
 */
class TanCallbackAdapter implements CASLoginPresenter.Callback<OrderNumberResponse> {
    private final ErrorMessageResolver messages;
    private final TelraNorManager.TanCallback<OrderNumberResponse> callback;
    
    /**
     * TelraNorManager.requestOrderNumber makes one adapter per request, so each adapter keeps its
     * own target callback.
     */
    TanCallbackAdapter(final ErrorMessageResolver messages, final TelraNorManager.TanCallback<OrderNumberResponse> callback) {
        this.messages = messages;
        this.callback = callback;
    }
    
    @Override 
    public void onResult(final OrderNumberResponse value) {
        callback.onResult(value);
    }
    
    @Override 
    public void onError(final ServiceResult result) {
        // The result must carry a response, because its status code is read for the second
        // argument; the resolver gets a German fallback text along with the failed result.
        callback.onError(messages.getErrorMessage(result, "Die Daten stehen aktuell leider nicht zur Verf\u00fcgung."), result.getResponse().getStatusCode());
    }
    
    void execute(final TanRequest tanRequest, CASLoginPresenter service) {
        // Request fields go out in the order second, first, third, fourth; for example, params A,
        // B, C, D are sent as B, A, C, D.
        service.send(tanRequest.getSecondParam(), tanRequest.getFirstParam(), tanRequest.getThirdParam(), tanRequest.getFourthParam(), this);
    }
}
