package interceptor;

import java.io.IOException;
import java.util.Map;

import connection.ConnectionParameters;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every connection parameter (app type, version, agent, ...) as a header of each request.
 * With no parameters the request goes out unchanged.
 */
public final class ConnectionParametersInterceptor implements Interceptor {

    private final ConnectionParameters parameters;

    public ConnectionParametersInterceptor(ConnectionParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (parameters == null || parameters.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
