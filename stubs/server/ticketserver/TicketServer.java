// Stand-in for the ticket back end the app talks to (organizer and station login, events, guest lists,
// check-in, POS till, cashless wallets, Z-Bon, station accounts). A small local HTTP server on 127.0.0.1
// with in-memory state seeded from a JSON file; every answer is computed from that state.
package ticketserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * A local JSON-over-HTTP back end: start parses the seed file into Seed, binds an HttpServer and
 * sends every request through the synchronized handle. handle resolves the bearer token, parses
 * the body and passes both to route, which picks one handler per endpoint. The handlers read and
 * change shared state under that one lock: the seed lists, the token map, the bookings, the
 * per-day check-in counts and the two counters. The state lasts only as long as the process. Each
 * handler returns a Reply that Gson serializes. The Z-Bon is derived from the bookings that charge
 * and topup record and the counts that checkin keeps.
 */
public class TicketServer {

    // Seed and state (field names follow the JSON of seed.json and, for products and station
    // accounts, the app's models)
    static class Organizer { String id, email, password, name, role; }
    static class Event { String id, title, location, organizerId; }
    /**
     * Gson skips transient fields, so the seed cannot set these and each ticket starts with no
     * check-in. checkin fills them, and guestlist reads checkedInAt.
     */
    static class Ticket {
        String id, ticketNumber, eventId, firstName, lastName, email, categoryName;
        boolean cancelled;
        transient LocalDateTime checkedInAt;
        transient String checkedInGate, checkedInBy;
    }
    /**
     * Gson builds these through the implicit no-arg constructor, so taxRate and isAvailable keep
     * their defaults when a seed entry omits them. createProduct never sets either field.
     */
    static class Product {
        String id, name, category, barcode, imageUrl;
        int priceInCents;
        double taxRate = 19.0;
        boolean isAvailable = true;
    }
    static class Wallet { String walletToken, pin; int balanceInCents; }
    /**
     * role, permissions and active keep these initial values when the seed or createStation leaves
     * them out.
     */
    static class Station {
        String id, eventId, name, accountCode, pin, role = "STAFF";
        List<String> permissions = new ArrayList<>();
        boolean active = true;
        String expiresAt, createdAt;
    }
    /**
     * Mirrors the top-level arrays of the seed file, and an absent key stays an empty list.
     */
    static class Seed {
        List<Organizer> organizers = new ArrayList<>();
        List<Event> events = new ArrayList<>();
        List<Ticket> tickets = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Wallet> wallets = new ArrayList<>();
        List<Station> stationAccounts = new ArrayList<>();
    }

    // Shapes sent to the app
    record EventItem(String id, String title, String location) {}
    record UserInfo(String id, String email, String name, String role, boolean isAdmin) {}
    record TicketInfo(String ticketNumber, String firstName, String lastName, String categoryName, String eventTitle) {}
    record GuestlistItem(String ticketNumber, String fullName, String email, String categoryName, boolean isCheckedIn) {}
    record Reply(int status, Object body) {}
    /**
     * order is true for a charge and false for a top-up. Both add to the bucket sums in zbon, but
     * only charges count as orders.
     */
    record Booking(LocalDate day, String bucket, int cents, boolean order) {}

    /**
     * Local time to the second, with no zone or fraction. Used for checkedInAt and createdAt.
     */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm");

    private final Gson gson = new Gson();
    private final Seed data;
    /**
     * Each login adds a new entry and none is ever removed. The type of the value decides what
     * events returns.
     */
    private final Map<String, Object> tokens = new HashMap<>();   // token -> Organizer or Station
    private final List<Booking> bookings = new ArrayList<>();
    /**
     * Keyed by server-local date, so zbon can report only today's check-ins.
     */
    private final Map<LocalDate, Integer> checkinsPerDay = new HashMap<>();
    /**
     * Both start at zero and are pre-incremented, so the first receipt is Z-000001 and the first
     * order is ord-1.
     */
    private int receiptCounter, orderCounter;
    private HttpServer server;

    private TicketServer(Seed data) { this.data = data; }

    /**
     * Port 0 lets the system pick a free port, and baseUrl reports the one chosen.
     */
    public static TicketServer start(Path seedFile) throws IOException { return start(seedFile, 0); }

