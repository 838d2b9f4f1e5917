/*
 * Front for TAN work that wraps a CASLoginPresenter for the login and order-number calls, a
 * TanStore for the saved amounts and settings, and an ErrorMessageResolver for failure text. Each
 * request method hands its outcome to a TanCallback: the value on success, or on failure a
 * resolved message plus the response status code.
 */
package app.telranor;

import android.content.Context;

import app.errors.ErrorMessageResolver;
import app.results.ServiceResult;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.TanRequest;
import app.tan.TanSettings;
import app.tan2.Session;
import app.tanservice.CASLoginPresenter;
import app.tanservice.TanStore;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.OrderNumberResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;

public class TelraNorManager {
    private ErrorMessageResolver messages;
    private boolean mtanEnabled;
    private CASLoginPresenter service;
    private TanStore store;
    
    /**
     * The helpers are built here and never replaced; mtanEnabled is read once from
     * session.isActive(), so a later change in the session does not reach isMtanEnabledFor.
     */
    public TelraNorManager(final Context context, final Session session) {
        service = new CASLoginPresenter(session);
        store = new TanStore(context);
        messages = new ErrorMessageResolver(context);
        mtanEnabled = session.isActive();
    }
    
    /**
     * Amounts and settings are not cached here; every getter and setter goes straight to the
     * TanStore.
     */
    public float getAmountFirst() {
        return store.getAmountFirst();
    }
    
    public float getAmountSecond() {
        return store.getAmountSecond();
    }
    
    public TanSettings getSettings() {
        return store.getSettings();
    }
    
    /**
     * Exact, case-sensitive match with the literal on the left, so null or "mtan" gives false.
     */
    public boolean isMtan(final String autTan) {
        return "MTAN".equals(autTan);
    }
    
    /**
     * For example, with an inactive session, "MTAN" still gives false.
     */
    public boolean isMtanEnabledFor(final String authTan) {
        return mtanEnabled && isMtan(authTan);
    }
    
    public boolean isSecureGo(final String authTan) {
        return "SECUREGO".equals(authTan);
    }
    
    public void requestData(final String firstParam, final String secondParam, final TanCallback<ReservationResponse> callback) {
        service.login(firstParam, secondParam, new CASLoginPresenter.Callback<ReservationResponse>() {
            @Override 
            public void onResult(final ReservationResponse value) {
                callback.onResult(value);
            }

            @Override 
            public void onError(final ServiceResult error) {
                // The error must carry a response, since its status code is read; the same
                // fallback text is used in every error path.
                callback.onError(messages.getErrorMessage(error, "Die Daten stehen aktuell leider nicht zur Verf\u00FCgung."), error.getResponse().getStatusCode());
            }
        });
    }
    
    /**
     * Same error mapping as requestData; only the presenter call differs, loginAlternate instead
     * of login.
     */
    public void requestDataAlternate(final String firstParam, final String secondParam, final TanCallback<ReservationResponse> callback) {
        service.loginAlternate(firstParam, secondParam, new CASLoginPresenter.Callback<ReservationResponse>() {
            @Override 
            public void onResult(final ReservationResponse value) {
                callback.onResult(value);
            }
            
            @Override 
            public void onError(final ServiceResult error) {
                callback.onError(messages.getErrorMessage(error, "Die Daten stehen aktuell leider nicht zur Verf\u00FCgung."), error.getResponse().getStatusCode());
            }
        });
    }
    
    public void requestOrderNumber(final TanRequest tanRequest, final TanCallback<OrderNumberResponse> callback) {
        // A fresh adapter per call ties the callback to this one request, and the adapter sends
        // the request itself.
        new TanCallbackAdapter(messages, callback).execute(tanRequest, service);
    }
    
    public void setAmountFirst(final float amount) {
        store.setAmountFirst(amount);
    }
    
    public void setAmountSecond(final float amount) {
        store.setAmountSecond(amount);
    }
    
    public void setSettings(final TanSettings settings) {
        store.setSettings(settings);
    }
    
    public interface TanCallback<E> {
        /**
         * Receives the resolved error text and the response status code, while onResult receives
         * the value unchanged.
         */
        public void onError(String p0, int p1);

        public void onResult(E p0);
    }
}
