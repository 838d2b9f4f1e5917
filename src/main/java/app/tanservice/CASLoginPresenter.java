package app.tanservice;

import android.os.Handler;
import android.os.Looper;

import app.network.ServiceGenerator;
import app.results.ServiceResult;
import app.tan2.Session;

import de.belbenia.smartphone.android.common.service.data.response.BaseResponse;
import de.belbenia.smartphone.android.common.service.data.response.ResponseStatus;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.OrderNumberResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.ReservationResponse;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.TanRequest;
import de.belbenia.smartphone.android.module.telranor.repo.service.model.TanSelection;

import retrofit2.Call;
import retrofit2.Response;

import util.Log2;

/**
 * Client of the bank server's TAN service for one session: reserves a TAN for an order and sends
 * the TAN the user entered. Answers arrive on the main thread.
 */
public class CASLoginPresenter {

    /**
     * Gets the parsed answer, or the failed result: an error answer of the server, or an
     * exception, which carries a technical-error response.
     */
    public interface Callback<T> {
        void onResult(T value);

        void onError(ServiceResult result);
    }

    /** Where every answer goes: Retrofit hands them to the main thread only on Android's VM. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TanServiceApi api;

    public CASLoginPresenter(final Session session) {
        String baseUrl = session.getSessionId();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        api = ServiceGenerator.create(TanServiceApi.class, baseUrl, session.getServerConfig(),
                session.getCookieManager()).createService();
    }

    /**
     * Reserves a TAN of the method authMode for the order gvKennung; the code goes out by SMS.
     */
    public void login(final String authMode, final String gvKennung,
                      final Callback<ReservationResponse> callback) {
        enqueue(api.reserve(new TanSelection(gvKennung, authMode)), callback);
    }

    /**
     * Reserves a TAN and returns its challenge, for the TAN input screen.
     */
    public void loginAlternate(final String authMode, final String gvKennung,
                               final Callback<ReservationResponse> callback) {
        enqueue(api.reserveWithChallenge(new TanSelection(gvKennung, authMode)), callback);
    }

    public void send(final String gvKennung, final String reservierungsId, final String tan,
                     final int tanVerfahren, final Callback<OrderNumberResponse> callback) {
        enqueue(api.update(new TanRequest(reservierungsId, gvKennung, tan, tanVerfahren)),
                callback);
    }

    private static <T extends BaseResponse> void enqueue(final Call<T> call,
                                                         final Callback<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(final Call<T> call, final Response<T> response) {
                MAIN.post(() -> deliver(response, callback));
            }

            @Override
            public void onFailure(final Call<T> call, final Throwable t) {
                MAIN.post(() -> callback.onError(failure(t)));
            }
        });
    }

    /** Hands the parsed answer or the failed result to the callback. */
    private static <T extends BaseResponse> void deliver(final Response<T> response,
                                                         final Callback<T> callback) {
        final T body = response.body();
        final boolean successful;
        try {
            successful = body != null && body.isSuccessful();
        } catch (final RuntimeException e) {
            // A body without a status cannot be judged.
            callback.onError(failure(e));
            return;
        }
        if (successful) {
            callback.onResult(body);
        } else if (body != null) {
            callback.onError(new ServiceResult(ServiceResult.ResultType.ERROR, body));
        } else {
            callback.onError(failure(new IllegalStateException(
                    "HTTP " + response.code() + " without a body")));
        }
    }

    /**
     * An exception result; its response reads as a technical error, so the status code is 200.
     */
    private static ServiceResult failure(final Throwable t) {
        final BaseResponse response = new BaseResponse(new ResponseStatus(
                BaseResponse.STATUSCODE_ERROR, BaseResponse.ERRORCODE_TECHNICAL_ERROR, null));
        Log2.logException(CASLoginPresenter.class.getSimpleName(), "TAN service call failed", t);
        return new ServiceResult(ServiceResult.ResultType.EXCEPTION, response);
    }
}