    static TicketServer start(Path seedFile, int port) throws IOException {
        // A missing file or bad JSON throws here, before any socket is bound.
        TicketServer ts = new TicketServer(new Gson().fromJson(Files.readString(seedFile, StandardCharsets.UTF_8), Seed.class));
        // A backlog of 0 asks HttpServer for the system default.
        ts.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The root context receives every path, and route does the actual dispatch.
        ts.server.createContext("/", ts::handle);
        ts.server.start();
        return ts;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /**
     * A delay of 0 stops the server at once instead of waiting for exchanges in progress.
     */
    public void stop() { server.stop(0); }

    /** Arguments: [port (default 0)] [seed file (default stubs/server/seed.json)]. */
    public static void main(String[] args) throws IOException {
        // A non-numeric port throws NumberFormatException before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/server/seed.json");
        // Prints the base URL with the actual port, which differs from the argument when that was
        // 0.
        System.out.println(start(seed, port).baseUrl());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            // Trailing slashes are stripped, so /api/events/ is routed exactly like /api/events.
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            Object who = null;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the Bearer scheme is read; substring(7) drops "Bearer " and the trim removes
            // stray spaces. Any other header counts as no token.
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            if (!token.isEmpty()) who = tokens.get(token);
            // A token that was sent but never issued gets 401 before the body is read. With no
            // token at all, who stays null and each handler decides.
            if (!token.isEmpty() && who == null) {
                reply = fail(401, "Nicht angemeldet.");
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // A blank body becomes an empty object, so handlers see absent fields. A body that
                // is not an object, such as an array, makes getAsJsonObject throw
                // IllegalStateException, which ends as 400.
                JsonObject in = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                reply = route(ex.getRequestMethod(), path, in, who);
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            // Also catches what getAsString and getAsInt throw on wrong JSON types, such as an
            // object where text is expected or "abc" for a number, so bad input gives 400.
            reply = fail(400, "Ungültige Anfrage.");
        }
        // Content length is the byte count of the UTF-8 text, which differs from its char count
        // for umlauts and the euro sign.
        byte[] out = gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), out.length);
        // Closing the response stream completes the exchange.
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Reply route(String method, String path, JsonObject in, Object who) {
        String[] seg = path.split("/");   // "", "api", "events", "{id}", "guestlist"
        // The two per-event GETs have a variable id, so they are matched by segment count before
        // the switch, with seg[3] as the event id. Any other five-segment path falls through and
        // gets 404.
        if (method.equals("GET") && seg.length == 5 && path.startsWith("/api/events/")) {
            if (seg[4].equals("guestlist")) return guestlist(seg[3]);
            if (seg[4].equals("system-accounts")) return listStations(seg[3], who);
        }
        // Matches method and trimmed path exactly.
        switch (method + " " + path) {
            case "POST /api/auth/login": return login(in);
            case "POST /api/auth/system-account": return stationLogin(in);
            case "GET /api/events": return events(who);
            case "POST /api/checkin": return checkin(in);
            // No token is needed here. guestlist, checkin, charge, topup and zbon never look at
            // who either.
            case "GET /api/pos/products": return ok(data.products);
            case "POST /api/pos/products": return createProduct(in, who);
            case "POST /api/pos/charge": return charge(in);
            case "POST /api/cashless/topup": return topup(in);
            case "GET /api/pos/zbon": return zbon();
            case "POST /api/system-accounts": return createStation(in, who);
            default: return fail(404, "Nicht gefunden: " + method + " " + path);
        }
    }

    // ---------------------------------------------------------------- auth and events

    private Reply login(JsonObject in) {
        // The email is trimmed and compared ignoring case. The password must match exactly and is
        // not trimmed.
        String email = str(in, "email").trim(), password = str(in, "password");
        Organizer o = data.organizers.stream()
                .filter(x -> x.email.equalsIgnoreCase(email) && x.password.equals(password)).findFirst().orElse(null);
        if (o == null) return fail(401, "E-Mail oder Passwort falsch.");
        // Each login issues a fresh token, and earlier ones stay valid. isAdmin is true only for
        // the role ADMIN.
        return ok(obj("ok", true, "message", "Anmeldung erfolgreich.", "token", issueToken(o),
                "user", new UserInfo(o.id, o.email, o.name, o.role, "ADMIN".equals(o.role)),
                "events", eventsOf(o)));
    }

