// Backend replacement written for this app: the in-memory store of the stand-in Reach
// server (see ReachBackend). It is not part of the app and uses none of the app's classes: it keeps
// Gson JSON trees and answers in the JSON the app's Gson reads (NetworkModule.provideGson: dates as
// yyyy-MM-dd'T'HH:mm:ss in UTC; a communication status is read as its name, "Pending", and sent as
// its code, 1; an opportunity stage is read as its name, "Proposal", and sent as its code, "PROP";
// an activity type is sent as its code, 1 or 2).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the server holds, loaded from seed.json beside this class, and the work behind each
 * route. Records are kept in the form the app sends them (CommunicationRequest, Opportunity,
 * ContactRequest... field names, linked by id) and are expanded into the app's response models
 * (Communication, OpportunityDetails, Account...) when answered. Not thread-safe: the server calls it
 * under one lock.
 */
final class Store {

    /** A request that cannot be served: the HTTP status and the message sent back. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private static final Pattern RELATIVE = Pattern.compile("(today|week)([+-]\\d+)?(?: (\\d{1,2}):(\\d{2}))?");
    /** CommunicationStatus: code and name. */
    private static final String[][] STATUSES = {{"1", "Pending"}, {"2", "Cancelled"}, {"3", "Completed"}, {"4", "Draft"}};
    /** OpportunityStage: code and name, in pipeline order. */
    private static final String[][] STAGES = {{"IDEN", "Identified"}, {"APPR", "Approached"}, {"PROP", "Proposal"},
            {"CONF", "Confirmed"}, {"TRAD", "Trading"}, {"COMP", "Completed"}, {"UNSU", "Unsuccessful"}};
    private static final long DAY_MILLIS_FLOOR = 100_000_000_000L; // ids below this are record ids, not dates

    private final ZoneId zone = ZoneId.systemDefault();
    private final JsonObject user;
    private final String userId;
    private final List<String> stations = new ArrayList<>();
    private final List<String> disqualifyReasons = new ArrayList<>();
    private final List<JsonObject> teams, employees, customers, accounts, contacts, communications, products,
            subProducts, competitors, opportunities, leads, notifications, productions, cases, visitTargets,
            salesTargets, events, messages;
    private final List<JsonObject> activities = new ArrayList<>();
    private final List<JsonObject> closedLeads = new ArrayList<>();
    private final List<JsonObject> notificationActions = new ArrayList<>();
    private final List<JsonObject> accountActions = new ArrayList<>();
    private final List<JsonObject> documents = new ArrayList<>();
    private final Set<Long> actionedNotifications = new HashSet<>();
    /** When each visit was booked: a visit booked before its own day counts as planned. */
    private final Map<Long, Instant> booked = new HashMap<>();
    private long nextId;

    /** Loads seed.json from beside this class. */
    static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("backend/seed.json is not on the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Store(JsonObject seed) {
        materialise(seed);
        user = seed.getAsJsonObject("user");
        // The sign-in stand-in names its user with the same property.
        userId = System.getProperty("reach.user", str(user, "id"));
        for (JsonElement e : seed.getAsJsonArray("stations")) stations.add(e.getAsString());
        for (JsonElement e : seed.getAsJsonArray("disqualifyReasons")) disqualifyReasons.add(e.getAsString());
        teams = list(seed, "teams");
        employees = list(seed, "employees");
        customers = list(seed, "customers");
        accounts = list(seed, "accounts");
        contacts = list(seed, "contacts");
        communications = list(seed, "communications");
        products = list(seed, "products");
        subProducts = list(seed, "subProducts");
        competitors = list(seed, "competitors");
        opportunities = list(seed, "opportunities");
        leads = list(seed, "leads");
        notifications = list(seed, "notifications");
        productions = list(seed, "productions");
        cases = list(seed, "cases");
        visitTargets = list(seed, "visitTargets");
        salesTargets = list(seed, "salesTargets");
        events = list(seed, "events");
        messages = list(seed, "messages");

        int year = today().getYear();
        for (JsonObject a : accounts) {
            a.addProperty("customerId", num(a.getAsJsonObject("customer"), "id"));
            a.remove("customer");
        }
        for (JsonObject p : productions) {
            if (num(p, "productYear") <= 0) p.addProperty("productYear", year + num(p, "productYear"));
        }
        for (JsonObject c : communications) {
            c.addProperty("status", statusName(c.get("status")));
            booked.put(num(c, "id"), day(str(c, "communicationDate")).minusDays(1).atStartOfDay(zone).toInstant());
        }
        for (JsonObject o : opportunities) o.addProperty("stage", stageCode(o.get("stage")));
        long max = 0;
        for (List<JsonObject> l : List.of(teams, employees, customers, accounts, contacts, communications,
                opportunities, leads, notifications, cases)) {
            for (JsonObject o : l) max = Math.max(max, num(o, "id"));
        }
        nextId = max + 1;
    }

