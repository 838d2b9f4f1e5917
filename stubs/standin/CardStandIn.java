/*
 * Stands in for the bank server's card services of the OMB banks, reached through the bank's base
 * URL: the girocard service (app.api.GirocardApi, gcmobile/...) and the credit card service
 * (app.api.CreditcardApi, kkmobile/...), as the app calls them through OMBGirocardDatasource and
 * OMBCreditcardDatasource (WalletInteractor, ChooseCardToOrderPresenter, OrderDetailsPresenter,
 * RestoreCardsPresenter, UpdateGirocardsPresenter, CardsOverviewPresenter). Each user of a bank
 * session (BankSessions) has the girocard products that can be ordered for the accounts, the
 * physical girocards, the digital girocards that can be restored on a new device, the digital
 * girocards on this device, the credit cards and the payments of each card, seeded from cards.json
 * beside this file. An order, a restore or a termination answers a transaction id
 * (OrderResponse); its confirm is refused unless the TAN service (TanStandIn) accepted a TAN for
 * that transaction id as the business case (gvkennung): the app's TAN screens
 * (LoadTanActivtiy, InputTanActivity) reserve and send the TAN with the transaction id as
 * gvkennung, and the confirm itself carries no TAN. A confirm changes the user's cards. Without a
 * session every call answers 401; refusals are HTTP errors with the message list (listMeldungen)
 * that ErrorHandler reads. Written from the app's models (api.model: ExistingGirocard, Girocard,
 * GirocardProduct, ProductOrderDetails, GirocardOrderV2, RestoreGirocardRequestV3,
 * RestoreConfirmationV3, OrderConfirmation, TerminateCardRequest, UpdateVerificationRequest,
 * PaymentV2, Document, Creditcard, CreditcardOrder, CreditcardUpdate, ErrorResponse) and
 * ErrorHandler.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CardStandIn {

    /** A user's cards at the bank, as cards.json holds them. */
    private static final class Holder {
        String accountOwnerName;
        List<JsonObject> products = new ArrayList<>();
        List<JsonObject> existingGirocards = new ArrayList<>();
        List<JsonObject> restorableGirocards = new ArrayList<>();
        List<JsonObject> digitalGirocards = new ArrayList<>();
        List<JsonObject> creditcards = new ArrayList<>();
        Map<String, List<JsonObject>> payments = new LinkedHashMap<>();
    }

    private static final class Data {
        List<JsonObject> documents;
        Map<String, Holder> users;
    }

    /** An order, restore or termination waiting for its confirm. */
    private static final class Pending {
        final String user;
        final String kind;
        final JsonObject request;

        Pending(String user, String kind, JsonObject request) {
            this.user = user;
            this.kind = kind;
            this.request = request;
        }
    }

    private static final String ORDER = "girocard order";
    private static final String RESTORE = "restore";
    private static final String TERMINATE = "termination";
    private static final String CREDITCARD_ORDER = "credit card order";

    private static final Pattern GIROCARD_ORDER_CONFIRM = Pattern.compile("/gcmobile/v2/product/order/([^/]+)/confirm");
    private static final Pattern RESTORE_CONFIRM = Pattern.compile("/gcmobile/v3/restorable_girocards/restore/([^/]+)/confirm");
    private static final Pattern TERMINATE_CONFIRM = Pattern.compile("/gcmobile/v1/girocard/terminate/([^/]+)/confirm");
    private static final Pattern DOCUMENT = Pattern.compile("/gcmobile/v1/document/([^/]+)(/content)?");
    private static final Pattern CREDITCARD_ORDER_CONFIRM = Pattern.compile("/kkmobile/v2/product/order/([^/]+)/confirm");

    private final BankSessions sessions;
    private final TanStandIn tans;
    private final List<JsonObject> documents;
    private final Map<String, Holder> users;
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final AtomicInteger numbers = new AtomicInteger();

    public CardStandIn(BankSessions sessions, TanStandIn tans) throws IOException {
        this.sessions = sessions;
        this.tans = tans;
        try (InputStream in = CardStandIn.class.getResourceAsStream("cards.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Data data = StandInServer.GSON.fromJson(reader, Data.class);
            documents = data.documents;
            users = new ConcurrentHashMap<>(data.users);
        }
    }

    public StandInServer register(StandInServer server) {
        return server
                .serve("/gcmobile/", this::girocards)
                .serve("/kkmobile/", this::creditcards);
    }

    /** The user's digital girocards on this device, each as the bank holds it (tokenId, cardNumberLong, ...). */
    public synchronized List<JsonObject> digitalGirocards(String user) {
        return new ArrayList<>(users.get(user).digitalGirocards);
    }

    /** The user's girocards that can be restored on a new device. */
    public synchronized List<JsonObject> restorableGirocards(String user) {
        return new ArrayList<>(users.get(user).restorableGirocards);
    }

    /** The user's credit cards, those ordered for the device with their tokenID. */
    public synchronized List<JsonObject> creditcards(String user) {
        return new ArrayList<>(users.get(user).creditcards);
    }

    private synchronized void girocards(HttpExchange exchange) throws IOException {
        String user = sessions.user(exchange);
        if (user == null || !users.containsKey(user)) {
            refuse(exchange, 401, "SITZUNG_UNGUELTIG", "Bitte melden Sie sich an.");
            return;
        }
        Holder holder = users.get(user);
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Matcher matcher;
        if ("GET".equals(method) && path.equals("/gcmobile/v1/existing_girocards")) {
            send(exchange, 200, list(holder.existingGirocards));
        } else if ("GET".equals(method) && path.equals("/gcmobile/v1/girocard_products")) {
            JsonArray products = new JsonArray();
            for (JsonObject product : holder.products) {
                products.add(pick(product, "productId", "cardImageUrl", "accountNumber", "accountDescription", "iban", "customerName"));
            }
            send(exchange, 200, products);
        } else if ("GET".equals(method) && path.equals("/gcmobile/v1/product")) {
            product(exchange, holder);
        } else if ("GET".equals(method) && path.equals("/gcmobile/v1/restorable_girocards")) {
            send(exchange, 200, list(holder.restorableGirocards));
        } else if ("POST".equals(method) && path.equals("/gcmobile/v2/product/order")) {
            orderGirocard(exchange, user, holder);
        } else if ("PUT".equals(method) && (matcher = GIROCARD_ORDER_CONFIRM.matcher(path)).matches()) {
            confirmGirocardOrder(exchange, user, holder, matcher.group(1));
        } else if ("POST".equals(method) && path.equals("/gcmobile/v3/restorable_girocards/restore")) {
            restore(exchange, user, holder);
        } else if ("PUT".equals(method) && (matcher = RESTORE_CONFIRM.matcher(path)).matches()) {
            confirmRestore(exchange, user, holder, matcher.group(1));
        } else if ("POST".equals(method) && path.equals("/gcmobile/v1/girocard/terminate")) {
            terminate(exchange, user, holder);
        } else if ("PUT".equals(method) && (matcher = TERMINATE_CONFIRM.matcher(path)).matches()) {
            confirmTermination(exchange, user, holder, matcher.group(1));
        } else if ("POST".equals(method) && path.equals("/gcmobile/v1/girocard/verification/update")) {
            updateVerification(exchange, holder);
        } else if ("GET".equals(method) && path.equals("/gcmobile/v2/girocard/payments")) {
            payments(exchange, holder);
        } else if ("GET".equals(method) && (matcher = DOCUMENT.matcher(path)).matches()) {
            document(exchange, matcher.group(1), matcher.group(2) != null);
        } else {
            refuse(exchange, 404, "UNBEKANNT", "Diesen Dienst gibt es nicht.");
        }
    }

    private synchronized void creditcards(HttpExchange exchange) throws IOException {
        String user = sessions.user(exchange);
        if (user == null || !users.containsKey(user)) {
            refuse(exchange, 401, "SITZUNG_UNGUELTIG", "Bitte melden Sie sich an.");
            return;
        }
        Holder holder = users.get(user);
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Matcher matcher;
        if ("GET".equals(method) && path.equals("/kkmobile/v2/creditcards")) {
            JsonArray cards = new JsonArray();
            for (JsonObject card : holder.creditcards) {
                cards.add(pick(card, "id", "bankidentifier", "accountnumber", "cardnumber", "cardType", "expiryDate", "pricing", "imageUrl"));
            }
            send(exchange, 200, cards);
        } else if ("POST".equals(method) && path.equals("/kkmobile/v2/product/order")) {
            orderCreditcard(exchange, user, holder);
        } else if ("PUT".equals(method) && (matcher = CREDITCARD_ORDER_CONFIRM.matcher(path)).matches()) {
            confirmCreditcardOrder(exchange, user, holder, matcher.group(1));
        } else if ("POST".equals(method) && path.equals("/kkmobile/v1/creditcard/terminate")) {
            terminateCreditcard(exchange, holder);
        } else if ("POST".equals(method) && path.equals("/kkmobile/v1/creditcard/refresh")) {
            refreshCreditcards(exchange, holder);
        } else {
            refuse(exchange, 404, "UNBEKANNT", "Diesen Dienst gibt es nicht.");
        }
    }

    private void product(HttpExchange exchange, Holder holder) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        JsonObject product = find(holder.products, "productId", query.get("productId"));
        if (product == null || !text(product, "accountNumber").equals(query.get("accountNumber"))) {
            refuse(exchange, 404, "PRODUKT_UNBEKANNT", "Das Produkt gibt es f\u00FCr dieses Konto nicht.");
            return;
        }
        JsonObject details = pick(product, "productName", "expiryDate", "pricing", "iban");
        details.addProperty("documentsDispatched", false);
        details.addProperty("accountOwnerName", holder.accountOwnerName);
        details.addProperty("cardOwnerName", holder.accountOwnerName);
        JsonArray documentList = new JsonArray();
        for (JsonElement id : product.getAsJsonArray("documents")) {
            documentList.add(documentMetadata(find(documents, "documentId", id.getAsString())));
        }
        details.add("documents", documentList);
        send(exchange, 200, details);
    }

    private void orderGirocard(HttpExchange exchange, String user, Holder holder) throws IOException {
        JsonObject order = body(exchange);
        JsonObject product = find(holder.products, "productId", text(order, "productId"));
        if (product == null || !text(product, "accountNumber").equals(text(order, "accountNumber"))) {
            refuse(exchange, 400, "Bestellung: Produkt unbekannt", "Das Produkt gibt es f\u00FCr dieses Konto nicht.");
            return;
        }
        if (text(order, "clientId").isEmpty() || text(order, "registrationCode").isEmpty()) {
            refuse(exchange, 400, "Bestellung: Ger\u00E4t fehlt", "Das Ger\u00E4t ist nicht angegeben.");
            return;
        }
        Boolean usePin = order.has("usePin") && !order.get("usePin").isJsonNull() && order.get("usePin").getAsBoolean();
        if (usePin && find(holder.existingGirocards, "cardNumberLong", text(order, "cardNumberLong")) == null) {
            refuse(exchange, 400, "Bestellung: Karte unbekannt", "Die Karte, deren PIN gelten soll, ist nicht bekannt.");
            return;
        }
        answerTransaction(exchange, "BE", new Pending(user, ORDER, order));
    }

    private void confirmGirocardOrder(HttpExchange exchange, String user, Holder holder, String transactionId) throws IOException {
        Pending order = signed(exchange, user, ORDER, transactionId);
        if (order == null) {
            return;
        }
        JsonObject product = find(holder.products, "productId", text(order.request, "productId"));
        int number = numbers.incrementAndGet();
        JsonObject card = new JsonObject();
        card.addProperty("tokenId", "TOK-" + number);
        card.addProperty("cardNumberLong", "6729999999" + text(product, "expiryDate").substring(5) + "1" + String.format("%08d", number));
        card.addProperty("iban", text(product, "iban"));
        card.addProperty("imprintNameFirst", holder.accountOwnerName.toUpperCase());
        card.addProperty("expiryDate", text(product, "expiryDate"));
        card.addProperty("accountOwnerName", holder.accountOwnerName);
        card.addProperty("methodOfVerification", text(order.request, "methodOfVerification"));
        holder.digitalGirocards.add(card);
        JsonObject confirmation = new JsonObject();
        confirmation.addProperty("cardID", text(card, "cardNumberLong"));
        confirmation.addProperty("tokenID", text(card, "tokenId"));
        send(exchange, 200, confirmation);
    }

    private void restore(HttpExchange exchange, String user, Holder holder) throws IOException {
        JsonObject request = body(exchange);
        JsonArray cards = request.has("cardList") && request.get("cardList").isJsonArray()
                ? request.getAsJsonArray("cardList") : new JsonArray();
        if (cards.isEmpty()) {
            refuse(exchange, 400, "Wiederherstellung: keine Karte", "Es ist keine Karte zur Wiederherstellung angegeben.");
            return;
        }
        answerTransaction(exchange, "WH", new Pending(user, RESTORE, request));
    }

    /**
     * Restores each card of the request that the user can restore (found by tokenID, or by
     * cardNumberLong when the card was on this device before, as the update sends it) with a new
     * token, and reports each other card with its error.
     */
    private void confirmRestore(HttpExchange exchange, String user, Holder holder, String transactionId) throws IOException {
        Pending restore = signed(exchange, user, RESTORE, transactionId);
        if (restore == null) {
            return;
        }
        JsonArray confirmations = new JsonArray();
        for (JsonElement element : restore.request.getAsJsonArray("cardList")) {
            JsonObject wanted = element.getAsJsonObject();
            JsonObject card = find(holder.restorableGirocards, "tokenId", text(wanted, "tokenID"));
            List<JsonObject> from = holder.restorableGirocards;
            if (card == null) {
                card = find(holder.digitalGirocards, "cardNumberLong", text(wanted, "cardNumberLong"));
                from = holder.digitalGirocards;
            }
            JsonObject confirmation = new JsonObject();
            if (card == null) {
                confirmation.addProperty("cardNumberLong", text(wanted, "cardNumberLong"));
                confirmation.add("errorResponse", messages("Wiederherstellung: Karte unbekannt",
                        "Die Karte kann nicht wiederhergestellt werden."));
            } else {
                from.remove(card);
                String lastCardNumberLong = text(card, "cardNumberLong");
                card.addProperty("tokenId", "TOK-" + numbers.incrementAndGet());
                card.addProperty("methodOfVerification", text(wanted, "methodOfVerification"));
                holder.digitalGirocards.add(card);
                confirmation.addProperty("tokenID", text(card, "tokenId"));
                confirmation.addProperty("cardNumberLong", text(card, "cardNumberLong"));
                confirmation.addProperty("lastCardNumberLong", lastCardNumberLong);
                confirmation.addProperty("blz", text(card, "iban").substring(4, 12));
                confirmation.addProperty("expiryDate", text(card, "expiryDate"));
                confirmation.addProperty("accountNumber", accountNumber(holder, text(card, "iban")));
                confirmation.addProperty("cardImageUrl", text(card, "cardImageUrl"));
                JsonObject noErrors = new JsonObject();
                noErrors.add("listMeldungen", new JsonArray());
                confirmation.add("errorResponse", noErrors);
            }
            confirmations.add(confirmation);
        }
        send(exchange, 200, confirmations);
    }

    private void terminate(HttpExchange exchange, String user, Holder holder) throws IOException {
        JsonObject request = body(exchange);
        if (find(holder.digitalGirocards, "tokenId", text(request, "tokenID")) == null) {
            refuse(exchange, 404, "Kuendigung: Karte unbekannt", "Die Karte ist nicht bekannt.");
            return;
        }
        answerTransaction(exchange, "KU", new Pending(user, TERMINATE, request));
    }

    private void confirmTermination(HttpExchange exchange, String user, Holder holder, String transactionId) throws IOException {
        Pending termination = signed(exchange, user, TERMINATE, transactionId);
        if (termination == null) {
            return;
        }
        holder.digitalGirocards.remove(find(holder.digitalGirocards, "tokenId", text(termination.request, "tokenID")));
        send(exchange, 204, "");
    }

    private void updateVerification(HttpExchange exchange, Holder holder) throws IOException {
        JsonObject request = body(exchange);
        JsonObject card = find(holder.digitalGirocards, "tokenId", text(request, "tokenId"));
        if (card == null) {
            refuse(exchange, 404, "Karte unbekannt", "Die Karte ist nicht bekannt.");
            return;
        }
        card.addProperty("methodOfVerification", text(request, "methodOfVerification"));
        send(exchange, 204, "");
    }

    /** The card's payments from the day `from` to the day `until` (ISO dates), newest first, at most numberOfTransactions. */
    private void payments(HttpExchange exchange, Holder holder) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String from = query.getOrDefault("from", "");
        String until = query.getOrDefault("until", "");
        int count;
        try {
            count = Integer.parseInt(query.getOrDefault("numberOfTransactions", ""));
        } catch (NumberFormatException e) {
            refuse(exchange, 400, "ANZAHL_UNGUELTIG", "Die Anzahl ist keine Zahl.");
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject payment : holder.payments.getOrDefault(query.get("cardId"), List.of())) {
            String day = text(payment, "dateOfTransaction").substring(0, 10);
            if (day.compareTo(from) >= 0 && day.compareTo(until) <= 0) {
                found.add(payment);
            }
        }
        found.sort((a, b) -> text(b, "dateOfTransaction").compareTo(text(a, "dateOfTransaction")));
        send(exchange, 200, list(found.subList(0, Math.min(count, found.size()))));
    }

    private void document(HttpExchange exchange, String id, boolean content) throws IOException {
        JsonObject document = find(documents, "documentId", id);
        if (document == null) {
            refuse(exchange, 404, "DOKUMENT_UNBEKANNT", "Das Dokument gibt es nicht.");
        } else if (content) {
            byte[] pdf = pdf(text(document, "name"));
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pdf);
            }
        } else {
            send(exchange, 200, documentMetadata(document));
        }
    }

    private void orderCreditcard(HttpExchange exchange, String user, Holder holder) throws IOException {
        JsonObject order = body(exchange);
        JsonObject card = find(holder.creditcards, "id", text(order, "creditcardId"));
        if (card == null) {
            refuse(exchange, 400, "Bestellung: Karte unbekannt", "Die Kreditkarte ist nicht bekannt.");
            return;
        }
        if (text(order, "clientId").isEmpty() || text(order, "registrationCode").isEmpty()) {
            refuse(exchange, 400, "Bestellung: Ger\u00E4t fehlt", "Das Ger\u00E4t ist nicht angegeben.");
            return;
        }
        answerTransaction(exchange, "KK", new Pending(user, CREDITCARD_ORDER, order));
    }

    private void confirmCreditcardOrder(HttpExchange exchange, String user, Holder holder, String transactionId) throws IOException {
        Pending order = signed(exchange, user, CREDITCARD_ORDER, transactionId);
        if (order == null) {
            return;
        }
        JsonObject card = find(holder.creditcards, "id", text(order.request, "creditcardId"));
        card.addProperty("tokenID", "KTOK-" + numbers.incrementAndGet());
        JsonObject confirmation = new JsonObject();
        confirmation.addProperty("cardID", text(card, "id"));
        confirmation.addProperty("tokenID", text(card, "tokenID"));
        send(exchange, 200, confirmation);
    }

    private void terminateCreditcard(HttpExchange exchange, Holder holder) throws IOException {
        JsonObject request = body(exchange);
        JsonObject card = find(holder.creditcards, "id", text(request, "cardID"));
        if (card == null || !card.has("tokenID")) {
            refuse(exchange, 404, "Karte unbekannt", "Die Kreditkarte ist auf diesem Ger\u00E4t nicht bekannt.");
            return;
        }
        card.remove("tokenID");
        send(exchange, 204, "");
    }

    /** Answers each known card with the bank's number, expiry and image, isUpdated where one differs from the app's. */
    private void refreshCreditcards(HttpExchange exchange, Holder holder) throws IOException {
        JsonArray updates = new JsonArray();
        JsonElement cards = StandInServer.GSON.fromJson(read(exchange), JsonElement.class);
        if (cards != null && cards.isJsonArray()) {
            for (JsonElement element : cards.getAsJsonArray()) {
                JsonObject sent = element.getAsJsonObject();
                JsonObject card = find(holder.creditcards, "id", text(sent, "id"));
                if (card == null) {
                    continue;
                }
                JsonObject update = pick(card, "id", "cardnumber", "expiryDate", "imageUrl");
                update.addProperty("isUpdated", !text(card, "cardnumber").equals(text(sent, "cardnumber"))
                        || !text(card, "expiryDate").equals(text(sent, "expiryDate"))
                        || !text(card, "imageUrl").equals(text(sent, "imageUrl")));
                updates.add(update);
            }
        }
        send(exchange, 200, updates);
    }

    private void answerTransaction(HttpExchange exchange, String prefix, Pending order) throws IOException {
        String transactionId = prefix + "-" + numbers.incrementAndGet();
        pending.put(transactionId, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("transactionID", transactionId);
        send(exchange, 200, answer);
    }

    /**
     * The user's pending transaction of the kind, taken if the TAN service accepted a TAN for it;
     * otherwise null after answering the refusal. A refused transaction stays pending, so a
     * later TAN can still sign it.
     */
    private Pending signed(HttpExchange exchange, String user, String kind, String transactionId) throws IOException {
        Pending order = pending.get(transactionId);
        if (order == null || !order.user.equals(user) || !order.kind.equals(kind)) {
            refuse(exchange, 404, "TRANSAKTION_UNBEKANNT", "Der Auftrag " + transactionId + " ist nicht bekannt.");
            return null;
        }
        if (tans.takeAcceptedTan(transactionId) == null) {
            refuse(exchange, 403, "TAN_FEHLT", "Der Auftrag " + transactionId + " ist nicht mit einer TAN freigegeben.");
            return null;
        }
        pending.remove(transactionId);
        return order;
    }

    private String accountNumber(Holder holder, String iban) {
        JsonObject product = find(holder.products, "iban", iban);
        return product == null ? iban.substring(Math.max(0, iban.length() - 10)).replaceFirst("^0+", "") : text(product, "accountNumber");
    }

    private static JsonObject documentMetadata(JsonObject document) {
        JsonObject metadata = pick(document, "documentId", "name");
        metadata.addProperty("documentUrl", "gcmobile/v1/document/" + text(document, "documentId") + "/content");
        return metadata;
    }

    /** A one-page PDF that shows the document's name. */
    private static byte[] pdf(String title) {
        String stream = "BT /F1 14 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static JsonObject find(List<JsonObject> objects, String name, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject object : objects) {
            if (value.equals(text(object, name))) {
                return object;
            }
        }
        return null;
    }

    static JsonObject pick(JsonObject from, String... names) {
        JsonObject picked = new JsonObject();
        for (String name : names) {
            if (from.has(name)) {
                picked.add(name, from.get(name).deepCopy());
            }
        }
        return picked;
    }

    private static JsonArray list(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        objects.forEach(object -> array.add(object.deepCopy()));
        return array;
    }

    /** The error list that ErrorHandler reads (MessageListResponse) and ErrorResponse maps. */
    private static JsonObject messages(String messageId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        message.addProperty("messageID", messageId);
        message.addProperty("error", true);
        message.addProperty("hint", false);
        JsonArray list = new JsonArray();
        list.add(message);
        JsonObject answer = new JsonObject();
        answer.add("listMeldungen", list);
        return answer;
    }

    private static void refuse(HttpExchange exchange, int status, String messageId, String text) throws IOException {
        StandInServer.send(exchange, status, messages(messageId, text).toString());
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        StandInServer.send(exchange, status, json.toString());
    }

    private static void send(HttpExchange exchange, int status, String empty) throws IOException {
        StandInServer.send(exchange, status, empty);
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static JsonObject body(HttpExchange exchange) throws IOException {
        JsonElement body = StandInServer.GSON.fromJson(read(exchange), JsonElement.class);
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
