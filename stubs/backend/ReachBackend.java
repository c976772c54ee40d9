// Backend replacement written for this app: a small working stand-in for the Reach REST
// backend (network/ReachApi), the Azure AD token endpoint (network/azure/graph/AzureLoginAPI) and
// Microsoft Graph (network/azure/graph/AzureGraphAPI), none of which can be reached from here. One
// HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) serves all three, over the in-memory
// Store seeded from seed.json beside it. It is not part of the app and uses none of its classes.
//
// Point the app at it with the system properties reach.baseUrl, reach.tokenUrl and reach.graphUrl,
// all set to http://127.0.0.1:<port>/ : the three APIs' paths do not overlap.
// Run alone: mvn -q exec:java -Dexec.mainClass=backend.ReachBackend [-Dexec.args=PORT] (default 8080).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The server. Reach calls (reach/api/v1/...) need the bearer token that the sign-in stand-in issues
 * (stub-token-USERID-N, for the seeded user); Graph calls (v1.0/...) need a token from the token
 * endpoint ({tenant}/oauth2/v2.0/token, client credentials). Either is answered 401 without it.
 */
public final class ReachBackend {

    private enum Api { REACH, TOKEN, GRAPH }

    private interface Handler {
        Object handle(Request r);
    }

    /** An answer that is not JSON: a status, a content type and bytes (or none). */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Api api;
        final Handler handler;

        Route(String method, String path, Api api, Handler handler) {
            this.method = method;
            this.pattern = path.split("/", -1);
            this.api = api;
            this.handler = handler;
        }