    private Reply stationLogin(JsonObject in) {
        // Both values are trimmed. findStation compares the code ignoring case, while the pin must
        // match exactly.
        String code = str(in, "accountCode").trim(), pin = str(in, "pin").trim();
        Station s = findStation(code);
        if (s == null || !s.pin.equals(pin)) return fail(401, "Stations-Code oder PIN falsch.");
        // This is checked after the pin, so a wrong pin on a deactivated account still reports
        // wrong credentials.
        if (!s.active) return fail(401, "Stationskonto ist deaktiviert.");
        EventItem event = item(findEvent(s.eventId));
        // events holds only the station's own event.
        return ok(obj("ok", true, "message", "Station angemeldet.", "token", issueToken(s), "account", s,
                "permissions", s.permissions, "event", event, "events", List.of(event), "isMasterOrganizer", false));
    }

    /**
     * Organizers get the events whose organizerId is theirs, stations get their one event, and a
     * request without a token gets every event.
     */
    private Reply events(Object who) {
        if (who instanceof Organizer o) return ok(eventsOf(o));
        if (who instanceof Station s) return ok(List.of(item(findEvent(s.eventId))));
        return ok(data.events.stream().map(TicketServer::item).toList());
    }

    private Reply guestlist(String eventId) {
        if (findEvent(eventId) == null) return fail(404, "Veranstaltung nicht gefunden.");
        // The full name joins first and last name with a space. isCheckedIn reflects check-ins
        // made since this process started.
        return ok(data.tickets.stream().filter(t -> t.eventId.equals(eventId))
                .map(t -> new GuestlistItem(t.ticketNumber, t.firstName + " " + t.lastName, t.email, t.categoryName,
                        t.checkedInAt != null)).toList());
    }

    // ---------------------------------------------------------------- check-in

    private Reply checkin(JsonObject in) {
        // An empty eventId skips the event match. The ticket number is compared ignoring case.
        String code = str(in, "code").trim(), eventId = str(in, "eventId").trim();
        Ticket t = data.tickets.stream().filter(x -> x.ticketNumber.equalsIgnoreCase(code)).findFirst().orElse(null);
        // Refusals still answer 200 with ok false and a result code, unlike fail, so the outcome
        // is in result rather than in the status.
        if (t == null) return ok(obj("ok", false, "result", "INVALID", "message", "Ticket nicht gefunden."));
        if (!eventId.isEmpty() && !eventId.equals(t.eventId))
            return ok(obj("ok", false, "result", "INVALID", "message", "Ticket gehört zu einer anderen Veranstaltung."));
        Event e = findEvent(t.eventId);
        TicketInfo info = new TicketInfo(t.ticketNumber, t.firstName, t.lastName, t.categoryName, e.title);
        if (t.cancelled) return ok(obj("ok", false, "result", "CANCELLED_TICKET", "message", "Ticket wurde storniert.", "ticket", info));
        // A repeat scan reports the first check-in's time, gate and staff, which are never
        // overwritten.
        if (t.checkedInAt != null) {
            return ok(obj("ok", false, "result", "ALREADY_CHECKED_IN",
                    "error", "Ticket BEREITS eingecheckt um " + t.checkedInAt.format(HHMM) + " (" + t.checkedInGate + ")",
                    "ticket", info, "checkedInAt", t.checkedInAt.format(ISO), "checkedInBy", t.checkedInBy));
        }
        // State changes only after every check has passed. An absent gate or staff is stored as an
        // empty string.
        t.checkedInAt = LocalDateTime.now();
        t.checkedInGate = str(in, "gate");
        t.checkedInBy = str(in, "staff");
        // Counted under the server-local date, and zbon reads today's entry.
        checkinsPerDay.merge(t.checkedInAt.toLocalDate(), 1, Integer::sum);
        return ok(obj("ok", true, "success", true, "result", "SUCCESS", "message", "Check-in erfolgreich.", "ticket", info,
                "checkin", obj("ticketId", t.id, "ticketNumber", t.ticketNumber, "holderName", t.firstName + " " + t.lastName,
                        "categoryName", t.categoryName, "eventTitle", e.title, "checkedInAt", t.checkedInAt.format(ISO))));
    }

