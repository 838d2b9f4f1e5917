/*
 * Stands in for the version check (VersionCheckApi, called by VersionCheckServiceApiImpl and read
 * by VersionCheckWorker): POST https://99999999.banking.example/banking-private/json/public/appversionpruefen
 * with the body of CheckVersionRequest (version, bundleId, family, operatingSystem), answering a
 * CheckVersionResponse (resultat, pruefungHinweis). It holds the current and the minimum version:
 * a version below the minimum answers 32, one below the current version 31 (the two codes that
 * VersionCheckWorker reads as outdated), any other 0. Versions compare numerically part by part.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class VersionCheckStandIn {

    public static final int CURRENT = 0;
    public static final int UPDATE_RECOMMENDED = 31;
    public static final int UPDATE_REQUIRED = 32;

    private volatile String currentVersion;
    private volatile String minimumVersion;

    public VersionCheckStandIn(String currentVersion, String minimumVersion) {
        this.currentVersion = currentVersion;
        this.minimumVersion = minimumVersion;
    }

    public void setVersions(String currentVersion, String minimumVersion) {
        this.currentVersion = currentVersion;
        this.minimumVersion = minimumVersion;
    }

    public StandInServer register(StandInServer server) {
        return server.serve("/banking-private/json/public/appversionpruefen", this::check);
    }

    private void check(HttpExchange exchange) throws IOException {
        String version;
        try {
            JsonObject body = StandInServer.GSON.fromJson(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            version = body == null || !body.has("version") ? null : body.get("version").getAsString();
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            version = null;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || version == null || !version.matches("\\d+(\\.\\d+)*")) {
            StandInServer.send(exchange, 400, "{}");
            return;
        }
        int resultat = compare(version, minimumVersion) < 0 ? UPDATE_REQUIRED
                : compare(version, currentVersion) < 0 ? UPDATE_RECOMMENDED : CURRENT;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("resultat", resultat);
        answer.put("pruefungHinweis", resultat == CURRENT ? null : "Aktuelle Version: " + currentVersion);
        StandInServer.send(exchange, 200, StandInServer.GSON.toJson(answer));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
