/*
 * Stands in for the bank's sign-in service (CAS, OpenID Connect with PKCE) and the portal's OKP
 * token service, both reached through the bank's base URL (https://<bankleitzahl>.banking.example,
 * which AuthSessionFactory gets from the networking configuration); no security, only the flow:
 * - GET services_auth/oauth2/.well-known/openid-configuration (CasAuthApi.getConfiguration, read
 *   as CASConfiguration): the authorization and token endpoints below on the asking host;
 * - GET services_auth/oauth2/authorize with the query that CASRepo.createCASAuthRequest builds
 *   (client_id, redirect_uri, state, code_challenge, code_challenge_method, nonce, acr_values):
 *   a plain HTML form for user and password, shown by AuthorizationFragment's web view; its POST
 *   redirects to the client's redirect URI with code and state (or, cancelled, with
 *   error=access_denied_user_canceled, which AuthorizationFragment reads), a wrong password shows
 *   the form again with an error;
 * - POST services_auth/oauth2/token (CasAuthApi.getToken / refreshToken, read as CASTokens):
 *   grant_type authorization_code (code once, PKCE S256 or plain, client and redirect URI as
 *   given to the code) or refresh_token (the old refresh token is replaced); the tokens are
 *   JWT-shaped (base64url header.payload.signature, unsigned) with the claims that CASManager and
 *   AuthSessionFactory read: exp on the refresh token, sub, given_name, family_name, nonce and
 *   acr on the ID token;
 * - POST services_cloud/portal/portal-oauth/oauth/token (OkpAuthApi, read as OKPTokens), client
 *   authenticated by HTTP Basic: grant_type casopenid-bearer (assertion_ac a valid CAS access
 *   token, assertion the ID token of the same user) or refresh_token; refresh_exp in epoch
 *   milliseconds, as AuthenticationInterceptor compares it;
 * - POST services_cloud/portal/portal-oauth/oauth/revoke (OkpAuthApi.revokeToken): ends the
 *   bearer access token and the given refresh token.
 * Errors answer as the app's toAuthorizationException reads them: {"error", "error_description"}
 * with 400 (401 for an unknown client). Clients and users come from cas.json beside this file.
 * Written from authapi.CasAuthApi, authapi.OkpAuthApi, auth.repo.CASRepo, auth.repo.OKPRepo,
 * authentication.facade.CASManager / OKPManager, app.auth.webview.AuthorizationFragment and the
 * models CASConfiguration, CASTokens and OKPTokens.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class CasStandIn {

    static final String CAS = "/services_auth/oauth2";
    static final String OKP = "/services_cloud/portal/portal-oauth/oauth";

    private static final long CODE_LIFETIME = TimeUnit.MINUTES.toMillis(2);
    private static final long CAS_ACCESS_LIFETIME = TimeUnit.MINUTES.toMillis(5);
    private static final long CAS_REFRESH_LIFETIME = TimeUnit.DAYS.toMillis(30);
    private static final int OKP_ACCESS_SECONDS = 300;
    private static final long OKP_REFRESH_LIFETIME = TimeUnit.HOURS.toMillis(1);
    private static final int OKP_SESSION_SECONDS = 1800;

    static final class Client {
        String clientId;
        String clientSecret;
        String redirectUri;
    }

    static final class User {
        String name;
        String password;
        String givenName;
        String familyName;
        String personId;
    }

    private static final class Data {
        List<Client> clients;
        List<User> users;
    }

    /** A code given out by the form, until the token endpoint takes it. */
    private static final class Grant {
        final Client client;
        final String redirectUri;
        final String challenge;
        final String method;
        final String nonce;
        final String acr;
        final User user;
        final long expiresAt;

        Grant(Client client, String redirectUri, String challenge, String method, String nonce, String acr, User user) {
            this.client = client;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
            this.method = method;
            this.nonce = nonce;
            this.acr = acr;
            this.user = user;
            this.expiresAt = System.currentTimeMillis() + CODE_LIFETIME;
        }
    }

    /** A token given out, CAS or OKP, with whom it is for and until when. */
    private static final class Issued {
        final String kind;
        final User user;
        final Client client;
        final long expiresAt;

        Issued(String kind, User user, Client client, long expiresAt) {
            this.kind = kind;
            this.user = user;
            this.client = client;
            this.expiresAt = expiresAt;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Base64.Encoder B64URL = Base64.getUrlEncoder().withoutPadding();

    private final Map<String, Client> clients = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Issued> tokens = new ConcurrentHashMap<>();

    public CasStandIn() throws IOException {
        try (InputStream in = CasStandIn.class.getResourceAsStream("cas.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Data data = StandInServer.GSON.fromJson(reader, Data.class);
            data.clients.forEach(c -> clients.put(c.clientId, c));
            data.users.forEach(u -> users.put(u.name, u));
        }
    }

    public StandInServer register(StandInServer server) {
        return server
                .serve(CAS + "/.well-known/openid-configuration", this::configuration)
                .serve(CAS + "/authorize", this::authorize)
                .serve(CAS + "/token", this::casToken)
                .serve(OKP + "/token", this::okpToken)
                .serve(OKP + "/revoke", this::revoke);
    }

    /** The user name of a token that this stand-in gave out and that is still valid, else null. */
    public String userOf(String token) {
        Issued issued = token == null ? null : tokens.get(token);
        return issued == null || issued.expiresAt <= System.currentTimeMillis() ? null : issued.user.name;
    }

    /** A CAS refresh token for the user and client, as an earlier sign-in would have left it. */
    public String issueRefreshToken(String userName, String clientId, String host) {
        return casRefreshToken(users.get(userName), clients.get(clientId), issuer(host));
    }

    /** Ends every session of the user, as a sign-out elsewhere does: all its tokens stop. */
    public void endSessions(String userName) {
        tokens.values().removeIf(issued -> issued.user.name.equals(userName));
    }

    /**
     * The discovery answer holds only these six fields; OpenID Connect Discovery also requires
     * jwks_uri, subject_types_supported and id_token_signing_alg_values_supported, so a client
     * that reads them finds nothing here.
     */
    private void configuration(HttpExchange exchange) throws IOException {
        String issuer = issuer(StandInServer.host(exchange));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("issuer", issuer);
        answer.put("authorization_endpoint", issuer + "/authorize");
        answer.put("token_endpoint", issuer + "/token");
        answer.put("response_types_supported", List.of("code"));
        answer.put("grant_types_supported", List.of("authorization_code", "refresh_token"));
        answer.put("code_challenge_methods_supported", List.of("S256", "plain"));
        StandInServer.send(exchange, 200, StandInServer.GSON.toJson(answer));
    }

    private void authorize(HttpExchange exchange) throws IOException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        Map<String, String> p = post ? form(exchange) : StandInServer.query(exchange);
        Client client = clients.get(p.get("client_id"));
        String redirectUri = p.get("redirect_uri");
        if (client == null || !client.redirectUri.equals(redirectUri)) {
            // Never redirect to an address that the client did not register.
            sendHtml(exchange, 400, page("Anmeldung nicht möglich", "<p>Unbekannter Client oder Redirect-URI.</p>"));
            return;
        }
        String state = p.get("state");
        // The scope parameter is never checked, so a request without openid in scope still leads
        // to an ID token; an OpenID Connect provider requires openid in scope for that.
        if (!"code".equals(p.get("response_type"))) {
            redirect(exchange, redirectUri, "error", "unsupported_response_type", "state", state);
            return;
        }
        String challenge = p.get("code_challenge");
        String method = p.getOrDefault("code_challenge_method", "plain");
        if (challenge == null || challenge.isEmpty() || !(method.equals("S256") || method.equals("plain"))) {
            redirect(exchange, redirectUri, "error", "invalid_request", "error_description", "PKCE code_challenge required", "state", state);
            return;
        }
        if (!post) {
            sendHtml(exchange, 200, loginForm(p, null));
            return;
        }
        if (p.containsKey("cancel")) {
            redirect(exchange, redirectUri, "error", "access_denied_user_canceled", "error_description", "Anmeldung abgebrochen", "state", state);
            return;
        }
        User user = users.get(p.get("username"));
        if (user == null || !user.password.equals(p.get("password"))) {
            sendHtml(exchange, 200, loginForm(p, "Anmeldename oder PIN ist falsch."));
            return;
        }
        String acrValues = p.getOrDefault("acr_values", "").trim();
        String acr = acrValues.isEmpty() ? null : acrValues.split(" ")[0];
        String code = random(24);
        codes.put(code, new Grant(client, redirectUri, challenge, method, p.get("nonce"), acr, user));
        redirect(exchange, redirectUri, "code", code, "state", state);
    }

    private void casToken(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            oauthError(exchange, 400, "invalid_request", "POST required");
            return;
        }
        Map<String, String> p = form(exchange);
        Client client = clients.get(p.get("client_id"));
        if (client == null || !client.clientSecret.equals(p.get("client_secret"))) {
            oauthError(exchange, 401, "invalid_client", "Client authentication failed");
            return;
        }
        String issuer = issuer(StandInServer.host(exchange));
        String grantType = p.get("grant_type");
        if ("authorization_code".equals(grantType)) {
            Grant grant = p.get("code") == null ? null : codes.remove(p.get("code"));
            if (grant == null || grant.expiresAt <= System.currentTimeMillis() || grant.client != client
                    || !grant.redirectUri.equals(p.get("redirect_uri"))) {
                oauthError(exchange, 400, "invalid_grant", "Code unknown, used or expired");
                return;
            }
            // Any non-null verifier is compared as it comes; PKCE limits a verifier to 43 to 128
            // unreserved characters, and this stub checks neither length nor characters.
            String verifier = p.get("code_verifier");
            if (verifier == null || !grant.challenge.equals(grant.method.equals("S256") ? s256(verifier) : verifier)) {
                oauthError(exchange, 400, "invalid_grant", "PKCE verification failed");
                return;
            }
            sendCasTokens(exchange, grant.user, client, issuer, grant.nonce, grant.acr);
        } else if ("refresh_token".equals(grantType)) {
            String refreshToken = p.get("refresh_token");
            Issued issued = refreshToken == null ? null : tokens.get(refreshToken);
            if (issued == null || !issued.kind.equals("cas-refresh") || issued.client != client
                    || issued.expiresAt <= System.currentTimeMillis()) {
                oauthError(exchange, 400, "invalid_grant", "Refresh token unknown, revoked or expired");
                return;
            }
            tokens.remove(refreshToken);
            sendCasTokens(exchange, issued.user, client, issuer, null, null);
        } else {
            oauthError(exchange, 400, "unsupported_grant_type", "Unsupported grant_type " + grantType);
        }
    }

    private void sendCasTokens(HttpExchange exchange, User user, Client client, String issuer, String nonce, String acr)
            throws IOException {
        long now = System.currentTimeMillis();
        Map<String, Object> access = claims(issuer, user, client, now, now + CAS_ACCESS_LIFETIME);
        access.put("scope", "openid");
        Map<String, Object> id = claims(issuer, user, client, now, now + CAS_ACCESS_LIFETIME);
        id.put("given_name", user.givenName);
        id.put("family_name", user.familyName);
        if (nonce != null) {
            id.put("nonce", nonce);
        }
        if (acr != null) {
            id.put("acr", acr);
        }
        String accessToken = jwt(access);
        String idToken = jwt(id);
        tokens.put(accessToken, new Issued("cas-access", user, client, now + CAS_ACCESS_LIFETIME));
        tokens.put(idToken, new Issued("cas-id", user, client, now + CAS_ACCESS_LIFETIME));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", accessToken);
        answer.put("token_type", "Bearer");
        answer.put("expires_in", TimeUnit.MILLISECONDS.toSeconds(CAS_ACCESS_LIFETIME));
        answer.put("refresh_token", casRefreshToken(user, client, issuer));
        answer.put("id_token", idToken);
        StandInServer.send(exchange, 200, StandInServer.GSON.toJson(answer));
    }

    private String casRefreshToken(User user, Client client, String issuer) {
        long now = System.currentTimeMillis();
        Map<String, Object> refresh = claims(issuer, user, client, now, now + CAS_REFRESH_LIFETIME);
        refresh.put("typ", "Refresh");
        String token = jwt(refresh);
        tokens.put(token, new Issued("cas-refresh", user, client, now + CAS_REFRESH_LIFETIME));
        return token;
    }

    private void okpToken(HttpExchange exchange) throws IOException {
        Client client = basicClient(exchange);
        if (client == null) {
            oauthError(exchange, 401, "invalid_client", "Client authentication failed");
            return;
        }
        Map<String, String> p = form(exchange);
        String grantType = p.get("grant_type");
        long now = System.currentTimeMillis();
        User user;
        if ("casopenid-bearer".equals(grantType)) {
            Issued access = valid(p.get("assertion_ac"), "cas-access", now);
            Issued id = valid(p.get("assertion"), "cas-id", now);
            if (access == null || id == null || access.user != id.user || access.client != client) {
                oauthError(exchange, 400, "invalid_grant", "CAS assertion not valid");
                return;
            }
            user = access.user;
        } else if ("refresh_token".equals(grantType)) {
            Issued refresh = valid(p.get("refresh_token"), "okp-refresh", now);
            if (refresh == null || refresh.client != client) {
                oauthError(exchange, 400, "invalid_grant", "Refresh token unknown, revoked or expired");
                return;
            }
            tokens.remove(p.get("refresh_token"));
            user = refresh.user;
        } else {
            oauthError(exchange, 400, "unsupported_grant_type", "Unsupported grant_type " + grantType);
            return;
        }
        String accessToken = random(32);
        String refreshToken = random(32);
        long refreshExp = now + OKP_REFRESH_LIFETIME;
        tokens.put(accessToken, new Issued("okp-access", user, client, now + TimeUnit.SECONDS.toMillis(OKP_ACCESS_SECONDS)));
        tokens.put(refreshToken, new Issued("okp-refresh", user, client, refreshExp));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", accessToken);
        answer.put("expires_in", OKP_ACCESS_SECONDS);
        answer.put("refresh_exp", refreshExp);
        answer.put("refresh_token", refreshToken);
        answer.put("mandant", StandInServer.host(exchange).split("\\.")[0]);
        answer.put("scope", "portal");
        answer.put("token_type", "bearer");
        answer.put("sessionExpiresInSeconds", OKP_SESSION_SECONDS);
        StandInServer.send(exchange, 200, StandInServer.GSON.toJson(answer));
    }

    private void revoke(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String accessToken = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        Issued access = valid(accessToken, "okp-access", System.currentTimeMillis());
        if (access == null) {
            oauthError(exchange, 401, "invalid_token", "Bearer token not valid");
            return;
        }
        String refreshToken = form(exchange).get("refresh_token");
        Issued refresh = refreshToken == null ? null : tokens.get(refreshToken);
        if (refresh != null && refresh.user == access.user) {
            tokens.remove(refreshToken);
        }
        tokens.remove(accessToken);
        StandInServer.send(exchange, 200, "{}");
    }

    private Issued valid(String token, String kind, long now) {
        Issued issued = token == null ? null : tokens.get(token);
        return issued != null && issued.kind.equals(kind) && issued.expiresAt > now ? issued : null;
    }

    private Client basicClient(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String[] pair;
        try {
            pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Client client = clients.get(pair[0]);
        return client != null && pair.length == 2 && client.clientSecret.equals(pair[1]) ? client : null;
    }

    private static String issuer(String host) {
        return "https://" + host + CAS;
    }

    private static Map<String, Object> claims(String issuer, User user, Client client, long now, long expiresAt) {
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", issuer);
        claims.put("sub", user.personId);
        claims.put("aud", client.clientId);
        claims.put("iat", TimeUnit.MILLISECONDS.toSeconds(now));
        claims.put("exp", TimeUnit.MILLISECONDS.toSeconds(expiresAt));
        claims.put("jti", random(12));
        return claims;
    }

    /** An unsigned JWT: the header says so, the third part only makes each token unique. */
    private static String jwt(Map<String, Object> claims) {
        String header = "{\"alg\":\"none\",\"typ\":\"JWT\"}";
        return B64URL.encodeToString(header.getBytes(StandardCharsets.UTF_8)) + "."
                + B64URL.encodeToString(StandInServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + "."
                + random(16);
    }

    private static String s256(String verifier) {
        try {
            return B64URL.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return B64URL.encodeToString(b);
    }

    private static final String[] CARRIED = {"response_type", "client_id", "redirect_uri", "state", "scope", "claims",
            "acr_values", "nonce", "code_challenge", "code_challenge_method", "auth_medium_id"};

    private static String loginForm(Map<String, String> p, String error) {
        StringBuilder hidden = new StringBuilder();
        for (String name : CARRIED) {
            if (p.get(name) != null) {
                hidden.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                        .append(escape(p.get(name))).append("\">\n");
            }
        }
        return page("Anmeldung", (error == null ? "" : "<p class=\"error\">" + escape(error) + "</p>\n")
                + "<form method=\"post\" action=\"" + CAS + "/authorize\">\n" + hidden
                + "<label>Anmeldename <input name=\"username\" value=\"" + escape(p.getOrDefault("username", "")) + "\"></label>\n"
                + "<label>PIN <input type=\"password\" name=\"password\"></label>\n"
                + "<button type=\"submit\" name=\"login\">Anmelden</button>\n"
                + "<button type=\"submit\" name=\"cancel\">Abbrechen</button>\n</form>");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html lang=\"de\"><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head>\n<body><h1>" + escape(title) + "</h1>\n" + body + "\n</body></html>\n";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The decoded fields of a form POST; a field given twice keeps its first value. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.putIfAbsent(name, value);
        }
        return fields;
    }

    /** Redirects to the address with the given name/value pairs added to its query (null values left out). */
    static void redirect(HttpExchange exchange, String target, String... pairs) throws IOException {
        StringBuilder location = new StringBuilder(target);
        char separator = target.contains("?") ? '&' : '?';
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                location.append(separator).append(pairs[i]).append('=')
                        .append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
                separator = '&';
            }
        }
        exchange.getResponseHeaders().set("Location", location.toString());
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    static void sendHtml(HttpExchange exchange, int status, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void oauthError(HttpExchange exchange, int status, String error, String description) throws IOException {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("error", error);
        answer.put("error_description", description);
        StandInServer.send(exchange, status, StandInServer.GSON.toJson(answer));
    }
}
