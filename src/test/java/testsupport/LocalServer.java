package testsupport;

import app.tan2.Session;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import connection.ConnectionParameters;

/**
 * A local HTTP server standing in for the bank server: answers every request with one status and
 * JSON body, and records each request as "METHOD URI BODY" (headers in {@link #headers}).
 */
public final class LocalServer implements AutoCloseable {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<Headers> headers = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer(int code, String body) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> {
            headers.add(exchange.getRequestHeaders());
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The base URL, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** An active bank session at the base URL that sends the header X-App-Type: wallet. */
    public static Session session(String baseUrl) {
        ConnectionParameters parameters = new ConnectionParameters(null, null);
        parameters.put("X-App-Type", "wallet");
        CookieManager cookies = new CookieManager();
        return new Session() {
            @Override public CookieManager getCookieManager() { return cookies; }
            @Override public ConnectionParameters getServerConfig() { return parameters; }
            @Override public String getSessionId() { return baseUrl; }
            @Override public boolean isActive() { return true; }
        };
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