    // ---------------------------------------------------------------- POS, wallets, Z-Bon

    private Reply createProduct(JsonObject in, Object who) {
        if (who == null) return fail(401, "Nicht angemeldet.");
        String name = str(in, "name").trim(), barcode = str(in, "barcode").trim();
        // An absent price counts as 0 and is refused together with an empty name.
        int price = num(in, "priceInCents", 0);
        if (name.isEmpty() || price <= 0) return fail(400, "Name und Preis (größer 0) sind erforderlich.");
        // The barcode is the upsert key. A known barcode overwrites that product's name, price and
        // category and answers updated true. Without a barcode, a new product is always added.
        Product p = barcode.isEmpty() ? null
                : data.products.stream().filter(x -> barcode.equals(x.barcode)).findFirst().orElse(null);
        boolean updated = p != null;
        if (p == null) {
            p = new Product();
            // The id follows the list size; with four products present the new one becomes p-5.
            p.id = "p-" + (data.products.size() + 1);
            p.barcode = barcode.isEmpty() ? null : barcode;
            data.products.add(p);
        }
        p.name = name;
        p.priceInCents = price;
        // Replaced even when absent, and then it becomes an empty string.
        p.category = str(in, "category");
        return ok(obj("ok", true, "product", p, "updated", updated));
    }

    private Reply charge(JsonObject in) {
        String method = str(in, "paymentMethod");
        // The cart must add up exactly. For example, items of 250×2 and 100×1 give 600, so
        // amountInCents must be 600, or the charge is refused before the payment method is looked
        // at.
        int amount = num(in, "amountInCents", 0), total = 0;
        // items that are missing or not an array count as an empty cart with total 0, and an item
        // without count adds 0.
        JsonArray items = in.has("items") && in.get("items").isJsonArray() ? in.getAsJsonArray("items") : new JsonArray();
        for (JsonElement el : items) total += num(el.getAsJsonObject(), "priceInCents", 0) * num(el.getAsJsonObject(), "count", 0);
        if (total != amount) return fail(400, "Betrag " + euro(amount) + " passt nicht zum Warenkorb (" + euro(total) + ").");

        // Built early and extended by the chosen method's case. It is sent only if that case does
        // not return a refusal.
        Map<String, Object> res = obj("ok", true, "message", "Zahlung erfolgreich gebucht.", "paymentMethod", method,
                "amountInCents", total, "totalFormatted", euro(total));
        String bucket;
        // str never yields null, so an absent method is the empty string and reaches default.
        switch (method) {
            case "CASHLESS_WALLET" -> {
                Wallet w = findWallet(str(in, "walletToken"));
                if (w == null) return fail(404, "Wallet nicht gefunden.");
                String pin = str(in, "pin");
                // A wallet with no pin skips both checks. A missing pin and a wrong pin both
                // answer 403 with requiresPin, and only the wrong pin adds invalidPin.
                if (w.pin != null && !w.pin.isEmpty()) {
                    if (pin.isEmpty()) return reply(403, obj("ok", false, "requiresPin", true, "message", "PIN erforderlich."));
                    if (!w.pin.equals(pin))
                        return reply(403, obj("ok", false, "requiresPin", true, "invalidPin", true, "message", "Falsche PIN."));
                }
                // Checked before the deduction, so this path never drives a balance below zero.
                if (w.balanceInCents < total) {
                    return reply(400, obj("ok", false, "message", "Guthaben nicht ausreichend.",
                            "currentBalanceInCents", w.balanceInCents));
                }
                w.balanceInCents -= total;
                res.put("newBalanceInCents", w.balanceInCents);
                res.put("newBalanceFormatted", euro(w.balanceInCents));
                bucket = "cashless";
            }
            case "CASH" -> {
                // Without amountReceivedInCents the payment is taken as exact, so the change is 0.
                // Received 1000 for a total of 650 gives 350 in change.
                int received = num(in, "amountReceivedInCents", total);
                if (received < total) return fail(400, "Erhaltener Betrag reicht nicht aus (" + euro(total) + ").");
                res.put("changeDueInCents", received - total);
                res.put("changeFormatted", euro(received - total));
                bucket = "cash";
            }
            // Card terminal and Google Pay both go to the card bucket. Google Pay only requires a
            // non-blank walletToken.
            case "CARD_TERMINAL" -> bucket = "card";
            case "GOOGLE_PAY" -> {
                if (str(in, "walletToken").isBlank()) return fail(400, "Google-Pay-Token fehlt.");
                bucket = "card";
            }
            default -> { return fail(400, "Unbekannte Zahlungsart."); }
        }
        // Reached only on success, so a refused charge leaves the bookings and both counters
        // unchanged.
        bookings.add(new Booking(LocalDate.now(), bucket, total, true));
        res.put("orderId", "ord-" + (++orderCounter));
        res.put("receiptNumber", nextReceipt());
        return ok(res);
    }

