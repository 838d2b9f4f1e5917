/*
 * Runs real OkHttp calls through AuthenticationInterceptor, followed by a second interceptor that
 * answers as the server. The handler and the tests share one OKPTokenHolder. The refresh lambda
 * counts its calls and writes access token a2 into that holder. As a result, the recorded
 * Authorization headers show which token each attempt carried.
 */
package auth.okp;

import static org.junit.Assert.assertEquals;

import de.veltevan.appauthentication.authentication.models.OKPAccessToken;
import de.veltevan.appauthentication.authentication.models.OKPRefreshToken;
import de.veltevan.appauthentication.authentication.models.OKPTokenHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import token.OkpAccessTokenHandler;

/**
 * Attaching the OKP access token to requests, refreshing it once on a 401, and answering locally
 * when a token has run out. The server is an interceptor behind it that answers each request with
 * the next status code.
 */
public class AuthenticationInterceptorTest {

    /**
     * Ten minutes ahead in milliseconds: the expiry for tokens that must count as valid, while the
     * expired cases use one millisecond in the past.
     */
    private final long later = System.currentTimeMillis() + 600_000;
    private final OKPTokenHolder holder = new OKPTokenHolder(new OKPAccessToken("a1", 300, later),
            new OKPRefreshToken("r1", later));
    private int refreshes;
    /**
     * The lambda acts as the refresh step: it increments refreshes and stores a2 in the same
     * holder that the interceptor reads.
     */
    private final OkpAccessTokenHandler handler = new OkpAccessTokenHandler(holder, continuation -> {
        refreshes++;
        holder.setAccessToken(new OKPAccessToken("a2", 300, later));
        return Unit.INSTANCE;
    });
    private final List<String> sent = new ArrayList<>();

    /**
     * Each call builds a fresh client; the server answers its nth request with codes[n-1], indexed
     * by the size of sent, so sent must be empty when a call starts, hence the clear before the
     * second call.
     */
    private Response call(int... codes) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthenticationInterceptor(handler))
                .addInterceptor(chain -> {
                    // Recording the header before answering shows exactly which token reached the
                    // server on each attempt.
                    sent.add(chain.request().header("Authorization"));
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(codes[sent.size() - 1]).message("")
                            .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
                })
                .build();
        // The host is never contacted, because the last interceptor answers every request itself.
        return client.newCall(new Request.Builder().url("https://okp.example/api/karten").build()).execute();
    }

    @Test
    public void sendsTheAccessTokenAsBearer() throws IOException {
        assertEquals(200, call(200).code());
        assertEquals(List.of("Bearer a1"), sent);
        assertEquals(0, refreshes);
    }

    @Test
    public void refreshesOnceOnUnauthorized() throws IOException {
        assertEquals(200, call(401, 200).code());
        assertEquals(List.of("Bearer a1", "Bearer a2"), sent);

        sent.clear();
        // The holder already has a2; two 401s give one refresh and one retry, and the second 401
        // goes back to the caller with no third attempt, bringing refreshes to 2 over both calls.
        assertEquals(401, call(401, 401).code());
        assertEquals(2, sent.size());
        assertEquals(2, refreshes);
    }

    @Test
    public void anExpiredRefreshTokenAnswersLocallyWith401() throws IOException {
        holder.setRefreshToken(new OKPRefreshToken("r1", System.currentTimeMillis() - 1));
        Response response = call(200);
        assertEquals(401, response.code());
        assertEquals("refreshToken expired", response.body().string());
        // An empty sent list shows that this 401 with body "refreshToken expired" is built without
        // reaching the server, and that no refresh is tried.
        assertEquals(List.of(), sent);

        assertEquals(0, refreshes);
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedBeforeSending() throws IOException {
        // Only the access token has expired; the refresh token still lasts until later, so the
        // token is refreshed first and the single request carries a2.
        holder.setAccessToken(new OKPAccessToken("a1", 300, System.currentTimeMillis() - 1));
        assertEquals(200, call(200).code());
        assertEquals(List.of("Bearer a2"), sent);
        assertEquals(1, refreshes);
    }
}
