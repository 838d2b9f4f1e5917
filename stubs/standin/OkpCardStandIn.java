/*
 * Stands in for the card services of the OKP banks' portal, reached through the bank's base URL:
 * the girocard service (api.girokarte.GirokarteApi, rest/de.evtavo.mobilepayment.girocard.v1.
 * GirocardApi/...) and the credit card service (api.kreditkarte.KreditkarteApi, rest/de.evtavo.
 * mobilepayment.kreditkarte.v1.KreditkarteApi/...), as the app calls them through
 * OKPGirocardDatasource and OKPCreditcardDatasource for the card list, orders and restores
 * (WalletInteractor, ChooseCardToOrderPresenter, OrderDetailsPresenter). Each request is
 * authorized by its bearer token, the OKP access token that CasStandIn gave out (401 without a
 * valid one); the token's user is a customer of cards.json beside this file (okpLogins), whose
 * physical, restorable and digital girocards, girocard products and credit cards it serves and
 * changes. An order or restore preparation opens a TAN process on the portal's web TAN page
 * (WebTanStandIn) and answers its tanProzessId; the matching confirmation is refused (403) until
 * that process is released, then issues or restores the card. Refusals carry the message list
 * (meldungen) that ErrorResponse and ErrorHandler read. Written from the app's models
 * (app.api.model: GiroCard, GiroCardProduct, OrderDetails, GiroCardOrder, TanProcess,
 * ConfirmationResponse, CardListResponse, ChipCardSetup, DeviceSetupResponse, ErrorResponse;
 * app.creditcard: CreditCard, CardOrderRequest, CardOrderResponse, TanProcess) and the okp mappers.
 */
package standin;