    private Reply topup(JsonObject in) {
        int amount = num(in, "amountInCents", 0);
        String method = str(in, "paymentMethod");
        // The amount is checked before the wallet and the method, so a zero amount reports that
        // error first.
        if (amount <= 0) return fail(400, "Betrag muss größer als 0 sein.");
        Wallet w = findWallet(str(in, "walletToken"));
        if (w == null) return fail(404, "Wallet nicht gefunden.");
        // Only CASH and CARD_TERMINAL are accepted, so a top-up never lands in the cashless
        // bucket.
        String bucket = method.equals("CASH") ? "cash" : method.equals("CARD_TERMINAL") ? "card" : null;
        if (bucket == null) return fail(400, "Unbekannte Zahlungsart.");
        w.balanceInCents += amount;
        // Booked with order false: it adds to cash or card revenue in the Z-Bon but not to the
        // order count. It shares the receipt sequence with charges.
        bookings.add(new Booking(LocalDate.now(), bucket, amount, false));
        return ok(obj("ok", true, "message", "Aufladung erfolgreich.", "paymentMethod", method, "amountInCents", amount,
                "totalFormatted", euro(amount), "newBalanceInCents", w.balanceInCents,
                "newBalanceFormatted", euro(w.balanceInCents), "receiptNumber", nextReceipt()));
    }

    private Reply zbon() {
        LocalDate today = LocalDate.now();
        // Pre-filled with zeros so all three buckets appear even without bookings, and the gets
        // below never unbox null.
        Map<String, Integer> sums = new HashMap<>(Map.of("cash", 0, "card", 0, "cashless", 0));
        int orders = 0;
        for (Booking b : bookings) {
            // Only bookings from today's server-local date count. A 650 cash charge and a 2000
            // card top-up today give a total of 2650 and 1 order.
            if (!b.day().equals(today)) continue;
            sums.merge(b.bucket(), b.cents(), Integer::sum);
            if (b.order()) orders++;
        }
        int cash = sums.get("cash"), card = sums.get("card"), cashless = sums.get("cashless");
        return ok(obj("date", today.toString(), "totalRevenueInCents", cash + card + cashless, "cashInCents", cash,
                "cardInCents", card, "cashlessInCents", cashless, "totalOrdersCount", orders,
                "totalCheckinsCount", checkinsPerDay.getOrDefault(today, 0)));
    }

    // ---------------------------------------------------------------- station accounts

    private Reply listStations(String eventId, Object who) {
        // Any issued token, from an organizer or a station, may list an event's accounts.
        if (who == null) return fail(401, "Nicht angemeldet.");
        if (findEvent(eventId) == null) return fail(404, "Veranstaltung nicht gefunden.");
        return ok(obj("ok", true, "accounts", stationsOf(eventId)));
    }

