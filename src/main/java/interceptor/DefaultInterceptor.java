package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks for JSON answers: adds "Accept: application/json" unless the request already names an
 * Accept header.
 */
public final class DefaultInterceptor implements Interceptor {

    private static final String ACCEPT = "Accept";
    private static final String JSON = "application/json";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header(ACCEPT) != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header(ACCEPT, JSON).build());
    }
}