import static standin.CardStandIn.body;
import static standin.CardStandIn.find;
import static standin.CardStandIn.pick;
import static standin.CardStandIn.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OkpCardStandIn {

    static final String GIROCARD = "/rest/de.evtavo.mobilepayment.girocard.v1.GirocardApi/";
    static final String CREDITCARD = "/rest/de.evtavo.mobilepayment.kreditkarte.v1.KreditkarteApi/";

    /** An order or restore waiting for the release of its TAN process. */
    private static final class Pending {
        final String user;
        final String kind;
        final JsonObject request;
        final String tan;

        Pending(String user, String kind, JsonObject request, String tan) {
            this.user = user;
            this.kind = kind;
            this.request = request;
            this.tan = tan;
        }
    }

    private static final String ORDER = "girocard order";
    private static final String SETUP = "setup";
    private static final String CREDITCARD_ORDER = "credit card order";

    private static final Pattern DETAILS = Pattern.compile(GIROCARD + "bestellungDetails/produktNummer/([^/]+)");
    private static final Pattern ORDER_CONFIRM = Pattern.compile(GIROCARD + "bestellungBestaetigung/tanProzessId/([^/]+)");
    private static final Pattern SETUP_CONFIRM = Pattern.compile(GIROCARD + "einrichtungBestaetigung/tanProzessId/([^/]+)");
    private static final Pattern CREDITCARD_ORDER_CONFIRM = Pattern.compile(CREDITCARD + "bestellungBestaetigung/tanProzessId/([^/]+)");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MM/yyyy");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final CasStandIn cas;
    private final WebTanStandIn webTan;
    private final Map<String, String> logins = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final AtomicInteger numbers = new AtomicInteger();

    public OkpCardStandIn(CasStandIn cas, WebTanStandIn webTan) throws IOException {
        this.cas = cas;
        this.webTan = webTan;
        try (InputStream in = CardStandIn.class.getResourceAsStream("cards.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject data = StandInServer.GSON.fromJson(reader, JsonObject.class);
            data.getAsJsonObject("okpLogins").entrySet().forEach(e -> logins.put(e.getKey(), e.getValue().getAsString()));
            data.getAsJsonObject("users").entrySet().forEach(e -> users.put(e.getKey(), e.getValue().getAsJsonObject()));
        }
    }

    public StandInServer register(StandInServer server) {
        return server
                .serve(GIROCARD, this::girocards)
                .serve(CREDITCARD, this::creditcards);
    }

    /** The TAN that releases the TAN process of an order or restore, as the user's TAN device shows it. */
    public String tanFor(String tanProcessId) {
        Pending order = pending.get(tanProcessId);
        return order == null ? null : order.tan;
    }

    /** The customer's cards of the kind (digitalGirocards, restorableGirocards, creditcards, ...) as the bank holds them. */
    public synchronized List<JsonObject> cards(String customer, String kind) {
        return new ArrayList<>(cardsOf(users.get(customer), kind));
    }

    /** The cards.json customer of the request's OKP access token, or null after answering 401. */
    private String customer(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String login = authorization != null && authorization.startsWith("Bearer ") ? cas.userOf(authorization.substring(7)) : null;
        String customer = login == null ? null : logins.get(login);
        if (customer == null || !users.containsKey(customer)) {
            refuse(exchange, 401, "TOKEN_UNGUELTIG", "Bitte melden Sie sich an.");
            return null;
        }
        return customer;
    }

    private synchronized void girocards(HttpExchange exchange) throws IOException {
        String customer = customer(exchange);
        if (customer == null) {
            return;
        }
        JsonObject user = users.get(customer);
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Matcher matcher;
        if ("GET".equals(method) && path.equals(GIROCARD + "physischeGirocards")) {
            JsonArray cards = new JsonArray();
            for (JsonObject card : cardsOf(user, "existingGirocards")) {
                JsonObject giroCard = giroCard(card);
                giroCard.addProperty("kartenNummerKurz", text(card, "cardNumber"));
                giroCard.addProperty("ersteTechNummer", text(card, "techCardNumberOne"));
                giroCard.addProperty("zweiteTechNummer", text(card, "techCardNumberTwo"));
                cards.add(giroCard);
            }
            send(exchange, 200, cards);
        } else if ("GET".equals(method) && path.equals(GIROCARD + "digitaleGirocards")) {
            JsonArray cards = new JsonArray();
            cardsOf(user, "restorableGirocards").forEach(card -> cards.add(giroCard(card)));
            send(exchange, 200, cards);
        } else if ("GET".equals(method) && path.equals(GIROCARD + "produkte")) {
            JsonArray products = new JsonArray();
            for (JsonObject product : cardsOf(user, "products")) {
                JsonObject konto = new JsonObject();
                konto.addProperty("bezeichnung", text(product, "accountDescription"));
                konto.addProperty("kontoNummer", text(product, "accountNumber"));
                konto.addProperty("iban", text(product, "iban"));
                konto.addProperty("kontoInhaber", text(product, "customerName"));
                JsonObject produkt = new JsonObject();
                produkt.addProperty("productId", text(product, "produktNummer"));
                JsonObject entry = new JsonObject();
                entry.add("konto", konto);
                entry.add("produkt", produkt);
                products.add(entry);
            }
            send(exchange, 200, products);
        } else if ("GET".equals(method) && (matcher = DETAILS.matcher(path)).matches()) {
            details(exchange, user, matcher.group(1));
        } else if ("POST".equals(method) && path.equals(GIROCARD + "bestellungVorbereitung")) {
            prepareOrder(exchange, customer, user);
        } else if ("PUT".equals(method) && (matcher = ORDER_CONFIRM.matcher(path)).matches()) {
            confirmOrder(exchange, customer, user, matcher.group(1));
        } else if ("POST".equals(method) && path.equals(GIROCARD + "einrichtungVorbereitung")) {
            JsonObject request = body(exchange);
            if (!request.has("karten") || !request.get("karten").isJsonArray() || request.getAsJsonArray("karten").isEmpty()) {
                refuse(exchange, 400, "Wiederherstellung: keine Karte", "Es ist keine Karte zur Einrichtung angegeben.");
                return;
            }
            openTanProcess(exchange, new Pending(customer, SETUP, request, tan()));
        } else if ("PUT".equals(method) && (matcher = SETUP_CONFIRM.matcher(path)).matches()) {
            confirmSetup(exchange, customer, user, matcher.group(1));
        } else {
            refuse(exchange, 404, "UNBEKANNT", "Diesen Dienst gibt es nicht.");
        }
    }

    private synchronized void creditcards(HttpExchange exchange) throws IOException {
        String customer = customer(exchange);
        if (customer == null) {
            return;
        }
        JsonObject user = users.get(customer);
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Matcher matcher;
        if ("GET".equals(method) && path.equals(CREDITCARD + "kreditkarten")) {
            JsonArray cards = new JsonArray();
            for (JsonObject card : cardsOf(user, "creditcards")) {
                JsonObject creditCard = new JsonObject();
                creditCard.addProperty("id", text(card, "id"));
                creditCard.addProperty("blz", text(card, "bankidentifier"));
                creditCard.addProperty("kontoNummer", text(card, "accountnumber"));
                creditCard.addProperty("kartenNummer", text(card, "cardnumber"));
                creditCard.addProperty("kartenTyp", text(card, "cardType"));
                creditCard.addProperty("ablaufdatum", isoDate(text(card, "expiryDate")));
                creditCard.addProperty("preis", price(text(card, "pricing")));
                creditCard.addProperty("kartenImageUrl", text(card, "imageUrl"));
                cards.add(creditCard);
            }
            send(exchange, 200, cards);
        } else if ("POST".equals(method) && path.equals(CREDITCARD + "bestellungVorbereitung")) {
            JsonObject order = body(exchange);
            if (find(cardsOf(user, "creditcards"), "id", text(order, "kreditKartenId")) == null) {
                refuse(exchange, 400, "Bestellung: Karte unbekannt", "Die Kreditkarte ist nicht bekannt.");
            } else if (text(order, "clientId").isEmpty()) {
                refuse(exchange, 400, "Bestellung: Ger\u00E4t fehlt", "Das Ger\u00E4t ist nicht angegeben.");
            } else {
                openTanProcess(exchange, new Pending(customer, CREDITCARD_ORDER, order, tan()));
            }
        } else if ("PUT".equals(method) && (matcher = CREDITCARD_ORDER_CONFIRM.matcher(path)).matches()) {
            Pending order = released(exchange, customer, CREDITCARD_ORDER, matcher.group(1));
            if (order == null) {
                return;
            }
            JsonObject card = find(cardsOf(user, "creditcards"), "id", text(order.request, "kreditKartenId"));
            card.addProperty("tokenID", "OKP-KTOK-" + numbers.incrementAndGet());
            JsonObject confirmation = new JsonObject();
            confirmation.addProperty("kartenId", text(card, "id"));
            confirmation.addProperty("kreditkartenNummer", text(card, "cardnumber"));
            send(exchange, 200, confirmation);
        } else {
            refuse(exchange, 404, "UNBEKANNT", "Diesen Dienst gibt es nicht.");
        }
    }

    private void details(HttpExchange exchange, JsonObject user, String produktNummer) throws IOException {
        JsonObject product = find(cardsOf(user, "products"), "produktNummer", produktNummer);
        if (product == null || !text(product, "accountNumber").equals(StandInServer.query(exchange).get("kontoNummer"))) {
            refuse(exchange, 404, "PRODUKT_UNBEKANNT", "Das Produkt gibt es f\u00FCr dieses Konto nicht.");
            return;
        }
        JsonArray forms = new JsonArray();
        for (JsonElement id : product.getAsJsonArray("documents")) {
            JsonObject form = new JsonObject();
            form.addProperty("dokumentUrl", GIROCARD.substring(1) + "formular/" + id.getAsString() + "/inhalt");
            form.addProperty("name", id.getAsString());
            forms.add(form);
        }
        JsonObject documents = new JsonObject();
        documents.add("formulare", forms);
        JsonObject details = new JsonObject();
        details.addProperty("produktName", text(product, "productName"));
        details.addProperty("ablaufdatum", text(product, "expiryDate"));
        details.addProperty("iban", text(product, "iban"));
        details.addProperty("mitDokumenten", !forms.isEmpty());
        details.addProperty("preis", price(text(product, "pricing")));
        details.add("dokumente", documents);
        send(exchange, 200, details);
    }

    private void prepareOrder(HttpExchange exchange, String customer, JsonObject user) throws IOException {
        JsonObject order = body(exchange);
        JsonObject product = find(cardsOf(user, "products"), "produktNummer", text(order, "produktNummer"));
        if (product == null || !text(product, "accountNumber").equals(text(order, "kontoNummer"))) {
            refuse(exchange, 400, "Bestellung: Produkt unbekannt", "Das Produkt gibt es f\u00FCr dieses Konto nicht.");
        } else if (text(order, "clientID").isEmpty() || text(order, "registrierungsCode").isEmpty()) {
            refuse(exchange, 400, "Bestellung: Ger\u00E4t fehlt", "Das Ger\u00E4t ist nicht angegeben.");
        } else if (order.has("benutzePin") && !order.get("benutzePin").isJsonNull() && order.get("benutzePin").getAsBoolean()
                && find(cardsOf(user, "existingGirocards"), "cardNumberLong", text(order, "chipkartennummerPinKopie")) == null) {
            refuse(exchange, 400, "Bestellung: Karte unbekannt", "Die Karte, deren PIN gelten soll, ist nicht bekannt.");
        } else {
            openTanProcess(exchange, new Pending(customer, ORDER, order, tan()));
        }
    }

    private void confirmOrder(HttpExchange exchange, String customer, JsonObject user, String tanProcessId) throws IOException {
        Pending order = released(exchange, customer, ORDER, tanProcessId);
        if (order == null) {
            return;
        }
        JsonObject product = find(cardsOf(user, "products"), "produktNummer", text(order.request, "produktNummer"));
        int number = numbers.incrementAndGet();
        JsonObject card = new JsonObject();
        card.addProperty("tokenId", "OKP-TOK-" + number);
        card.addProperty("cardNumberLong", "6729999999902" + String.format("%08d", number));
        card.addProperty("iban", text(product, "iban"));
        card.addProperty("imprintNameFirst", text(user, "accountOwnerName").toUpperCase());
        card.addProperty("expiryDate", text(product, "expiryDate"));
        card.addProperty("accountOwnerName", text(user, "accountOwnerName"));
        card.addProperty("methodOfVerification", text(order.request, "verifikationsMethode"));
        user.getAsJsonArray("digitalGirocards").add(card);
        JsonObject confirmation = new JsonObject();
        confirmation.addProperty("chipkartennummer", text(card, "cardNumberLong"));
        confirmation.addProperty("tokenID", text(card, "tokenId"));
        send(exchange, 200, confirmation);
    }

    /** Sets up each card of the request that the customer can restore with a new token, and reports each other one with its error. */
    private void confirmSetup(HttpExchange exchange, String customer, JsonObject user, String tanProcessId) throws IOException {
        Pending setup = released(exchange, customer, SETUP, tanProcessId);
        if (setup == null) {
            return;
        }
        JsonArray confirmations = new JsonArray();
        for (JsonElement element : setup.request.getAsJsonArray("karten")) {
            JsonObject wanted = element.getAsJsonObject();
            JsonObject card = find(cardsOf(user, "restorableGirocards"), "tokenId", text(wanted, "tokenId"));
            JsonObject confirmation = new JsonObject();
            JsonArray messages = new JsonArray();
            if (card == null) {
                confirmation.addProperty("kartenNummerAlt", text(wanted, "chipkartennummer"));
                JsonObject message = new JsonObject();
                message.addProperty("message", "Die Karte kann nicht eingerichtet werden.");
                message.addProperty("messageID", "Wiederherstellung: Karte unbekannt");
                message.addProperty("error", true);
                message.addProperty("hint", false);
                messages.add(message);
            } else {
                user.getAsJsonArray("restorableGirocards").remove(card);
                card.addProperty("tokenId", "OKP-TOK-" + numbers.incrementAndGet());
                user.getAsJsonArray("digitalGirocards").add(card);
                JsonObject product = find(cardsOf(user, "products"), "iban", text(card, "iban"));
                confirmation.addProperty("tokenId", text(card, "tokenId"));
                confirmation.addProperty("kartenNummerNeu", text(card, "cardNumberLong"));
                confirmation.addProperty("kartenNummerAlt", text(wanted, "chipkartennummer"));
                confirmation.addProperty("blz", text(card, "iban").substring(4, 12));
                confirmation.addProperty("ablaufdatum", isoDate(text(card, "expiryDate")));
                confirmation.addProperty("kontoNummer", product == null ? "" : text(product, "accountNumber"));
                confirmation.addProperty("kartenImageUrl", text(card, "cardImageUrl"));
            }
            JsonObject errors = new JsonObject();
            errors.add("statusMessageListe", messages);
            confirmation.add("fehlerListe", errors);
            confirmations.add(confirmation);
        }
        send(exchange, 200, confirmations);
    }

    private void openTanProcess(HttpExchange exchange, Pending order) throws IOException {
        String id = webTan.open(order.tan);
        pending.put(id, order);
        JsonObject process = new JsonObject();
        process.addProperty("tanProzessId", id);
        process.addProperty("tanProzessStatus", "OFFEN");
        send(exchange, 200, process);
    }

    /**
     * The customer's pending order of the kind, taken once its TAN process is released; otherwise
     * null after answering the refusal (it stays pending, so a later release still counts).
     */
    private Pending released(HttpExchange exchange, String customer, String kind, String tanProcessId) throws IOException {
        Pending order = pending.get(tanProcessId);
        if (order == null || !order.user.equals(customer) || !order.kind.equals(kind)) {
            refuse(exchange, 404, "TAN_PROZESS_UNBEKANNT", "Der TAN-Vorgang " + tanProcessId + " ist nicht bekannt.");
            return null;
        }
        if (!Boolean.TRUE.equals(webTan.released(tanProcessId))) {
            refuse(exchange, 403, "TAN_FEHLT", "Der TAN-Vorgang " + tanProcessId + " ist nicht freigegeben.");
            return null;
        }
        pending.remove(tanProcessId);
        return order;
    }

    /** The card in the portal's GiroCard fields. */
    private static JsonObject giroCard(JsonObject card) {
        JsonObject giroCard = pick(card, "tokenId", "iban");
        giroCard.addProperty("imprintErsterName", text(card, "imprintNameFirst"));
        giroCard.addProperty("ablaufdatum", isoDate(text(card, "expiryDate")));
        giroCard.addProperty("kartenNummerLang", text(card, "cardNumberLong"));
        giroCard.addProperty("kontoInhaber", text(card, "accountOwnerName"));
        giroCard.addProperty("geraeteInformation", text(card, "deviceInformation"));
        return giroCard;
    }

    private static List<JsonObject> cardsOf(JsonObject user, String kind) {
        List<JsonObject> cards = new ArrayList<>();
        user.getAsJsonArray(kind).forEach(card -> cards.add(card.getAsJsonObject()));
        return cards;
    }

    /** The last day of the card's month "MM/yyyy", as an ISO date (LocalDate in the app's models). */
    private static String isoDate(String month) {
        return YearMonth.parse(month, MONTH).atEndOfMonth().toString();
    }

    private static BigDecimal price(String pricing) {
        return new BigDecimal(pricing.replace(',', '.'));
    }

    private static String tan() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    private static void refuse(HttpExchange exchange, int status, String id, String text) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("text", text);
        message.addProperty("fehler", true);
        message.addProperty("hinweis", false);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject answer = new JsonObject();
        answer.add("meldungen", messages);
        send(exchange, status, answer);
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        StandInServer.send(exchange, status, json.toString());
    }
}