        /** The path parameters ({} segments), or null when the path does not fit. */
        List<String> match(List<String> segments) {
            if (segments.size() != pattern.length) return null;
            List<String> params = new ArrayList<>();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].equals("{}")) {
                    if (segments.get(i).isEmpty()) return null;
                    params.add(segments.get(i));
                } else if (!pattern[i].equals(segments.get(i))) {
                    return null;
                }
            }
            return params;
        }
    }

    /** What a handler is given: path parameters, query parameters and the body. */
    private static final class Request {
        final List<String> params;
        final Map<String, String> query;
        final byte[] body;

        Request(List<String> params, Map<String, String> query, byte[] body) {
            this.params = params;
            this.query = query;
            this.body = body;
        }

        String param(int i) {
            return params.get(i);
        }

        long id(int i) {
            try {
                return Long.parseLong(params.get(i));
            } catch (NumberFormatException e) {
                throw new Store.Fail(400, "Not a number: " + params.get(i));
            }
        }

        int integer(int i) {
            long v = id(i);
            if (v != (int) v) throw new Store.Fail(400, "Out of range: " + v);
            return (int) v;
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) throw new Store.Fail(400, "A JSON body is required");
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) throw new Store.Fail(400, "The body must be a JSON object");
            return e.getAsJsonObject();
        }

        Map<String, String> form() {
            return parseQuery(new String(body, StandardCharsets.UTF_8));
        }
    }

    private static final String REACH = "reach/api/v1/";
    private static final String JSON = "application/json; charset=utf-8";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Store store;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final Set<String> graphTokens = ConcurrentHashMap.newKeySet();
    private final Pattern reachToken;
    private final boolean verbose;
    private byte[] photo;

    private ReachBackend(int port, boolean verbose) throws IOException {
        this.store = Store.fromSeed();
        this.verbose = verbose;
        this.reachToken = Pattern.compile("Bearer stub-token-" + Pattern.quote(store.userId()) + "-\\d+");
        declareRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "reach-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on 127.0.0.1 at that port (0: any free port). */
    public static ReachBackend start(int port) {
        try {
            return new ReachBackend(port, false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The URL to give reach.baseUrl, reach.tokenUrl and reach.graphUrl. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReachBackend backend = new ReachBackend(port, true);
        System.out.println("Reach backend replacement listening on " + backend.url()
                + " (user " + backend.store.userId() + "). Start the app with -Dreach.baseUrl=" + backend.url()
                + " -Dreach.tokenUrl=" + backend.url() + " -Dreach.graphUrl=" + backend.url());
    }

    // ---------------------------------------------------------------- routes

    private void reach(String method, String path, Handler h) {
        routes.add(new Route(method, REACH + path, Api.REACH, h));
    }

    /** Path parameters and literal segments as ReachApi, AzureLoginAPI and AzureGraphAPI declare them. */
    private void declareRoutes() {
        Store s = store;
        // accounts (literal segments before {accountId})
        reach("GET", "accounts", r -> s.myAccounts());
        reach("GET", "accounts/downtradersCount", r -> s.downtradersCount());
        reach("GET", "accounts/Downtraders", r -> s.downtraders());
        reach("POST", "accounts/AccountNotificationActions", r -> { s.notificationAction(r.json()); return null; });
        reach("POST", "accounts/accountNotifications", r -> { s.accountAction(r.json()); return null; });
        reach("GET", "accounts/{}", r -> s.account(r.id(0)));
        reach("GET", "accounts/{}/communications", r -> s.accountCommunications(r.id(0)));
        reach("GET", "accounts/{}/cases", r -> s.accountCases(r.id(0)));
        reach("GET", "accounts/{}/contacts/{}", r -> s.accountContact(r.id(0), r.id(1)));
        reach("GET", "accounts/{}/productions", r -> s.productions(r.id(0), r.query.get("years")));
        reach("GET", "accounts/{}/AccountNotificationDetails", r -> s.notificationDetails(r.id(0)));
        reach("GET", "gcsCases/{}", r -> s.accountCase(r.id(0)));
        // customers
        reach("GET", "customers", r -> s.customersOfType(r.query.get("customerType")));
        reach("GET", "customers/search", r -> s.search(r.query.get("searchTerm")));
        reach("POST", "customers", r -> s.addProspect(r.json()));
        reach("GET", "customers/{}", r -> s.customer(r.id(0)));
        reach("GET", "customers/{}/communications", r -> s.customerCommunications(r.id(0)));
        // communications
        reach("POST", "communications", r -> s.addCommunication(r.json()));
        reach("GET", "communications/getStations", r -> s.stations());
        reach("GET", "communications/searchColleagues", r -> s.colleagues(r.query.get("searchTerm")));
        reach("GET", "communications/searchEntityTeams", r -> s.teamsOfEntity(r.query.get("entityCode")));
        reach("GET", "communications/opportunity/{}", r -> s.opportunityCommunications(r.id(0)));
        reach("GET", "communications/{}/filteredCommunications", r -> s.communicationsByStatus(r.integer(0)));
        reach("GET", "communications/{}/counts", r -> s.communicationCount(r.integer(0)));
        reach("GET", "communications/{}/searchTeamMembers", r -> s.teamMembers(r.id(0)));
        reach("GET", "communications/{}", r -> r.param(0).matches("\\d+")
                ? s.communication(r.id(0)) : s.communicationsOfDay(r.param(0)));
        reach("PUT", "communications/{}", r -> s.updateCommunication(r.id(0), r.json()));
        reach("POST", "communications/{}/activities", r -> { s.addActivity(r.id(0), r.json()); return null; });
        // contacts
        reach("GET", "contacts/phoneNumber", r -> s.addressesByPhone(r.query.get("phoneNumber")));
        reach("POST", "contacts", r -> s.addContact(r.json()));
        reach("GET", "contacts/{}", r -> s.contact(r.id(0)));
        reach("PUT", "contacts/{}", r -> s.updateContact(r.id(0), r.json()));
        // leads
        reach("GET", "leads", r -> s.leads());
        reach("GET", "leads/disqualifyReasons", r -> s.disqualifyReasons());
        reach("PUT", "leads/disqualifyLead", r -> s.disqualifyLead(r.json()));
        reach("GET", "leads/{}", r -> s.lead(r.id(0)));
        reach("PUT", "leads/{}/convertToProspect", r -> s.convertLead(r.id(0)));
        // opportunities ("opportunities " with its trailing space is how ReachApi spells the list)
        reach("GET", "opportunities ", r -> s.myOpportunities());
        reach("GET", "opportunities", r -> s.myOpportunities());
        reach("GET", "opportunities/competitors", r -> s.competitors());
        reach("GET", "opportunities/products", r -> s.baseProducts());
        reach("GET", "opportunities/subProducts", r -> s.subProducts(r.query.get("productCode")));
        reach("GET", "opportunities/stages", r -> s.stages());
        reach("POST", "opportunities", r -> s.addOpportunity(r.json()));
        reach("GET", "opportunities/{}", r -> s.opportunity(r.id(0)));
        reach("PUT", "opportunities/{}", r -> s.updateOpportunity(r.id(0), r.json()));
        // dashboards (filters: entity, teamid, userid)
        reach("GET", "Dashboards/{}/TargetMeasures/{}", r -> s.salesTargets(r.integer(0), r.integer(1), r.query));
        reach("GET", "Dashboards/{}/ActivePipelines", r -> s.pipeline(r.integer(0), r.query));
        reach("GET", "Dashboards/{}/ClosingRatios", r -> s.closingRatio(r.integer(0), r.query));
        reach("GET", "Dashboards/{}/NewVsExistingCustomers",
                r -> s.newVsExisting(r.integer(0), r.query.get("FromDate"), r.query.get("ToDate"), r.query));
        reach("GET", "Dashboards/{}/CustomerVisits",
                r -> s.plannedVisits(r.integer(0), r.query.get("FromDate"), r.query.get("ToDate"), r.query));
        reach("GET", "Dashboards/{}/GainedAccountsCount", r -> s.gainedAccounts(r.integer(0), r.query));
        reach("GET", "Dashboards/{}/VisitTargets/{}", r -> s.visitTargets(r.integer(0), r.integer(1), r.query));
        // documents
        reach("POST", "documents/{}/accountDocuments", r -> { s.addDocument("account", r.id(0), r.json()); return null; });
        reach("POST", "documents/{}/customerDocuments", r -> { s.addDocument("customer", r.id(0), r.json()); return null; });
        reach("POST", "documents/{}/opportunityDocuments", r -> { s.addDocument("opportunity", r.id(0), r.json()); return null; });

        // Azure AD token endpoint
        routes.add(new Route("POST", "{}/oauth2/v2.0/token", Api.TOKEN, this::token));
        // Microsoft Graph
        routes.add(new Route("GET", "v1.0/users/{}/photo/$value", Api.GRAPH,
                r -> new Reply(200, "image/png", photo(s.graphUser(r.param(0))))));
        routes.add(new Route("GET", "v1.0/users/{}/messages", Api.GRAPH,
                r -> s.messages(r.param(0), r.query.containsKey("$top") ? topOf(r.query.get("$top")) : 10)));
        routes.add(new Route("POST", "v1.0/users/{}/sendMail", Api.GRAPH, r -> {
            s.sendMail(r.param(0), r.json());
            return new Reply(202, null, null);
        }));
        routes.add(new Route("GET", "v1.0/users/{}/events", Api.GRAPH, r -> s.events(r.param(0))));
    }

    private static int topOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Store.Fail(400, "$top must be a number");
        }
    }

    /** Client credentials grant: a new Graph access token. */
    private Object token(Request r) {
        Map<String, String> form = r.form();
        if (!"client_credentials".equals(form.get("grant_type"))) {
            return oauthError(400, "unsupported_grant_type", "Only client_credentials is supported");
        }
        if (isBlank(form.get("client_id")) || isBlank(form.get("client_secret"))) {
            return oauthError(401, "invalid_client", "client_id and client_secret are required");
        }
        String token = "graph-" + UUID.randomUUID();
        graphTokens.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 3599);
        o.addProperty("ext_expires_in", 3599);
        o.addProperty("scope", form.get("scope"));
        o.addProperty("access_token", token);
        return o;
    }

    private Reply oauthError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return new Reply(status, JSON, gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The user's photo: a plain disc in a colour taken from the user id, as a PNG. */
    private synchronized byte[] photo(JsonObject user) {
        if (photo == null) {
            int size = 96;
            int hue = user.get("id").getAsString().hashCode();
            int colour = 0xFF000000 | (0x40 + (hue & 0x7F)) << 16 | (0x40 + (hue >> 8 & 0x7F)) << 8 | (0x40 + (hue >> 16 & 0x7F));
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            double c = (size - 1) / 2.0;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (Math.hypot(x - c, y - c) <= size / 2.0) image.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            photo = out.toByteArray();
        }
        return photo;
    }

    // ---------------------------------------------------------------- HTTP

    private static List<String> segments(String rawPath) {
        List<String> out = new ArrayList<>();
        String path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1); // accounts/Downtraders/
        for (String s : path.split("/", -1)) out.add(decodePath(s));
        return out;
    }

    /** Percent-decoding of a path segment ('+' stays a plus). */
    private static String decodePath(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    private static Api apiOf(List<String> segments) {
        if (segments.get(0).equals("reach")) return Api.REACH;
        if (segments.get(0).equals("v1.0")) return Api.GRAPH;
        return Api.TOKEN;
    }

    private Reply error(Api api, int status, String message) {
        JsonObject o = new JsonObject();
        if (api == Api.GRAPH) {
            JsonObject e = new JsonObject();
            e.addProperty("code", status == 401 ? "InvalidAuthenticationToken"
                    : status == 404 ? "ResourceNotFound" : status == 400 ? "BadRequest" : "InternalServerError");
            e.addProperty("message", message);
            o.add("error", e);
        } else if (api == Api.TOKEN) {
            o.addProperty("error", status == 404 ? "not_found" : "invalid_request");
            o.addProperty("error_description", message);
        } else {
            o.addProperty("message", message);
        }
        return new Reply(status, JSON, gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private boolean authorised(Api api, String header) {
        if (api == Api.REACH) return header != null && reachToken.matcher(header).matches();
        if (api == Api.GRAPH) return header != null && header.startsWith("Bearer ") && graphTokens.contains(header.substring(7));
        return true;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Api api = Api.REACH;
        try {
            List<String> segments = segments(exchange.getRequestURI().getRawPath());
            api = apiOf(segments);
            Route route = null;
            List<String> params = null;
            boolean pathKnown = false;
            for (Route candidate : routes) {
                List<String> p = candidate.match(segments);
                if (p == null) continue;
                pathKnown = true;
                if (candidate.method.equals(exchange.getRequestMethod())) {
                    route = candidate;
                    params = p;
                    break;
                }
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (route == null) {
                reply = error(api, pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "No such path: ")
                        + exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath());
            } else if (!authorised(route.api, exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply = error(route.api, 401, "Missing or invalid bearer token");
                exchange.getResponseHeaders().add("WWW-Authenticate", "Bearer");
            } else {
                Request request = new Request(Collections.unmodifiableList(params),
                        parseQuery(exchange.getRequestURI().getRawQuery()), body);
                Object result;
                synchronized (store) {
                    result = route.handler.handle(request);
                }
                if (result instanceof Reply) {
                    reply = (Reply) result;
                } else if (result == null) {
                    reply = new Reply(200, null, null);
                } else {
                    reply = new Reply(200, JSON, gson.toJson(result).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Store.Fail f) {
            reply = error(api, f.status, f.getMessage());
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            reply = error(api, 400, "Malformed body: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(api, 500, String.valueOf(e));
        }
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        }
        if (reply.type != null) exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }
}
