/*
 * Stands in for the portal's web TAN page of OKP banks, which TanProcessActivity shows in its web
 * view: GET services_cloud/portal/webapps/mobiletan/?tanProcessID=...&redirectURI=... on the
 * bank's base URL (as TanPresenter.buildTanUrl builds it) answers a plain HTML form for the TAN of
 * that process; its POST with the right TAN releases the process and redirects to the given
 * redirectURI with entwertet=true, a cancel redirects there with entwertet=false (the one value
 * that TanPresenter.evalTanResponseUrl reads, on the redirect URI's host), and a wrong TAN shows
 * the form again with an error. An unknown or already finished process is answered with an error
 * page and no redirect. The processes are opened by whoever starts a TAN-bound order (open), and
 * released() tells that order whether its TAN was given.
 * Written from de.evtavo.android.vrwallet_module.ui.tan.TanPresenter, TanProcessActivity and
 * webview.TanWebViewClient.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WebTanStandIn {

    static final String PAGE = "/services_cloud/portal/webapps/mobiletan/";

    private static final class Process {
        final String tan;
        volatile Boolean released;

        Process(String tan) {
            this.tan = tan;
        }
    }

    private final Map<String, Process> processes = new ConcurrentHashMap<>();

    public StandInServer register(StandInServer server) {
        return server.serve(PAGE, this::page);
    }

    /** Opens a TAN process that the given TAN releases; returns its tanProcessID. */
    public String open(String tan) {
        String id = UUID.randomUUID().toString();
        processes.put(id, new Process(tan));
        return id;
    }

    /** True once the right TAN was given, false once cancelled, null while open or unknown. */
    public Boolean released(String processId) {
        Process process = processes.get(processId);
        return process == null ? null : process.released;
    }

    private void page(HttpExchange exchange) throws IOException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        Map<String, String> p = post ? CasStandIn.form(exchange) : StandInServer.query(exchange);
        String id = p.get("tanProcessID");
        String redirectUri = p.get("redirectURI");
        Process process = id == null ? null : processes.get(id);
        if (process == null || process.released != null || redirectUri == null || redirectUri.isEmpty()) {
            CasStandIn.sendHtml(exchange, 404, CasStandIn.page("TAN-Freigabe", "<p class=\"error\">Der TAN-Vorgang ist unbekannt oder bereits abgeschlossen.</p>"));
            return;
        }
        if (!post) {
            CasStandIn.sendHtml(exchange, 200, form(id, redirectUri, null));
        } else if (p.containsKey("cancel")) {
            process.released = false;
            CasStandIn.redirect(exchange, redirectUri, "entwertet", "false");
        } else if (process.tan.equals(p.get("tan"))) {
            process.released = true;
            CasStandIn.redirect(exchange, redirectUri, "entwertet", "true");
        } else {
            CasStandIn.sendHtml(exchange, 200, form(id, redirectUri, "Die TAN ist falsch."));
        }
    }

    private static String form(String id, String redirectUri, String error) {
        return CasStandIn.page("TAN-Freigabe", (error == null ? "" : "<p class=\"error\">" + CasStandIn.escape(error) + "</p>\n")
                + "<form method=\"post\" action=\"" + PAGE + "\">\n"
                + "<input type=\"hidden\" name=\"tanProcessID\" value=\"" + CasStandIn.escape(id) + "\">\n"
                + "<input type=\"hidden\" name=\"redirectURI\" value=\"" + CasStandIn.escape(redirectUri) + "\">\n"
                + "<label>TAN <input name=\"tan\" inputmode=\"numeric\" autocomplete=\"one-time-code\"></label>\n"
                + "<button type=\"submit\" name=\"release\">Freigeben</button>\n"
                + "<button type=\"submit\" name=\"cancel\">Abbrechen</button>\n</form>");
    }
}