    private Reply createStation(JsonObject in, Object who) {
        // Only organizer tokens may create accounts; a station token also gets 401.
        if (!(who instanceof Organizer)) return fail(401, "Nicht angemeldet.");
        String eventId = str(in, "eventId").trim(), name = str(in, "name").trim(), pin = str(in, "pin").trim();
        if (name.isEmpty()) return fail(400, "Name ist erforderlich.");
        // Exactly four ASCII digits, since \d without flags matches only 0 to 9.
        if (!pin.matches("\\d{4}")) return fail(400, "PIN muss aus 4 Ziffern bestehen.");
        if (findEvent(eventId) == null) return fail(400, "Veranstaltung nicht gefunden.");
        // The code prefix is up to six Latin letters from the uppercased name, or STATION when
        // there are none. With two accounts present, the name "Bar 2" gives BAR-03. The loop
        // counts up past codes that are already taken.
        String letters = name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
        String prefix = letters.isEmpty() ? "STATION" : letters.substring(0, Math.min(6, letters.length()));
        int n = data.stationAccounts.size() + 1;
        String code;
        // %02d pads to two digits, and numbers from 100 on simply get longer.
        do { code = prefix + "-" + String.format("%02d", n++); } while (findStation(code) != null);

        Station s = new Station();
        // The id also follows the list size, independent of the number in the code.
        s.id = "sa-" + (data.stationAccounts.size() + 1);
        s.eventId = eventId;
        s.name = name;
        s.accountCode = code;
        s.pin = pin;
        // The role stays STAFF unless a non-blank role is sent.
        if (!str(in, "role").isBlank()) s.role = str(in, "role");
        if (in.has("permissions") && in.get("permissions").isJsonArray())
            in.getAsJsonArray("permissions").forEach(p -> s.permissions.add(p.getAsString()));
        s.createdAt = LocalDateTime.now().format(ISO);
        data.stationAccounts.add(s);
        // Answers with the event's full account list, where the new account comes last.
        return ok(obj("ok", true, "accounts", stationsOf(eventId)));
    }

    // ---------------------------------------------------------------- helpers

    private String issueToken(Object principal) {
        // Each call maps a new random UUID to the given organizer or station.
        String token = UUID.randomUUID().toString();
        tokens.put(token, principal);
        return token;
    }

    private List<EventItem> eventsOf(Organizer o) {
        return data.events.stream().filter(e -> o.id.equals(e.organizerId)).map(TicketServer::item).toList();
    }

    private List<Station> stationsOf(String eventId) {
        return data.stationAccounts.stream().filter(s -> eventId.equals(s.eventId)).toList();
    }

    private Event findEvent(String id) {
        return data.events.stream().filter(e -> e.id.equals(id)).findFirst().orElse(null);
    }

    private Station findStation(String code) {
        // Compared ignoring case, so login and the uniqueness loop in createStation treat codes
        // that differ only in case as the same.
        return data.stationAccounts.stream().filter(s -> s.accountCode.equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    private Wallet findWallet(String token) {
        // Only the requested token is trimmed. Stored tokens are compared exactly as seeded, with
        // case mattering.
        return data.wallets.stream().filter(w -> w.walletToken.equals(token.trim())).findFirst().orElse(null);
    }

    /**
     * A sequence shared by charges and top-ups, zero-padded to six digits.
     */
    private String nextReceipt() { return String.format("Z-%06d", ++receiptCounter); }

    private static EventItem item(Event e) { return new EventItem(e.id, e.title, e.location); }

    /**
     * Locale.ROOT fixes a dot as the decimal separator, which is then swapped for a comma: 123456
     * cents gives "1234,56 €".
     */
    static String euro(int cents) { return String.format(Locale.ROOT, "%.2f €", cents / 100.0).replace('.', ','); }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Absent or JSON null gives an empty string, so callers never get null. A number comes
        // back as its text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int absent) {
        JsonElement e = o.get(key);
        // Absent or null gives the caller's default. getAsInt truncates a fraction such as 2.5 to
        // 2, and non-numeric text throws NumberFormatException.
        return e == null || e.isJsonNull() ? absent : e.getAsInt();
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys and values alternate, and LinkedHashMap keeps the JSON keys in the order given.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Reply ok(Object body) { return new Reply(200, body); }

    /**
     * Used for refusals that need keys beyond the message and error that fail fills.
     */
    private static Reply reply(int status, Object body) { return new Reply(status, body); }

    // Both keys, since some of the app's answers read "message" and others "error"
    private static Reply fail(int status, String message) {
        return new Reply(status, obj("ok", false, "message", message, "error", message));
    }
}
