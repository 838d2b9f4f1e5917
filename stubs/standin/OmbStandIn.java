/*
 * Stands in for the bank server's online banking login and account endpoints (omb.OMBApi,
 * ombapi.AccountApi; called through OMBLoginDatasource, OMBAccountDatasource, LoginRepo and
 * AccountRepo, driven by app.payment.remote.LoginManager), for the bank and users of
 * omb-users.json beside this file:
 * - POST json/public/bankdaten answers the bank's identification and ikesaDigitKarte
 *   (BankDataResponse);
 * - POST json/public/anmeldung2fa checks NetKey and PIN (Anmeldung2FARequest). A right PIN opens a
 *   session (BankSessions) and answers the user's TAN methods, mobileCodeVerfuegbar,
 *   is2FANotwendig (always true here), the login time and the user's hints (Anmeldung2FAResponse);
 *   a user who never changed the first PIN gets the FEHLER message that LoginManager reads as
 *   FEHLER_PIN_AENDERUNG_WEGEN_ERSTZUGANG and no session. An unknown NetKey or a wrong PIN answers
 *   ERROR/ANMELDUNG_FEHLGESCHLAGEN; the third wrong PIN in a row blocks the PIN, and a blocked
 *   PIN answers ERROR/PIN_GESPERRT with the text LoginManager looks for;
 * - GET json/personendaten answers the person (name, benutzerkennung) of the session's user, once
 *   the login's second factor is done: the app reserves and sends a TAN for the business case
 *   "2fa" at the TAN service (LoginManager.reserveTan, TanStandIn), and the first person data call
 *   after that asks TanStandIn.takeAcceptedTan("2fa"). Without a session it answers
 *   ERROR/TIMEOUT, before the TAN ERROR/ANMELDUNG_UNVOLLSTAENDIG;
 * - POST json/abmelden closes the session.
 * Errors carry the envelope that BaseResponse reads: status code, errorCode and meldungen.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OmbStandIn {

    /** The login's business case at the TAN service, as LoginManager reserves it. */
    static final String LOGIN_CASE = "2fa";
    static final int TRIES = 3;

    private static final class Data {
        JsonObject bank;
        List<User> users;
    }

    private static final class User {
        String netKey;
        String pin;
        String name;
        String benutzerkennung;
        JsonArray tanVerfahren;
        boolean mobileCodeVerfuegbar;
        boolean erstzugang;
        List<String> hinweise;
    }

    private final BankSessions sessions;
    private final TanStandIn tans;
    private final JsonObject bank;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> wrongPins = new ConcurrentHashMap<>();
    /** Users with an open session, mapped to whether the session's second factor is done. */
    private final Map<String, Boolean> loggedIn = new ConcurrentHashMap<>();

    public OmbStandIn(BankSessions sessions, TanStandIn tans) throws IOException {
        this.sessions = sessions;
        this.tans = tans;
        Data data;
        try (InputStream in = OmbStandIn.class.getResourceAsStream("omb-users.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = StandInServer.GSON.fromJson(reader, Data.class);
        }
        bank = data.bank;
        for (User user : data.users) {
            users.put(user.netKey, user);
        }
    }

    public StandInServer register(StandInServer server) {
        return server
                .serve("/json/public/bankdaten", this::bankData)
                .serve("/json/public/anmeldung2fa", this::login)
                .serve("/json/personendaten", this::personData)
                .serve("/json/abmelden", this::logout);
    }

    /** Whether the user has an open session whose second factor is done. */
    public boolean loggedIn(String netKey) {
        return Boolean.TRUE.equals(loggedIn.get(netKey));
    }

    /** Whether the user has an open session, with or without the second factor. */
    public boolean hasSession(String netKey) {
        return loggedIn.containsKey(netKey);
    }

    private void bankData(HttpExchange exchange) throws IOException {
        JsonObject identification = bank.deepCopy();
        JsonObject answer = TanStandIn.ok();
        answer.add("ikesaDigitKarte", identification.remove("ikesaDigitKarte"));
        answer.add("identifikation", identification);
        StandInServer.send(exchange, 200, answer.toString());
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        User user = users.get(text(request, "vrnetkey"));
        String pin = text(request, "pin");
        if (user != null && wrongPins.getOrDefault(user.netKey, 0) >= TRIES) {
            StandInServer.send(exchange, 200, TanStandIn.error("PIN_GESPERRT",
                    "Ihre PIN ist gesperrt. Mit korrekter PIN und TAN k\u00F6nnen Sie sie im Online-Banking entsperren."));
            return;
        }
        if (user == null || !user.pin.equals(pin)) {
            if (user != null) {
                wrongPins.merge(user.netKey, 1, Integer::sum);
            }
            StandInServer.send(exchange, 200, TanStandIn.error("ANMELDUNG_FEHLGESCHLAGEN", "Anmeldedaten sind ung\u00FCltig."));
            return;
        }
        wrongPins.remove(user.netKey);
        JsonArray messages = new JsonArray();
        if (user.hinweise != null) {
            for (String hint : user.hinweise) {
                messages.add(message("HINWEIS", hint));
            }
        }
        if (user.erstzugang) {
            messages.add(message("FEHLER", "FEHLER_PIN_AENDERUNG_WEGEN_ERSTZUGANG: Bitte \u00E4ndern Sie Ihre Erst-PIN im Online-Banking."));
        } else {
            sessions.open(exchange, user.netKey);
            loggedIn.put(user.netKey, false);
        }
        JsonObject answer = TanStandIn.ok();
        answer.getAsJsonObject("status").add("meldungen", messages);
        answer.addProperty("is2FANotwendig", true);
        answer.add("tanVerfahren", user.tanVerfahren == null ? new JsonArray() : user.tanVerfahren);
        answer.addProperty("mobileCodeVerfuegbar", user.mobileCodeVerfuegbar);
        answer.addProperty("anmeldeZeitpunkt", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")));
        StandInServer.send(exchange, 200, answer.toString());
    }

    private void personData(HttpExchange exchange) throws IOException {
        String netKey = sessions.user(exchange);
        if (netKey == null || !loggedIn.containsKey(netKey)) {
            StandInServer.send(exchange, 200, TanStandIn.error("TIMEOUT", "Ihre Sitzung ist abgelaufen."));
            return;
        }
        if (!loggedIn.get(netKey)) {
            if (tans.takeAcceptedTan(LOGIN_CASE) == null) {
                StandInServer.send(exchange, 200, TanStandIn.error("ANMELDUNG_UNVOLLSTAENDIG",
                        "Die Anmeldung ist noch nicht mit einer TAN best\u00E4tigt."));
                return;
            }
            loggedIn.put(netKey, true);
        }
        User user = users.get(netKey);
        JsonObject person = new JsonObject();
        person.addProperty("name", user.name);
        person.addProperty("benutzerkennung", user.benutzerkennung);
        JsonObject answer = TanStandIn.ok();
        answer.add("person", person);
        StandInServer.send(exchange, 200, answer.toString());
    }

    private void logout(HttpExchange exchange) throws IOException {
        String netKey = sessions.user(exchange);
        if (netKey != null) {
            loggedIn.remove(netKey);
        }
        sessions.close(exchange);
        StandInServer.send(exchange, 200, TanStandIn.ok().toString());
    }

    private static JsonObject message(String category, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("kategorie", category);
        message.addProperty("text", text);
        return message;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = StandInServer.GSON.fromJson(reader, JsonObject.class);
            return body == null ? new JsonObject() : body;
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
