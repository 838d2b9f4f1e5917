/*
 * Stands in for the public bank services that the app asks about banks, all answering from the
 * bank list banks.json beside this file:
 * - the bank search (app.bankinfo.BankInfoApi, called by BankSearchApiImpl): GET
 *   .../rest/de.bankenit.mobilepayment.bankeninfosuche.v1.BankensucheApi/bankeninfo/{TEST|PROD}
 *   with the optional filters blz, rzbk and domain (version is not a filter); each bank's domain
 *   is its address on this machine, https://<bankleitzahl>.banking.example;
 * - the bank participation (menuapi.MenuApi, called by MenuServiceApiImpl): GET
 *   .../rest/hasMenu/{rzbk} on the menu host of a stage (etu, itu, satu, zka, zms.menu.example),
 *   true when a bank of that rzbk and stage takes part (a bank without a stage counts as ETU, as
 *   MenuServiceApiImpl falls back to it);
 * - the app-payment participation (PaydirectApi, called by PaydirectRepo): GET
 *   /paydirekt-banken?blz=... answering the bank's teilnahmekennzeichen.
 * Written from the app's callers and models (bankdata.BankInfoSource, menu.BooleanResult,
 * IsRemotePaymentActivatedResponse).
 */
package standin;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BankDirectoryStandIn {

    /** One bank of banks.json: the search's fields and the bank's two participations. */
    public static final class Bank {
        String bankleitzahl;
        String bankname;
        String bic;
        String rzbk;
        String ort;
        String stage;
        Boolean wurdeMigriert;
        Map<String, String> marken;
        boolean menu;
        boolean paydirekt;

        String domain() {
            return "https://" + bankleitzahl + ".banking.example";
        }
    }

    private static final String SEARCH = "/services_online/app/rest/de.bankenit.mobilepayment.bankeninfosuche.v1.BankensucheApi/bankeninfo/";
    private static final Pattern MENU = Pattern.compile("/services_online/app/rest/hasMenu/([^/]+)");
    private static final Pattern MENU_HOST = Pattern.compile("(etu|itu|satu|zka|zms)\\.menu\\.example");

    private static final Set<String> STAGES = Set.of("ITU", "SATU", "ZKA", "ZMS");

    private final List<Bank> banks;

    public BankDirectoryStandIn() throws IOException {
        try (InputStream in = BankDirectoryStandIn.class.getResourceAsStream("banks.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            banks = StandInServer.GSON.fromJson(reader, new TypeToken<List<Bank>>() {}.getType());
        }
    }

    public List<Bank> banks() {
        return banks;
    }

    public StandInServer register(StandInServer server) {
        return server
                .serve(SEARCH, this::search)
                .serve("/services_online/app/rest/hasMenu/", this::menu)
                .serve("/paydirekt-banken", this::paydirekt);
    }

    private void search(HttpExchange exchange) throws IOException {
        String environment = exchange.getRequestURI().getPath().substring(SEARCH.length());
        if (!environment.equals("TEST") && !environment.equals("PROD")) {
            StandInServer.send(exchange, 404, "{}");
            return;
        }
        Map<String, String> query = StandInServer.query(exchange);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Bank bank : banks) {
            if (matches(query.get("blz"), bank.bankleitzahl) && matches(query.get("rzbk"), bank.rzbk)
                    && matches(query.get("domain"), bank.domain())) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("bankleitzahl", bank.bankleitzahl);
                json.put("bankname", bank.bankname);
                json.put("bic", bank.bic);
                json.put("domain", bank.domain());
                json.put("rzbk", bank.rzbk);
                json.put("marken", bank.marken == null ? Map.of() : bank.marken);
                json.put("ort", bank.ort);
                json.put("stage", bank.stage);
                json.put("wurdeMigriert", bank.wurdeMigriert);
                found.add(json);
            }
        }
        StandInServer.send(exchange, 200, StandInServer.GSON.toJson(found));
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    private void menu(HttpExchange exchange) throws IOException {
        Matcher path = MENU.matcher(exchange.getRequestURI().getPath());
        Matcher host = MENU_HOST.matcher(StandInServer.host(exchange));
        if (!path.matches() || !host.matches()) {
            StandInServer.send(exchange, 404, "{}");
            return;
        }
        String stage = host.group(1).toUpperCase(Locale.ROOT);
        boolean participates = false;
        for (Bank bank : banks) {
            String bankStage = STAGES.contains(bank.stage) ? bank.stage : "ETU";
            participates |= bank.rzbk.equals(path.group(1)) && bankStage.equals(stage) && bank.menu;
        }
        StandInServer.send(exchange, 200, StandInServer.GSON.toJson(Map.of("value", participates)));
    }

    private void paydirekt(HttpExchange exchange) throws IOException {
        String blz = StandInServer.query(exchange).get("blz");
        if (blz == null || blz.isEmpty()) {
            StandInServer.send(exchange, 400, "{}");
            return;
        }
        boolean participates = false;
        for (Bank bank : banks) {
            participates |= bank.bankleitzahl.equals(blz) && bank.paydirekt;
        }
        StandInServer.send(exchange, 200, StandInServer.GSON.toJson(Map.of("teilnahmekennzeichen", participates)));
    }
}
