/*
 * Stands in for the bank server's session handling that the bank backends share (OMB login,
 * TAN, cards): a login opens a session for a user and sets its cookie, which the app keeps in the
 * session's cookie manager (connection.ServiceGenerator, app.tan2.Session) and sends with each
 * later call; a logout closes it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BankSessions {

    static final String COOKIE = "BANKSESSION";

    private final Map<String, String> users = new ConcurrentHashMap<>();

    /** Opens a session for the user and sets its cookie on the answer. */
    public void open(HttpExchange exchange, String user) {
        String id = UUID.randomUUID().toString();
        users.put(id, user);
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
    }

    /**
     * Opens a session for the user without a login and answers its cookie as the login's answer
     * sets it (for tests that start behind the login).
     */
    public String open(String user) {
        String id = UUID.randomUUID().toString();
        users.put(id, user);
        return COOKIE + "=" + id + "; Path=/";
    }

    /** The user of the request's session, or null without one. */
    public String user(HttpExchange exchange) {
        String id = id(exchange);
        return id == null ? null : users.get(id);
    }

    /** Ends the request's session. */
    public void close(HttpExchange exchange) {
        String id = id(exchange);
        if (id != null) {
            users.remove(id);
        }
    }

    private static String id(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                String[] nameValue = pair.trim().split("=", 2);
                if (nameValue.length == 2 && COOKIE.equals(nameValue[0])) {
                    return nameValue[1];
                }
            }
        }
        return null;
    }
}
