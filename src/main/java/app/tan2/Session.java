/*
 * Serializable view of a server session exposing its cookie manager, connection parameters, id and
 * active state.
 */
package app.tan2;

import java.io.Serializable;
import java.net.CookieManager;

import connection.ConnectionParameters;

public interface Session extends Serializable {
    CookieManager getCookieManager();

    ConnectionParameters getServerConfig();

    String getSessionId();

    boolean isActive();
}