    // ---------------------------------------------------------------- seed and value helpers

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** Turns each relative date of the seed ("today-1 15:00", "week+2") into a UTC wire date. */
    private JsonElement materialise(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) o.add(k, materialise(o.get(k)));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, materialise(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate d = today();
                if (m.group(1).equals("week")) d = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                if (m.group(2) != null) d = d.plusDays(Long.parseLong(m.group(2)));
                LocalTime t = m.group(3) == null ? LocalTime.MIDNIGHT
                        : LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
                return new JsonPrimitive(wire(d.atTime(t).atZone(zone).toInstant()));
            }
        }
        return e;
    }

    private LocalDate today() {
        return LocalDate.now(zone);
    }

    private static String wire(Instant t) {
        return WIRE.format(LocalDateTime.ofInstant(t, ZoneOffset.UTC));
    }

    private static Instant instant(String wire) {
        try {
            return LocalDateTime.parse(wire.length() > 19 ? wire.substring(0, 19) : wire, WIRE).toInstant(ZoneOffset.UTC);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Fail(400, "Not a date in the form yyyy-MM-ddTHH:mm:ss: " + wire);
        }
    }

    private LocalDate day(String wire) {
        return instant(wire).atZone(zone).toLocalDate();
    }

    private static LocalDate localDate(String text, String name) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Fail(400, name + " must be a date in the form yyyy-MM-dd");
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsLong();
        } catch (NumberFormatException | UnsupportedOperationException | IllegalStateException x) {
            throw new Fail(400, k + " must be a number");
        }
    }

    private static double dbl(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsDouble();
        } catch (NumberFormatException | UnsupportedOperationException | IllegalStateException x) {
            throw new Fail(400, k + " must be a number");
        }
    }

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonElement copy(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    private static void copyKeys(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) to.add(k, copy(from.get(k)));
    }

    private static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject o : list) if (num(o, "id") == id) return o;
        return null;
    }

    private static JsonObject require(List<JsonObject> list, long id, String what) {
        JsonObject o = find(list, id);
        if (o == null) throw new Fail(404, "No " + what + " with id " + id);
        return o;
    }

    /** An id named inside a request body: unknown is a bad request, not a missing resource. */
    private static JsonObject requireRef(List<JsonObject> list, long id, String what) {
        JsonObject o = find(list, id);
        if (o == null) throw new Fail(400, "No " + what + " with id " + id);
        return o;
    }

    private static String statusName(JsonElement value) {
        if (value == null || value.isJsonNull()) return null;
        String v = value.getAsString();
        for (String[] s : STATUSES) if (s[0].equals(v) || s[1].equalsIgnoreCase(v)) return s[1];
        throw new Fail(400, "Unknown communication status " + v);
    }

    static String statusNameOf(int code) {
        return statusName(new JsonPrimitive(code));
    }

    private static String stageCode(JsonElement value) {
        if (value == null || value.isJsonNull()) return null;
        String v = value.getAsString();
        for (String[] s : STAGES) if (s[0].equalsIgnoreCase(v) || s[1].equalsIgnoreCase(v)) return s[0];
        throw new Fail(400, "Unknown opportunity stage " + v);
    }

    private static String stageName(String code) {
        for (String[] s : STAGES) if (s[0].equals(code)) return s[1];
        return null;
    }

    private static <T> JsonArray toArray(List<T> items, java.util.function.Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (p.test(o)) out.add(o);
        return out;
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement e : ids) if (!e.isJsonNull() && e.getAsLong() == id) return true;
        return false;
    }

    // ---------------------------------------------------------------- the user

    String userId() {
        return userId;
    }

    private String userName() {
        return str(user, "displayName");
    }

    private long userEmployeeId() {
        return num(user, "employeeId");
    }

    private JsonObject userEmployee() {
        return find(employees, userEmployeeId());
    }

    private String userTeamName() {
        JsonObject team = find(teams, num(userEmployee(), "teamId"));
        return str(team, "name");
    }

    private boolean assignedToUser(JsonObject record) {
        return userName().equals(str(record, "assignedToUser"));
    }

    /** A visit is the user's when the user owns it or is one of its joint colleagues. */
    private boolean usersVisit(JsonObject c) {
        return userName().equals(str(c, "actionedBy")) || contains(arr(c, "actionedByIdsList"), userEmployeeId());
    }

    // ---------------------------------------------------------------- response models

    private boolean isProspect(JsonObject customer) {
        long id = num(customer, "id");
        for (JsonObject a : accounts) if (num(a, "customerId") == id) return false;
        return true;
    }

    private List<JsonObject> contactsOf(long customerId) {
        return filter(contacts, c -> num(c, "customerId") == customerId);
    }

    private static String fullName(JsonObject contact) {
        String first = str(contact, "firstName"), last = str(contact, "lastName");
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    private String primaryContactName(long customerId) {
        List<JsonObject> list = contactsOf(customerId);
        for (JsonObject c : list) if (bool(c, "isPrimary")) return fullName(c);
        return list.isEmpty() ? null : fullName(list.get(0));
    }

    /** Start of the latest completed visit that matches, or null. */
    private String lastVisit(Predicate<JsonObject> which) {
        String last = null;
        for (JsonObject c : communications) {
            if ("Completed".equals(str(c, "status")) && which.test(c)) {
                String d = str(c, "communicationDate");
                if (last == null || instant(d).isAfter(instant(last))) last = d;
            }
        }
        return last;
    }

    private JsonObject contactJson(JsonObject c, boolean withCustomer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id"));
        copyKeys(c, o, "firstName", "lastName", "title", "position");
        o.addProperty("customerId", num(c, "customerId"));
        o.add("customer", withCustomer ? customerJson(find(customers, num(c, "customerId")), false) : JsonNull.INSTANCE);
        copyKeys(c, o, "emailAddress", "phone", "phone2", "mobile");
        JsonObject relationship = new JsonObject();
        for (String k : new String[]{"isBilling", "isDecisionMaker", "isDayToDay"}) {
            o.addProperty(k, bool(c, k));
            relationship.addProperty(k, bool(c, k));
        }
        o.addProperty("isPrimary", bool(c, "isPrimary"));
        o.add("address", copy(c.get("address")));
        o.add("relationshipToAccount", relationship);
        return o;
    }

    private JsonElement customerJson(JsonObject c, boolean withContacts) {
        if (c == null) return JsonNull.INSTANCE;
        long id = num(c, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("name", copy(c.get("name")));
        o.add("contacts", withContacts ? toArray(contactsOf(id), ct -> contactJson(ct, false)) : JsonNull.INSTANCE);
        copyKeys(c, o, "status", "source");
        String last = lastVisit(v -> num(v, "customerID") == id);
        o.add("lastVisitedDate", last == null ? JsonNull.INSTANCE : new JsonPrimitive(last));
        String primary = primaryContactName(id);
        o.add("primaryContactName", primary == null ? JsonNull.INSTANCE : new JsonPrimitive(primary));
        return o;
    }

    private JsonObject openNotification(long accountId, String productName) {
        for (JsonObject n : notifications) {
            if (num(n, "accountId") == accountId && String.valueOf(productName).equals(str(n, "productName"))
                    && !actionedNotifications.contains(num(n, "id"))) return n;
        }
        return null;
    }

    private JsonElement accountJson(JsonObject a) {
        if (a == null) return JsonNull.INSTANCE;
        long id = num(a, "id");
        long customerId = num(a, "customerId");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        copyKeys(a, o, "number", "name");
        o.addProperty("blocked", bool(a, "blocked"));
        String last = lastVisit(v -> num(v, "accountID") == id);
        o.add("lastVisitedDate", last == null ? JsonNull.INSTANCE : new JsonPrimitive(last));
        o.addProperty("outstandingAmount", dbl(a, "outstandingAmount"));
        o.add("customer", customerJson(find(customers, customerId), true));
        List<JsonObject> people = contactsOf(customerId);
        o.add("contacts", toArray(people, ct -> contactJson(ct, false)));
        JsonArray productList = new JsonArray();
        for (JsonElement e : arr(a, "products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject n = openNotification(id, str(p, "productName"));
            JsonObject po = new JsonObject();
            copyKeys(p, po, "productName", "productCode", "lastInvoiceDate");
            po.addProperty("downtraded", n != null);
            po.addProperty("notificationId", n == null ? 0 : num(n, "id"));
            productList.add(po);
        }
        o.add("products", productList);
        JsonElement billing = JsonNull.INSTANCE;
        for (JsonObject ct : people) if (bool(ct, "isBilling")) { billing = contactJson(ct, false); break; }
        o.add("billingContact", billing);
        return o;
    }

    private JsonObject colleagueJson(JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(e, "id"));
        o.add("displayName", copy(e.get("employeeName")));
        o.add("title", copy(e.get("title")));
        JsonObject team = find(teams, num(e, "teamId"));
        o.add("teamName", team == null ? JsonNull.INSTANCE : copy(team.get("name")));
        return o;
    }

    private JsonObject communicationJson(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id"));
        copyKeys(c, o, "subject", "communicationDate", "communicationDateTo", "status", "outcome", "address");
        o.add("customer", customerJson(find(customers, num(c, "customerID")), true));
        o.add("account", accountJson(find(accounts, num(c, "accountID"))));
        JsonArray people = new JsonArray();
        for (JsonElement e : arr(c, "contactIds")) {
            JsonObject ct = find(contacts, e.getAsLong());
            if (ct != null) people.add(contactJson(ct, false));
        }
        o.add("contacts", people);
        JsonArray colleagues = new JsonArray();
        for (JsonElement e : arr(c, "actionedByIdsList")) {
            JsonObject emp = find(employees, e.getAsLong());
            if (emp != null) colleagues.add(colleagueJson(emp));
        }
        o.add("actionedByColleagues", colleagues);
        o.add("actionedBy", copy(c.get("actionedBy")));
        long opportunityId = num(c, "opportunityID");
        JsonObject opportunity = find(opportunities, opportunityId);
        o.addProperty("opportunityID", opportunityId);
        o.add("opportunityTitle", opportunity == null ? JsonNull.INSTANCE : copy(opportunity.get("title")));
        return o;
    }

    private JsonArray communicationsJson(Predicate<JsonObject> which) {
        List<JsonObject> list = filter(communications, which);
        list.sort(Comparator.comparing(c -> instant(str(c, "communicationDate"))));
        return toArray(list, this::communicationJson);
    }

    private JsonObject opportunityJson(JsonObject op) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(op, "id"));
        copyKeys(op, o, "title", "referenceNumber");
        o.addProperty("stage", stageName(str(op, "stage")));
        o.addProperty("probabilityToGain", num(op, "probabilityToGain"));
        o.add("competitors", copy(op.get("competition")));
        o.add("expectingTradeDate", copy(op.get("expectingTradeDate")));
        JsonObject contact = find(contacts, num(op, "contactId"));
        o.add("contact", contact == null ? JsonNull.INSTANCE : contactJson(contact, false));
        o.add("customer", customerJson(find(customers, num(op, "customerId")), true));
        o.add("account", accountJson(find(accounts, num(op, "accountId"))));
        o.add("product", copy(op.get("products")));
        return o;
    }

    // ---------------------------------------------------------------- accounts and customers

    JsonArray myAccounts() {
        return toArray(filter(accounts, this::assignedToUser), this::accountJson);
    }

    JsonElement account(long id) {
        return accountJson(require(accounts, id, "account"));
    }

    JsonArray accountCommunications(long id) {
        require(accounts, id, "account");
        return communicationsJson(c -> num(c, "accountID") == id);
    }

    private JsonObject caseJson(JsonObject k) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(k, "id"));
        copyKeys(k, o, "caseNumber", "subject", "status", "description", "team", "assignee");
        JsonArray related = new JsonArray();
        for (JsonObject other : cases) {
            if (num(other, "accountId") == num(k, "accountId") && num(other, "id") != num(k, "id")) {
                JsonObject r = new JsonObject();
                r.addProperty("id", num(other, "id"));
                r.add("caseNumber", copy(other.get("caseNumber")));
                related.add(r);
            }
        }
        o.add("relatedCases", related);
        return o;
    }

    JsonArray accountCases(long id) {
        require(accounts, id, "account");
        return toArray(filter(cases, k -> num(k, "accountId") == id), this::caseJson);
    }

    JsonObject accountCase(long id) {
        return caseJson(require(cases, id, "case"));
    }

    JsonObject accountContact(long accountId, long contactId) {
        JsonObject a = require(accounts, accountId, "account");
        JsonObject c = require(contacts, contactId, "contact");
        if (num(c, "customerId") != num(a, "customerId")) {
            throw new Fail(404, "Contact " + contactId + " is not a contact of account " + accountId);
        }
        return contactJson(c, true);
    }

    /** years: a comma-separated list, e.g. "2023,2024". */
    JsonArray productions(long accountId, String years) {
        require(accounts, accountId, "account");
        Set<Long> wanted = new HashSet<>();
        if (years != null) {
            for (String y : years.split(",")) {
                if (y.trim().isEmpty()) continue;
                try {
                    wanted.add(Long.parseLong(y.trim()));
                } catch (NumberFormatException e) {
                    throw new Fail(400, "years must be a comma-separated list of years");
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : productions) {
            if (num(p, "accountId") == accountId && wanted.contains(num(p, "productYear"))) {
                JsonObject o = new JsonObject();
                copyKeys(p, o, "productName", "productCode", "revenueUsd", "productYear");
                out.add(o);
            }
        }
        return out;
    }

    /** customerType 1: the user's prospects (customers without an account); 2: the user's account customers. */
    JsonArray customersOfType(String customerType) {
        if (!"1".equals(customerType) && !"2".equals(customerType)) {
            throw new Fail(400, "customerType must be 1 (prospects) or 2 (account customers)");
        }
        boolean prospects = "1".equals(customerType);
        return toArray(filter(customers, c -> assignedToUser(c) && isProspect(c) == prospects), c -> customerJson(c, true));
    }

    JsonElement customer(long id) {
        return customerJson(require(customers, id, "customer"), true);
    }

    /**
     * The visits of a customer; the timeline asks with the start of a day in epoch milliseconds in
     * the customer id's place (TimelineLoader), which answers the user's visits of that day.
     */
    JsonArray customerCommunications(long id) {
        if (find(customers, id) != null) return communicationsJson(c -> num(c, "customerID") == id);
        if (id >= DAY_MILLIS_FLOOR) {
            Instant from = Instant.ofEpochMilli(id);
            Instant to = from.plusSeconds(24 * 3600);
            return communicationsJson(c -> usersVisit(c) && !instant(str(c, "communicationDate")).isBefore(from)
                    && instant(str(c, "communicationDate")).isBefore(to));
        }
        throw new Fail(404, "No customer with id " + id);
    }

    /** Body: CustomerUpdate (customerName, contact, website, brands). Answers the new prospect's id. */
    long addProspect(JsonObject body) {
        String name = str(body, "customerName");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "customerName is required");
        long id = nextId++;
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name.trim());
        c.addProperty("status", "New");
        c.addProperty("source", "Reach app");
        c.addProperty("assignedToUser", userName());
        c.addProperty("assignedToTeam", userTeamName());
        copyKeys(body, c, "website", "brands");
        customers.add(c);
        JsonElement contact = body.get("contact");
        if (contact != null && contact.isJsonObject()) {
            JsonObject req = contact.getAsJsonObject().deepCopy();
            req.addProperty("customerId", id);
            addContact(req);
        }
        return id;
    }

    private JsonObject summary(JsonObject customer, JsonObject account) {
        long customerId = num(customer, "id");
        JsonObject o = new JsonObject();
        o.addProperty("customerID", customerId);
        o.addProperty("accountID", account == null ? 0 : num(account, "id"));
        o.add("accountName", copy((account == null ? customer : account).get("name")));
        o.add("accountNumber", account == null ? JsonNull.INSTANCE : copy(account.get("number")));
        o.add("customerName", copy(customer.get("name")));
        JsonObject owner = account == null ? customer : account;
        copyKeys(owner, o, "assignedToTeam", "assignedToUser");
        String last = null;
        Instant now = Instant.now();
        for (JsonObject c : communications) {
            String d = str(c, "communicationDate");
            if (num(c, "customerID") == customerId && !"Cancelled".equals(str(c, "status")) && !instant(d).isAfter(now)
                    && (last == null || instant(d).isAfter(instant(last)))) last = d;
        }
        o.add("lastCommunicationDate", last == null ? JsonNull.INSTANCE : new JsonPrimitive(last));
        o.add("accountStatus", copy(account == null ? customer.get("status") : account.get("accountStatus")));
        o.addProperty("blocked", account != null && bool(account, "blocked"));
        String primary = primaryContactName(customerId);
        o.add("primaryContactName", primary == null ? JsonNull.INSTANCE : new JsonPrimitive(primary));
        return o;
    }

    private boolean matches(String term, long customerId, String... texts) {
        if (term == null || term.trim().isEmpty()) return true;
        String t = term.trim().toLowerCase(Locale.ROOT);
        for (String s : texts) if (s != null && s.toLowerCase(Locale.ROOT).contains(t)) return true;
        for (JsonObject c : contactsOf(customerId)) {
            for (String k : new String[]{"firstName", "lastName", "emailAddress", "phone", "mobile"}) {
                String s = str(c, k);
                if (s != null && s.toLowerCase(Locale.ROOT).contains(t)) return true;
            }
        }
        return false;
    }

    /** SearchResult: accounts and prospects whose name, number or contacts hold the term. */
    JsonObject search(String term) {
        JsonArray myAccounts = new JsonArray(), othersAccounts = new JsonArray();
        JsonArray myProspects = new JsonArray(), othersProspects = new JsonArray();
        for (JsonObject a : accounts) {
            JsonObject customer = find(customers, num(a, "customerId"));
            if (matches(term, num(a, "customerId"), str(a, "name"), str(a, "number"), str(customer, "name"))) {
                (assignedToUser(a) ? myAccounts : othersAccounts).add(summary(customer, a));
            }
        }
        for (JsonObject c : customers) {
            if (isProspect(c) && matches(term, num(c, "id"), str(c, "name"))) {
                (assignedToUser(c) ? myProspects : othersProspects).add(summary(c, null));
            }
        }
        JsonObject o = new JsonObject();
        o.add("myAccounts", myAccounts);
        o.add("myProspect", myProspects);
        o.add("othersAccounts", othersAccounts);
        o.add("othersProspects", othersProspects);
        return o;
    }

    // ---------------------------------------------------------------- contacts

    JsonObject contact(long id) {
        return contactJson(require(contacts, id, "contact"), true);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** The addresses of the contacts reached at that phone number (any of phone, phone2, mobile). */
    JsonArray addressesByPhone(String phone) {
        JsonArray out = new JsonArray();
        String wanted = digits(phone);
        if (wanted.isEmpty()) return out;
        for (JsonObject c : contacts) {
            for (String k : new String[]{"phone", "phone2", "mobile"}) {
                String have = digits(str(c, k));
                if (!have.isEmpty() && (have.endsWith(wanted) || wanted.endsWith(have)) && c.get("address") != null
                        && !c.get("address").isJsonNull()) {
                    out.add(copy(c.get("address")));
                    break;
                }
            }
        }
        return out;
    }

    private static final String[] CONTACT_FIELDS = {"firstName", "lastName", "title", "position", "emailAddress",
            "phone", "phone2", "mobile", "isBilling", "isDecisionMaker", "isDayToDay", "address"};

    /** Body: ContactRequest. Answers the new contact's id. */
    long addContact(JsonObject body) {
        long customerId = num(body, "customerId");
        requireRef(customers, customerId, "customer");
        if (str(body, "firstName") == null && str(body, "lastName") == null) {
            throw new Fail(400, "A contact needs a first or last name");
        }
        JsonObject c = new JsonObject();
        long id = nextId++;
        c.addProperty("id", id);
        c.addProperty("customerId", customerId);
        copyKeys(body, c, CONTACT_FIELDS);
        c.addProperty("isPrimary", contactsOf(customerId).isEmpty());
        contacts.add(c);
        return id;
    }

    /** Body: ContactResponse. Answers the contact's id. */
    long updateContact(long id, JsonObject body) {
        JsonObject c = require(contacts, id, "contact");
        long customerId = num(body, "customerId");
        if (customerId != 0) {
            requireRef(customers, customerId, "customer");
            c.addProperty("customerId", customerId);
        }
        copyKeys(body, c, CONTACT_FIELDS);
        if (body.has("isPrimary")) c.addProperty("isPrimary", bool(body, "isPrimary"));
        return id;
    }

    // ---------------------------------------------------------------- communications (visits)

    JsonObject communication(long id) {
        return communicationJson(require(communications, id, "communication"));
    }

    /** communications/{date}: the user's visits of that day (yyyy-MM-dd). */
    JsonArray communicationsOfDay(String date) {
        LocalDate d = localDate(date, "The date");
        return communicationsJson(c -> usersVisit(c) && day(str(c, "communicationDate")).equals(d));
    }

    JsonArray communicationsByStatus(int status) {
        String name = statusNameOf(status);
        return communicationsJson(c -> usersVisit(c) && name.equals(str(c, "status")));
    }

    long communicationCount(int status) {
        String name = statusNameOf(status);
        return filter(communications, c -> usersVisit(c) && name.equals(str(c, "status"))).size();
    }

    JsonArray opportunityCommunications(long opportunityId) {
        require(opportunities, opportunityId, "opportunity");
        return communicationsJson(c -> num(c, "opportunityID") == opportunityId);
    }

    /** Copies a CommunicationRequest into the stored visit, checking each id it names. */
    private void writeCommunication(JsonObject c, JsonObject body) {
        Instant from = instant(str(body, "communicationDate"));
        Instant to = instant(str(body, "communicationDateTo"));
        if (to.isBefore(from)) throw new Fail(400, "communicationDateTo is before communicationDate");
        long accountId = num(body, "accountID");
        long customerId = num(body, "customerID");
        if (accountId != 0) {
            customerId = num(requireRef(accounts, accountId, "account"), "customerId");
        } else if (customerId != 0) {
            requireRef(customers, customerId, "customer");
        } else {
            throw new Fail(400, "A visit needs an accountID or a customerID");
        }
        for (JsonElement e : arr(body, "contactIds")) requireRef(contacts, e.getAsLong(), "contact");
        for (JsonElement e : arr(body, "actionedByIdsList")) requireRef(employees, e.getAsLong(), "colleague");
        long opportunityId = num(body, "opportunityID");
        if (opportunityId != 0) requireRef(opportunities, opportunityId, "opportunity");

        c.addProperty("communicationDate", wire(from));
        c.addProperty("communicationDateTo", wire(to));
        String status = statusName(body.get("status"));
        if (status != null) c.addProperty("status", status);
        else if (!c.has("status")) c.addProperty("status", "Draft");
        copyKeys(body, c, "subject", "outcome", "address");
        c.addProperty("accountID", accountId);
        c.addProperty("customerID", customerId);
        c.add("contactIds", arr(body, "contactIds").deepCopy());
        c.add("actionedByIdsList", arr(body, "actionedByIdsList").deepCopy());
        c.addProperty("opportunityID", opportunityId);
    }

    /** Body: CommunicationRequest. Answers the new visit's id. */
    long addCommunication(JsonObject body) {
        JsonObject c = new JsonObject();
        long id = nextId++;
        c.addProperty("id", id);
        writeCommunication(c, body);
        c.addProperty("actionedBy", userName());
        communications.add(c);
        booked.put(id, Instant.now());
        return id;
    }

    /** Body: CommunicationRequest. Answers the visit's id. */
    long updateCommunication(long id, JsonObject body) {
        writeCommunication(require(communications, id, "communication"), body);
        return id;
    }

    /** Body: CheckInRequest. The visit keeps its status: the app completes it itself, now or later. */
    void addActivity(long id, JsonObject body) {
        JsonObject c = require(communications, id, "communication");
        JsonElement type = body.get("ActivityType");
        String t = type == null || type.isJsonNull() ? "" : type.getAsString();
        int code = t.equals("1") || t.equalsIgnoreCase("CHECK_IN") ? 1 : t.equals("2") || t.equalsIgnoreCase("CHECK_OUT") ? 2 : 0;
        if (code == 0) throw new Fail(400, "ActivityType must be 1 (check-in) or 2 (check-out)");
        JsonObject a = new JsonObject();
        a.addProperty("communicationId", id);
        a.addProperty("ActivityType", code);
        copyKeys(body, a, "latitude", "longitude", "addressDescription");
        a.addProperty("time", wire(Instant.now()));
        activities.add(a);
    }

    // ---------------------------------------------------------------- colleagues, stations, teams

    JsonArray stations() {
        JsonArray a = new JsonArray();
        for (String s : stations) a.add(s);
        return a;
    }

    /** The other employees whose name holds the term (all of them without one). */
    JsonArray colleagues(String term) {
        String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject e : employees) {
            if (num(e, "id") == userEmployeeId()) continue;
            String name = String.valueOf(str(e, "employeeName")).toLowerCase(Locale.ROOT);
            if (name.contains(t)) out.add(colleagueJson(e));
        }
        return out;
    }

    /** The teams that have members at that station (entity). */
    JsonArray teamsOfEntity(String entityCode) {
        JsonArray out = new JsonArray();
        for (JsonObject team : teams) {
            boolean at = entityCode == null;
            for (JsonObject e : employees) {
                if (num(e, "teamId") == num(team, "id") && entityCode != null && entityCode.equalsIgnoreCase(str(e, "entity"))) at = true;
            }
            if (at) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(team, "id"));
                copyKeys(team, o, "name", "code");
                out.add(o);
            }
        }
        return out;
    }

    JsonArray teamMembers(long teamId) {
        require(teams, teamId, "team");
        JsonArray out = new JsonArray();
        for (JsonObject e : employees) {
            if (num(e, "teamId") == teamId) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(e, "id"));
                copyKeys(e, o, "employeeName", "title");
                o.addProperty("teamId", teamId);
                copyKeys(e, o, "entity", "countryCode");
                out.add(o);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- opportunities and products

    private JsonObject ownerOf(JsonObject opportunity) {
        return find(customers, num(opportunity, "customerId"));
    }

    /** The user's open pipeline: an Unsuccessful opportunity leaves it (the app's cache drops one too). */
    JsonArray myOpportunities() {
        List<JsonObject> mine = filter(opportunities, o -> assignedToUser(ownerOf(o)) && !"UNSU".equals(str(o, "stage")));
        mine.sort(Comparator.comparing((JsonObject o) -> num(o, "id")).reversed());
        return toArray(mine, this::opportunityJson);
    }

    JsonObject opportunity(long id) {
        return opportunityJson(require(opportunities, id, "opportunity"));
    }

    /** Copies an Opportunity body into the stored record, checking each id and code it names. */
    private void writeOpportunity(JsonObject op, JsonObject body) {
        String title = str(body, "title");
        if (title == null || title.trim().isEmpty()) throw new Fail(400, "title is required");
        long accountId = num(body, "accountId");
        long customerId = num(body, "customerId");
        if (accountId != 0) {
            customerId = num(requireRef(accounts, accountId, "account"), "customerId");
        } else if (customerId != 0) {
            requireRef(customers, customerId, "customer");
        } else {
            throw new Fail(400, "An opportunity needs an accountId or a customerId");
        }
        long contactId = num(body, "contactId");
        if (contactId != 0) requireRef(contacts, contactId, "contact");
        long probability = num(body, "probabilityToGain");
        if (probability < 0 || probability > 100) throw new Fail(400, "probabilityToGain must be 0 to 100");
        String stage = stageCode(body.get("stage"));
        JsonArray productList = new JsonArray();
        for (JsonElement e : arr(body, "products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonObject base = null;
            for (JsonObject b : products) if (String.valueOf(str(b, "productCode")).equals(str(p, "productCode"))) base = b;
            if (base == null) throw new Fail(400, "Unknown productCode " + str(p, "productCode"));
            if (str(p, "productName") == null) p.add("productName", copy(base.get("productName")));
            for (JsonObject s : subProducts) {
                if (String.valueOf(str(s, "subProductCode")).equals(str(p, "subProductCode")) && str(p, "subProductName") == null) {
                    p.add("subProductName", copy(s.get("subProductName")));
                }
            }
            productList.add(p);
        }
        op.addProperty("title", title.trim());
        op.addProperty("accountId", accountId);
        op.addProperty("customerId", customerId);
        op.addProperty("contactId", contactId);
        op.addProperty("stage", stage != null ? stage : op.has("stage") ? str(op, "stage") : "IDEN");
        op.addProperty("probabilityToGain", probability);
        if (body.get("expectingTradeDate") != null && !body.get("expectingTradeDate").isJsonNull()) {
            op.addProperty("expectingTradeDate", wire(instant(str(body, "expectingTradeDate"))));
        } else {
            op.add("expectingTradeDate", JsonNull.INSTANCE);
        }
        op.add("competition", copy(body.get("competition")));
        op.add("products", productList);
    }

    private JsonObject recordReference(JsonObject op) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(op, "id"));
        o.add("referenceNumber", copy(op.get("referenceNumber")));
        return o;
    }

    /** Body: Opportunity. Answers a RecordReference. */
    JsonObject addOpportunity(JsonObject body) {
        JsonObject op = new JsonObject();
        long id = nextId++;
        op.addProperty("id", id);
        op.addProperty("referenceNumber", String.format(Locale.US, "OPP-%06d", id));
        writeOpportunity(op, body);
        opportunities.add(op);
        return recordReference(op);
    }

    JsonObject updateOpportunity(long id, JsonObject body) {
        JsonObject op = require(opportunities, id, "opportunity");
        writeOpportunity(op, body);
        return recordReference(op);
    }

    JsonArray baseProducts() {
        JsonArray out = new JsonArray();
        for (JsonObject p : products) {
            JsonObject o = new JsonObject();
            copyKeys(p, o, "productName", "productCode");
            out.add(o);
        }
        return out;
    }

    /** The sub-products of one product, or of all when no productCode is sent. */
    JsonArray subProducts(String productCode) {
        JsonArray out = new JsonArray();
        for (JsonObject s : subProducts) {
            if (productCode == null || productCode.equals(str(s, "productCode"))) {
                JsonObject o = new JsonObject();
                copyKeys(s, o, "subProductName", "subProductCode");
                out.add(o);
            }
        }
        return out;
    }

    JsonArray competitors() {
        return toArray(competitors, c -> {
            JsonObject o = new JsonObject();
            o.add("competitorName", copy(c.get("competitorName")));
            return o;
        });
    }

    /** The pipeline stages with the number of the user's opportunities at each. */
    JsonArray stages() {
        JsonArray out = new JsonArray();
        for (int i = 0; i < STAGES.length; i++) {
            String code = STAGES[i][0];
            JsonObject o = new JsonObject();
            o.addProperty("stageCode", code);
            o.addProperty("stageName", STAGES[i][1]);
            o.addProperty("stageOrder", i + 1);
            o.addProperty("opportunitiesCount",
                    filter(opportunities, op -> code.equals(str(op, "stage")) && assignedToUser(ownerOf(op))).size());
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- leads

    private JsonObject leadContact(JsonObject lead) {
        JsonElement c = lead.get("contact");
        return c != null && c.isJsonObject() ? c.getAsJsonObject() : null;
    }

    JsonArray leads() {
        JsonArray out = new JsonArray();
        for (JsonObject l : leads) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(l, "id"));
            copyKeys(l, o, "leadName", "contact", "subSegmentSegment");
            out.add(o);
        }
        return out;
    }

    /** LeadRequest of an open lead, its products numbered and tied to it. */
    JsonObject lead(long id) {
        JsonObject l = require(leads, id, "open lead");
        JsonObject o = new JsonObject();
        copyKeys(l, o, "leadName", "sourceName", "sourceReference", "website", "notes", "contact");
        JsonArray productList = new JsonArray();
        for (JsonElement e : arr(l, "products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject po = new JsonObject();
            po.addProperty("id", num(p, "id"));
            po.addProperty("leadID", id);
            po.add("productName", copy(p.get("productName")));
            po.addProperty("available", bool(p, "available"));
            po.add("paymentType", copy(p.get("paymentType")));
            po.addProperty("estimatedValue", num(p, "estimatedValue"));
            productList.add(po);
        }
        o.add("products", productList);
        o.add("subSegmentSegment", copy(l.get("subSegmentSegment")));
        return o;
    }

    JsonArray disqualifyReasons() {
        JsonArray a = new JsonArray();
        for (String r : disqualifyReasons) a.add(r);
        return a;
    }

    private JsonObject closeLead(JsonObject lead, String outcome) {
        leads.remove(lead);
        JsonObject closed = new JsonObject();
        closed.addProperty("leadId", num(lead, "id"));
        closed.addProperty("outcome", outcome);
        closed.addProperty("closedAt", wire(Instant.now()));
        closed.add("lead", lead);
        closedLeads.add(closed);
        return closed;
    }

    /** Body: LeadClosure. The reason must be one of the disqualification reasons. Answers the lead id. */
    long disqualifyLead(JsonObject body) {
        long id = num(body, "leadId");
        JsonObject lead = requireRef(leads, id, "open lead");
        String reason = str(body, "reason");
        if (reason == null || !disqualifyReasons.contains(reason)) {
            throw new Fail(400, "reason must be one of " + disqualifyReasons);
        }
        JsonObject closed = closeLead(lead, "Disqualified");
        closed.addProperty("reason", reason);
        closed.add("comments", copy(body.get("comments")));
        return id;
    }

    /** Makes a prospect of the lead, with the lead's contact. Answers the new prospect's id. */
    long convertLead(long leadId) {
        JsonObject lead = require(leads, leadId, "open lead");
        long id = nextId++;
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.add("name", copy(lead.get("leadName")));
        c.addProperty("status", "New");
        c.add("source", copy(lead.get("sourceName")));
        c.addProperty("assignedToUser", userName());
        c.addProperty("assignedToTeam", userTeamName());
        c.add("website", copy(lead.get("website")));
        customers.add(c);
        JsonObject contact = leadContact(lead);
        if (contact != null) {
            JsonObject req = contact.deepCopy();
            req.addProperty("customerId", id);
            addContact(req);
        }
        closeLead(lead, "Converted").addProperty("customerId", id);
        return id;
    }

    // ---------------------------------------------------------------- notifications (downtraders)

    private List<JsonObject> openNotifications() {
        List<JsonObject> list = filter(notifications, n -> !actionedNotifications.contains(num(n, "id"))
                && assignedToUser(find(accounts, num(n, "accountId"))));
        list.sort(Comparator.comparing((JsonObject n) -> instant(str(n, "ts"))).reversed());
        return list;
    }

    JsonArray downtraders() {
        return toArray(openNotifications(), n -> {
            JsonObject o = new JsonObject();
            copyKeys(n, o, "productGroup", "id", "ts", "accountId");
            o.add("accountName", copy(find(accounts, num(n, "accountId")).get("name")));
            o.add("productName", copy(n.get("productName")));
            return o;
        });
    }

    long downtradersCount() {
        return openNotifications().size();
    }

    /**
     * From the account's yearly revenue of the product: last year's monthly average
     * (ShipmentsAverage) and how far this year's revenue is below that pace (LeakageAmount).
     */
    JsonArray notificationDetails(long id) {
        JsonObject n = require(notifications, id, "notification");
        LocalDate now = today();
        double lastYear = 0, thisYear = 0;
        for (JsonObject p : productions) {
            if (num(p, "accountId") == num(n, "accountId") && String.valueOf(str(n, "productName")).equals(str(p, "productName"))) {
                if (num(p, "productYear") == now.getYear() - 1) lastYear += dbl(p, "revenueUsd");
                if (num(p, "productYear") == now.getYear()) thisYear += dbl(p, "revenueUsd");
            }
        }
        double average = lastYear / 12;
        long leakage = Math.max(0, Math.round(average * now.getMonthValue() - thisYear));
        JsonArray out = new JsonArray();
        out.add(pair("LeakageAmount", String.valueOf(leakage)));
        out.add(pair("ShipmentsAverage", String.format(Locale.US, "%.2f", average)));
        out.add(pair("LastYearRevenue", String.format(Locale.US, "%.0f", lastYear)));
        out.add(pair("YearToDateRevenue", String.format(Locale.US, "%.0f", thisYear)));
        return out;
    }

    private static JsonObject pair(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    /** Body: NotificationRequest. Any action (1 muted, 2 called, 3 visit booked) closes the notification. */
    void notificationAction(JsonObject body) {
        long id = num(body, "NotificationID");
        requireRef(notifications, id, "notification");
        long type = num(body, "ActionTypeID");
        if (type < 1 || type > 3) throw new Fail(400, "ActionTypeID must be 1, 2 or 3");
        JsonObject a = body.deepCopy();
        a.addProperty("time", wire(Instant.now()));
        notificationActions.add(a);
        actionedNotifications.add(id);
    }

    /** Body: ActionRequest. Kept with the account. */
    void accountAction(JsonObject body) {
        requireRef(accounts, num(body, "AccountID"), "account");
        long type = num(body, "ActionTypeID");
        if (type < 1 || type > 3) throw new Fail(400, "ActionTypeID must be 1, 2 or 3");
        JsonObject a = body.deepCopy();
        a.addProperty("time", wire(Instant.now()));
        accountActions.add(a);
    }

    // ---------------------------------------------------------------- dashboards

    /**
     * The employee names a dashboard covers: the userid, teamid or entity filter when sent,
     * otherwise the user's team (gadget 1, team) or the user alone (gadget 2, personal).
     */
    private Set<String> scope(int gadget, Map<String, String> q) {
        if (gadget != 1 && gadget != 2) throw new Fail(400, "Unknown gadget type " + gadget);
        long userTeam = num(userEmployee(), "teamId");
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject e : employees) {
            boolean in;
            if (q.get("userid") != null) in = String.valueOf(num(e, "id")).equals(q.get("userid"));
            else if (q.get("teamid") != null) in = String.valueOf(num(e, "teamId")).equals(q.get("teamid"));
            else if (q.get("entity") != null) in = q.get("entity").equalsIgnoreCase(str(e, "entity"));
            else if (gadget == 2) in = num(e, "id") == userEmployeeId();
            else in = num(e, "teamId") == userTeam;
            if (in) names.add(str(e, "employeeName"));
        }
        return names;
    }

    private List<JsonObject> scopedOpportunities(Set<String> owners) {
        return filter(opportunities, o -> {
            JsonObject owner = ownerOf(o);
            return owner != null && owners.contains(str(owner, "assignedToUser"));
        });
    }

    private static boolean isWon(JsonObject o) {
        return "TRAD".equals(str(o, "stage")) || "COMP".equals(str(o, "stage"));
    }

    private static long productValue(JsonObject o) {
        long sum = 0;
        for (JsonElement p : arr(o, "products")) sum += num(p.getAsJsonObject(), "estimatedValue");
        return sum;
    }

    /** PipelineStage per open stage that holds opportunities. */
    JsonArray pipeline(int gadget, Map<String, String> q) {
        List<JsonObject> scoped = scopedOpportunities(scope(gadget, q));
        JsonArray out = new JsonArray();
        for (int i = 0; i < 5; i++) { // Identified .. Trading: the stages still in the pipeline
            String code = STAGES[i][0];
            long count = 0, monthly = 0, probable = 0;
            for (JsonObject o : scoped) {
                if (!code.equals(str(o, "stage"))) continue;
                count++;
                monthly += productValue(o);
                probable += productValue(o) * num(o, "probabilityToGain") / 100;
            }
            if (count == 0) continue;
            JsonObject s = new JsonObject();
            s.addProperty("opportunitiesCount", count);
            s.addProperty("stageCode", code);
            s.addProperty("stageOrder", i + 1);
            s.addProperty("monthlyEstimatedRevenue", monthly);
            s.addProperty("probableRevenue", probable);
            out.add(s);
        }
        return out;
    }

    /** Won (Trading, Completed) out of closed (those and Unsuccessful), in percent. */
    JsonObject closingRatio(int gadget, Map<String, String> q) {
        long won = 0, lost = 0;
        for (JsonObject o : scopedOpportunities(scope(gadget, q))) {
            if (isWon(o)) won++;
            else if ("UNSU".equals(str(o, "stage"))) lost++;
        }
        JsonObject r = new JsonObject();
        r.addProperty("closingRatio", won + lost == 0 ? 0 : Math.round(100.0 * won / (won + lost)));
        return r;
    }

    private List<JsonObject> visitsBetween(int gadget, String fromDate, String toDate, Map<String, String> q) {
        LocalDate from = localDate(fromDate, "FromDate");
        LocalDate to = localDate(toDate, "ToDate");
        Set<String> owners = scope(gadget, q);
        return filter(communications, c -> {
            LocalDate d = day(str(c, "communicationDate"));
            return owners.contains(str(c, "actionedBy")) && !"Cancelled".equals(str(c, "status"))
                    && !d.isBefore(from) && !d.isAfter(to);
        });
    }

    /** CompletionSummary: a visit booked before its own day is planned, one booked that day is not. */
    JsonObject plannedVisits(int gadget, String fromDate, String toDate, Map<String, String> q) {
        int planned = 0, unplanned = 0;
        for (JsonObject c : visitsBetween(gadget, fromDate, toDate, q)) {
            Instant dayStart = day(str(c, "communicationDate")).atStartOfDay(zone).toInstant();
            Instant when = booked.get(num(c, "id"));
            if (when != null && when.isBefore(dayStart)) planned++;
            else unplanned++;
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", planned + unplanned);
        r.addProperty("planned", planned);
        r.addProperty("unplanned", unplanned);
        return r;
    }

    /** DashboardReport: visits to account customers against visits to prospects. */
    JsonObject newVsExisting(int gadget, String fromDate, String toDate, Map<String, String> q) {
        int existing = 0, prospects = 0;
        for (JsonObject c : visitsBetween(gadget, fromDate, toDate, q)) {
            if (num(c, "accountID") != 0) existing++;
            else prospects++;
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", existing + prospects);
        r.addProperty("accounts", existing);
        r.addProperty("prospects", prospects);
        return r;
    }

    /** Prospects with a won opportunity. */
    long gainedAccounts(int gadget, Map<String, String> q) {
        Set<Long> gained = new HashSet<>();
        for (JsonObject o : scopedOpportunities(scope(gadget, q))) {
            JsonObject customer = ownerOf(o);
            if (isWon(o) && isProspect(customer)) gained.add(num(customer, "id"));
        }
        return gained.size();
    }

    /** CompletedVsTarget per month of the year: the targets of the scope and its completed visits. */
    JsonArray visitTargets(int gadget, int year, Map<String, String> q) {
        Set<String> owners = scope(gadget, q);
        JsonArray out = new JsonArray();
        for (int month = 1; month <= 12; month++) {
            long target = 0;
            for (JsonObject t : visitTargets) {
                if (owners.contains(str(t, "employeeName")) && (!t.has("month") || num(t, "month") == month)) target += num(t, "target");
            }
            int completed = 0;
            for (JsonObject c : communications) {
                LocalDate d = day(str(c, "communicationDate"));
                if (owners.contains(str(c, "actionedBy")) && "Completed".equals(str(c, "status"))
                        && d.getYear() == year && d.getMonthValue() == month) completed++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("month", month);
            o.addProperty("completed", completed);
            o.addProperty("target", target);
            out.add(o);
        }
        return out;
    }

    /**
     * SalesTarget per measure, product and quarter of the year. The actual of "Revenue" is the
     * monthly value of won opportunities for the product due in that quarter; of any other measure,
     * the number of open or won opportunities for the product due in that quarter.
     */
    JsonArray salesTargets(int gadget, int year, Map<String, String> q) {
        Set<String> owners = scope(gadget, q);
        Map<String, Double> targets = new TreeMap<>();
        for (JsonObject t : salesTargets) {
            if (!owners.contains(str(t, "employeeName"))) continue;
            List<String> quarters = t.has("quarter") ? List.of(str(t, "quarter")) : List.of("Q1", "Q2", "Q3", "Q4");
            for (String quarter : quarters) {
                targets.merge(str(t, "measureName") + "|" + str(t, "productCode") + "|" + quarter, dbl(t, "targetValues"), Double::sum);
            }
        }
        List<JsonObject> scoped = scopedOpportunities(owners);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Double> e : targets.entrySet()) {
            String[] k = e.getKey().split("\\|");
            double actual = 0;
            for (JsonObject o : scoped) {
                String due = str(o, "expectingTradeDate");
                if (due == null) continue;
                LocalDate d = day(due);
                if (d.getYear() != year || !k[2].equals("Q" + ((d.getMonthValue() - 1) / 3 + 1))) continue;
                for (JsonElement p : arr(o, "products")) {
                    if (!k[1].equals(str(p.getAsJsonObject(), "productCode"))) continue;
                    if (k[0].equals("Revenue")) {
                        if (isWon(o)) actual += num(p.getAsJsonObject(), "estimatedValue");
                    } else if (!"UNSU".equals(str(o, "stage"))) {
                        actual += 1;
                        break;
                    }
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("measureName", k[0]);
            s.addProperty("productCode", k[1]);
            s.addProperty("targetValues", e.getValue());
            s.addProperty("actual", actual);
            s.addProperty("quarter", k[2]);
            out.add(s);
        }
        return out;
    }

    // ---------------------------------------------------------------- documents

    /**
     * Body: {"documentName": ..., "Document": base64}. Kept with the account, customer or
     * opportunity ("account", "customer", "opportunity").
     */
    void addDocument(String ownerKind, long ownerId, JsonObject body) {
        List<JsonObject> owners = ownerKind.equals("account") ? accounts : ownerKind.equals("customer") ? customers : opportunities;
        require(owners, ownerId, ownerKind);
        String name = str(body, "documentName");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "documentName is required");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(String.valueOf(str(body, "Document")));
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "Document must be base64");
        }
        if (bytes.length == 0) throw new Fail(400, "Document is empty");
        JsonObject d = new JsonObject();
        d.addProperty("id", nextId++);
        d.addProperty("ownerKind", ownerKind);
        d.addProperty("ownerId", ownerId);
        d.addProperty("documentName", name);
        d.addProperty("size", bytes.length);
        d.addProperty("uploadedAt", wire(Instant.now()));
        documents.add(d);
    }

    // ---------------------------------------------------------------- Microsoft Graph

    /** The Graph user by id or mail (only the signed-in user is known here). */
    JsonObject graphUser(String idOrMail) {
        if (userId.equalsIgnoreCase(idOrMail) || String.valueOf(str(user, "mail")).equalsIgnoreCase(idOrMail)) return user;
        throw new Fail(404, "No user " + idOrMail);
    }

    private static String graphTime(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonObject()) e = e.getAsJsonObject().get("dateTime");
            if (e != null && !e.isJsonNull()) return e.getAsString();
        }
        return "";
    }

    JsonObject events(String user) {
        graphUser(user);
        List<JsonObject> list = new ArrayList<>(events);
        list.sort(Comparator.comparing(e -> graphTime(e, "start")));
        JsonObject o = new JsonObject();
        o.add("value", toArray(list, JsonObject::deepCopy));
        return o;
    }

    /** The mailbox, newest first: the messages received and those sent. */
    JsonObject messages(String user, int top) {
        graphUser(user);
        if (top < 1) throw new Fail(400, "$top must be 1 or more");
        List<JsonObject> list = new ArrayList<>(messages);
        list.sort(Comparator.comparing((JsonObject m) -> graphTime(m, "receivedDateTime", "sentDateTime")).reversed());
        JsonObject o = new JsonObject();
        o.add("value", toArray(list.subList(0, Math.min(top, list.size())), JsonObject::deepCopy));
        return o;
    }

    /** Body: {"message": {subject, body, toRecipients, ccRecipients, bccRecipients}}. Kept as sent. */
    void sendMail(String sender, JsonObject body) {
        JsonObject from = graphUser(sender);
        JsonElement m = body.get("message");
        if (m == null || !m.isJsonObject()) throw new Fail(400, "message is required");
        JsonObject message = m.getAsJsonObject();
        int recipients = 0;
        for (String k : new String[]{"toRecipients", "ccRecipients", "bccRecipients"}) {
            for (JsonElement r : arr(message, k)) {
                String address = r.isJsonObject() ? str(r.getAsJsonObject().getAsJsonObject("emailAddress"), "address") : null;
                if (address == null || !address.contains("@")) throw new Fail(400, "A recipient has no valid address");
                recipients++;
            }
        }
        if (recipients == 0) throw new Fail(400, "At least one recipient is required");
        JsonObject sent = new JsonObject();
        sent.addProperty("id", "msg-" + nextId++);
        copyKeys(message, sent, "subject", "body");
        String content = str(message.getAsJsonObject("body"), "content");
        sent.addProperty("bodyPreview", content == null ? "" : content.substring(0, Math.min(255, content.length())));
        JsonObject address = new JsonObject();
        address.add("name", copy(from.get("displayName")));
        address.add("address", copy(from.get("mail")));
        JsonObject fromField = new JsonObject();
        fromField.add("emailAddress", address);
        sent.add("from", fromField);
        copyKeys(message, sent, "toRecipients", "ccRecipients", "bccRecipients");
        sent.addProperty("sentDateTime", wire(Instant.now()));
        sent.addProperty("isRead", true);
        messages.add(sent);
    }
}
