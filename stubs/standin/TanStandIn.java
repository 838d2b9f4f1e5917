/*
 * Stands in for the bank server's TAN service (app.tanservice.TanServiceApi, called through
 * CASLoginPresenter and app.telranor.TelraNorManager): json/tanreservieren reserves a TAN sent by
 * SMS (mTAN), json/tanreservierenchallenge reserves one with the challenge of its method (a
 * flicker code of ZKA version 1.4 and a photo code for SMARTTANPLUS, a text for the others), and
 * json/tanaktualisieren accepts the reservation's TAN for its business case (gvkennung) or answers
 * TAN_FEHLER. Each reservation's TAN is what the user's TAN generator or phone would show; the
 * stand-in keeps it for the user's side (tanFor). The bank backends ask takeAcceptedTan whether a
 * business case was signed. Written from the app's models (TanSelection, TanRequest,
 * ReservationResponse, SmartTanChallenge, OrderNumberResponse, BaseResponse) and
 * imaging.FlickerCodec.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class TanStandIn {

    private static final class Reservation {
        final String gvkennung;
        final String tan;

        Reservation(String gvkennung, String tan) {
            this.gvkennung = gvkennung;
            this.tan = tan;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger numbers = new AtomicInteger();
    private final Map<String, Reservation> reservations = new ConcurrentHashMap<>();
    private final Map<String, String> accepted = new ConcurrentHashMap<>();

    public StandInServer register(StandInServer server) {
        return server
                .serve("/json/tanreservierenchallenge", exchange -> reserve(exchange, true))
                .serve("/json/tanreservieren", exchange -> reserve(exchange, false))
                .serve("/json/tanaktualisieren", this::update);
    }

    /** The TAN that the user's generator or SMS shows for the reservation, or null. */
    public String tanFor(String reservierungsId) {
        Reservation reservation = reservations.get(reservierungsId);
        return reservation == null ? null : reservation.tan;
    }

    /** The TAN accepted for the business case since it was last asked, or null; asking uses it up. */
    public String takeAcceptedTan(String gvkennung) {
        return accepted.remove(gvkennung);
    }

    private void reserve(HttpExchange exchange, boolean withChallenge) throws IOException {
        JsonObject selection = body(exchange);
        String gvkennung = text(selection, "gvkennung");
        String method = text(selection, "tanVerfahren");
        if (gvkennung == null || method == null) {
            StandInServer.send(exchange, 200, error("FEHLENDE_ANGABE", "Auftrag und TAN-Verfahren fehlen."));
            return;
        }
        String id = "R" + numbers.incrementAndGet();
        String tan = String.format("%06d", random.nextInt(1_000_000));
        reservations.put(id, new Reservation(gvkennung, tan));
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        JsonObject challenge = new JsonObject();
        if (withChallenge && "SMARTTANPLUS".equals(method)) {
            String startCode = "1" + id.substring(1) + tan.substring(0, 2);
            challenge.addProperty("startCode", startCode);
            challenge.addProperty("zkaVersion", "1.4");
            challenge.addProperty("flickerChallenge", flicker(startCode, gvkennung));
            challenge.addProperty("flickerTextBaustein1", "Startcode");
            challenge.addProperty("flickerTextBaustein2", "Auftragskennung");
            JsonObject photo = new JsonObject();
            photo.addProperty("mimetype", "image/png");
            photo.addProperty("bytes", photoCode(id + ":" + tan));
            JsonArray photos = new JsonArray();
            photos.add(photo);
            challenge.add("fotos", photos);
        } else {
            challenge.addProperty("strReceiver", "+49 *** **** 123");
            challenge.addProperty("uhrzeit", time);
            if (withChallenge) {
                challenge.addProperty("gesamtText", "Bitte geben Sie die TAN f\u00FCr den Auftrag " + gvkennung + " ein.");
            }
        }
        JsonObject answer = ok();
        answer.addProperty("reservierungsId", id);
        answer.addProperty("gvid", gvkennung);
        answer.add("challenge", challenge);
        StandInServer.send(exchange, 200, answer.toString());
    }

    private void update(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        String id = text(request, "reservierungsId");
        Reservation reservation = id == null ? null : reservations.get(id);
        if (reservation == null || !reservation.gvkennung.equals(text(request, "gvkennung"))) {
            StandInServer.send(exchange, 200, error("RESERVIERUNG_UNBEKANNT", "Die TAN-Reservierung ist nicht bekannt."));
            return;
        }
        if (!reservation.tan.equals(text(request, "tan"))) {
            StandInServer.send(exchange, 200, error("TAN_FEHLER", "Die TAN ist nicht g\u00FCltig."));
            return;
        }
        reservations.remove(id);
        accepted.put(reservation.gvkennung, reservation.tan);
        JsonObject answer = ok();
        answer.addProperty("ordernummer", "A" + numbers.incrementAndGet());
        StandInServer.send(exchange, 200, answer.toString());
    }

    /**
     * A flicker code in the form that FlickerCodec reads for ZKA 1.4: three decimal digits of
     * length, the start code's length in hex with the control flag, the control byte, the start
     * code, then each data element with two decimal digits of length.
     */
    private static String flicker(String startCode, String gvkennung) {
        StringBuilder data = new StringBuilder();
        data.append(String.format("%02X", 0x80 | startCode.length())).append("01").append(startCode);
        String element = gvkennung.length() > 12 ? gvkennung.substring(0, 12) : gvkennung;
        data.append(String.format("%02d", element.length())).append(element);
        return String.format("%03d", data.length()) + data;
    }

    /** A matrix code of the text's bits (8 by 8 pixels a bit) as a base64 PNG. */
    private static String photoCode(String text) throws IOException {
        byte[] bits = text.getBytes(StandardCharsets.UTF_8);
        int side = (int) Math.ceil(Math.sqrt(bits.length * 8));
        BufferedImage image = new BufferedImage(side * 8, side * 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < side * side; i++) {
            boolean set = i < bits.length * 8 && (bits[i / 8] >> (7 - i % 8) & 1) == 1;
            for (int p = 0; p < 64; p++) {
                image.setRGB(i % side * 8 + p % 8, i / side * 8 + p / 8, set ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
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

    static JsonObject ok() {
        JsonObject status = new JsonObject();
        status.addProperty("code", "OK");
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        return answer;
    }

    /** An answer with the status ERROR, the error code and one message, as BaseResponse reads it. */
    static String error(String errorCode, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("kategorie", "FEHLER");
        message.addProperty("text", text);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject status = new JsonObject();
        status.addProperty("code", "ERROR");
        status.addProperty("errorCode", errorCode);
        status.add("meldungen", messages);
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        return answer.toString();
    }
}
