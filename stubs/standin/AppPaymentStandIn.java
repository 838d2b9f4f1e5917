/*
 * Stands in for the app-payment server (service.AppPaymentService, built by PaymentApiFactory and
 * called through app.payment.remote.AppPaymentRemoteDataSource) at https://payment.example.com/,
 * the base URL that the application's bridge hands out (R.string.payment_service_url). It works
 * over its own state, seeded from appPayments.json beside this file: registered clients, payment
 * requests per transaction id and short code, the results confirmed for them, the physical cards
 * it knows and the registered ones, and the e-mail profiles per client (ids it assigns).
 * - POST appPayment/remotePayments/requests and .../requests/shortCode (AppPaymentRequest,
 *   AppPaymentShortCodeRequest) answer an open request as app.payment.AppPayment; a request is
 *   answered until a result closes it;
 * - POST appPayment/remotePayments/results (AppPaymentResult) closes the request with its result;
 *   an OK result for an amount above the payment limit (limit in appPayments.json) is refused
 *   with the limit's messageId 51;
 * - PUT appPayment/clients/{clientId} (AppPaymentRegistration) registers the client;
 * - POST appPayment/physicalCards (AppPaymentCardVerificationRequest) answers an
 *   AppPaymentCardRegistrationResponse: valid with the card's IBAN and owner for a known card;
 * - GET appPayment/clients/{clientId}/profiles, POST appPayment/profiles, PUT and DELETE
 *   appPayment/profiles/{profileId} (AppPaymentProfile) need the signedToken header. A new
 *   profile is pending; PUT takes the profile's e-mail and phone number and sends the
 *   confirmation again.
 * Errors as the app reads them: an unregistered client is a 400 with app.payment.Error's id
 * ClientIdUnknown (SyncBroadcastHelper.isClientIdUnknown); an unknown or closed payment is a 400
 * with ErrorMessage's messageId 101 (getErrorByErrorMessageId); a missing token or signed token is
 * a 401; an unknown profile a 404.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppPaymentStandIn {

    public static final String HOST = "payment.example.com";
    public static final String PAYMENT_NOT_AVAILABLE = "101";
    /** The messageId of a payment above the limit. */
    public static final String OVER_LIMIT = "51";

    /** A payment request as AppPayment reads it, with its short code. */
    public static final class Request {
        String transactionId;
        Long transactionAmount;
        String merchantName;
        Integer terminalCountryCode;
        String timeStamp;
        String cdcvmIndicator;
        String unpredictableNumber;
        String emailAddress;
        Boolean checkout;
        Boolean hasProfile;
        transient String shortCode;
    }

    /** A result confirmed for a payment request (AppPaymentResult). */
    public static final class Result {
        public final String result;
        public final String tokenId;
        public final JsonObject transactionData;

        Result(String result, String tokenId, JsonObject transactionData) {
            this.result = result;
            this.tokenId = tokenId;
            this.transactionData = transactionData;
        }
    }

    /** A physical card as AppPaymentCard carries it; the expiry date is dd.MM.yyyy. */
    public static final class Card {
        String pan;
        String folgenummer;
        String expiryDate;
        String iban;
        String cardOwnerName;
    }

    /** An e-mail profile as AppPaymentProfile carries it, with the confirmations sent for it. */
    public static final class Profile {
        String profileId;
        String status;
        String email;
        String phonenumber;
        String clientId;
        transient int confirmationsSent;

        public String profileId() { return profileId; }
        public String email() { return email; }
        public String status() { return status; }
        public int confirmationsSent() { return confirmationsSent; }
    }

    private static final class Seed {
        List<String> clients;
        List<JsonObject> requests;
        List<Card> cards;
        List<Profile> profiles;
        long limit;
    }

    private static final String BASE = "/appPayment/";
    private static final Pattern CLIENT = Pattern.compile("/appPayment/clients/([^/]+)");
    private static final Pattern CLIENT_PROFILES = Pattern.compile("/appPayment/clients/([^/]+)/profiles");
    private static final Pattern PROFILE = Pattern.compile("/appPayment/profiles/([^/]+)");

    private final Set<String> clients = new LinkedHashSet<>();
    private final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    private final Map<String, Request> open = new LinkedHashMap<>();
    private final Map<String, Result> results = new LinkedHashMap<>();
    private final List<String> handedOut = new ArrayList<>();
    private final List<Card> cards;
    private final List<Card> registeredCards = new ArrayList<>();
    private final Map<String, Profile> profiles = new LinkedHashMap<>();
    private int lastProfileId;
    /** The highest amount (in cents) that a payment may have. */
    private final long limit;

    public AppPaymentStandIn() throws IOException {
        Seed seed;
        try (InputStream in = AppPaymentStandIn.class.getResourceAsStream("appPayments.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = StandInServer.GSON.fromJson(reader, Seed.class);
        }
        clients.addAll(seed.clients);
        for (JsonObject json : seed.requests) {
            Request request = StandInServer.GSON.fromJson(json, Request.class);
            request.shortCode = json.has("shortCode") ? json.get("shortCode").getAsString() : null;
            open.put(request.transactionId, request);
        }
        cards = seed.cards;
        limit = seed.limit;
        for (Profile profile : seed.profiles) {
            addProfile(profile.clientId, profile.email, profile.status);
        }
    }

    public StandInServer register(StandInServer server) {
        return server.serve(BASE, this::handle);
    }

    /** The result confirmed for the transaction, or null while it is open or unknown. */
    public synchronized Result result(String transactionId) {
        return results.get(transactionId);
    }

    /** The transaction ids whose requests were answered, in order. */
    public synchronized List<String> handedOut() {
        return new ArrayList<>(handedOut);
    }

    /** The client's profiles in the order they were made. */
    public synchronized List<Profile> profiles(String clientId) {
        List<Profile> found = new ArrayList<>();
        for (Profile profile : profiles.values()) {
            if (profile.clientId.equals(clientId)) {
                found.add(profile);
            }
        }
        return found;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Matcher client = CLIENT.matcher(path), clientProfiles = CLIENT_PROFILES.matcher(path), profile = PROFILE.matcher(path);
        if (!HOST.equals(StandInServer.host(exchange))) {
            StandInServer.send(exchange, 404, "{}");
        } else if (method.equals("POST") && path.equals(BASE + "remotePayments/requests")) {
            request(exchange, "transactionId");
        } else if (method.equals("POST") && path.equals(BASE + "remotePayments/requests/shortCode")) {
            request(exchange, "shortCode");
        } else if (method.equals("POST") && path.equals(BASE + "remotePayments/results")) {
            confirm(exchange);
        } else if (method.equals("POST") && path.equals(BASE + "physicalCards")) {
            registerCard(exchange);
        } else if (method.equals("PUT") && client.matches()) {
            registerClient(exchange, client.group(1));
        } else if (method.equals("GET") && clientProfiles.matches()) {
            listProfiles(exchange, clientProfiles.group(1));
        } else if (method.equals("POST") && path.equals(BASE + "profiles")) {
            createProfile(exchange);
        } else if ((method.equals("PUT") || method.equals("DELETE")) && profile.matches()) {
            changeProfile(exchange, method, profile.group(1));
        } else {
            StandInServer.send(exchange, 404, "{}");
        }
    }

    private void request(HttpExchange exchange, String key) throws IOException {
        JsonObject body = body(exchange);
        String clientId = string(body, "clientId"), value = string(body, key);
        if (clientId == null || !clients.contains(clientId)) {
            StandInServer.send(exchange, 400, StandInServer.GSON.toJson(Map.of("id", "ClientIdUnknown")));
            return;
        }
        for (Request request : open.values()) {
            if (value != null && value.equals(key.equals("shortCode") ? request.shortCode : request.transactionId)) {
                handedOut.add(request.transactionId);
                StandInServer.send(exchange, 200, StandInServer.GSON.toJson(request));
                return;
            }
        }
        StandInServer.send(exchange, 400, StandInServer.GSON.toJson(Map.of("messageId", PAYMENT_NOT_AVAILABLE)));
    }

    private void confirm(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        String transactionId = string(body, "transactionId"), result = string(body, "result");
        Request request = transactionId == null ? null : open.get(transactionId);
        if (request == null || result == null) {
            StandInServer.send(exchange, 400, StandInServer.GSON.toJson(Map.of("messageId", PAYMENT_NOT_AVAILABLE)));
            return;
        }
        open.remove(transactionId);
        JsonObject data = body.has("transactionData") && body.get("transactionData").isJsonObject()
                ? body.getAsJsonObject("transactionData") : null;
        if (result.equals("OK") && request.transactionAmount != null && request.transactionAmount > limit) {
            results.put(transactionId, new Result("REFUSED " + OVER_LIMIT, string(body, "tokenId"), data));
            StandInServer.send(exchange, 400, StandInServer.GSON.toJson(Map.of("messageId", OVER_LIMIT)));
            return;
        }
        results.put(transactionId, new Result(result, string(body, "tokenId"), data));
        StandInServer.send(exchange, 204, "");
    }

    private void registerClient(HttpExchange exchange, String clientId) throws IOException {
        JsonObject body = body(exchange);
        if (signedToken(body) == null) {
            StandInServer.send(exchange, 401, "{}");
            return;
        }
        clients.add(clientId);
        registrations.put(clientId, body);
        StandInServer.send(exchange, 204, "");
    }

    private void registerCard(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        if (signedToken(body) == null) {
            StandInServer.send(exchange, 401, "{}");
            return;
        }
        JsonObject given = body.has("physicalCard") && body.get("physicalCard").isJsonObject()
                ? body.getAsJsonObject("physicalCard") : new JsonObject();
        for (Card card : cards) {
            if (card.pan.equals(string(given, "pan")) && card.folgenummer.equals(string(given, "folgenummer"))
                    && card.expiryDate.equals(string(given, "expiryDate"))) {
                if (!registeredCards.contains(card)) {
                    registeredCards.add(card);
                }
                StandInServer.send(exchange, 200, StandInServer.GSON.toJson(Map.of("isValid", true, "appPaymentCard", card)));
                return;
            }
        }
        StandInServer.send(exchange, 200, StandInServer.GSON.toJson(Map.of("isValid", false)));
    }

    private void listProfiles(HttpExchange exchange, String clientId) throws IOException {
        if (token(exchange) == null) {
            StandInServer.send(exchange, 401, "{}");
        } else if (!clients.contains(clientId)) {
            StandInServer.send(exchange, 400, StandInServer.GSON.toJson(Map.of("id", "ClientIdUnknown")));
        } else {
            StandInServer.send(exchange, 200, StandInServer.GSON.toJson(profiles(clientId)));
        }
    }

    private void createProfile(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        String clientId = string(body, "clientId"), email = string(body, "email");
        if (token(exchange) == null) {
            StandInServer.send(exchange, 401, "{}");
        } else if (clientId == null || !clients.contains(clientId)) {
            StandInServer.send(exchange, 400, StandInServer.GSON.toJson(Map.of("id", "ClientIdUnknown")));
        } else if (email == null || !email.contains("@")) {
            StandInServer.send(exchange, 400, "{}");
        } else {
            Profile profile = addProfile(clientId, email, "pending");
            profile.confirmationsSent++;
            StandInServer.send(exchange, 200, StandInServer.GSON.toJson(profile));
        }
    }

    private void changeProfile(HttpExchange exchange, String method, String profileId) throws IOException {
        JsonObject body = method.equals("PUT") ? body(exchange) : new JsonObject();
        Profile profile = profiles.get(profileId);
        if (token(exchange) == null) {
            StandInServer.send(exchange, 401, "{}");
        } else if (profile == null) {
            StandInServer.send(exchange, 404, "{}");
        } else if (method.equals("DELETE")) {
            profiles.remove(profileId);
            StandInServer.send(exchange, 204, "");
        } else {
            if (string(body, "email") != null) {
                profile.email = string(body, "email");
            }
            profile.phonenumber = string(body, "phonenumber");
            if (!"active".equals(profile.status)) {
                profile.confirmationsSent++;
            }
            StandInServer.send(exchange, 204, "");
        }
    }

    private Profile addProfile(String clientId, String email, String status) {
        Profile profile = new Profile();
        profile.profileId = "profile-" + ++lastProfileId;
        profile.clientId = clientId;
        profile.email = email;
        profile.status = status;
        profiles.put(profile.profileId, profile);
        return profile;
    }

    private static String token(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("signedToken");
        return token == null || token.isBlank() ? null : token;
    }

    private static String signedToken(JsonObject body) {
        JsonElement token = body.get("signedTokenForCards");
        return token != null && token.isJsonObject() ? string(token.getAsJsonObject(), "signedToken") : null;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try {
            JsonObject body = StandInServer.GSON.fromJson(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            return body == null ? new JsonObject() : body;
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || !value.isJsonPrimitive() || value.getAsString().isBlank() ? null : value.getAsString();
    }
}
