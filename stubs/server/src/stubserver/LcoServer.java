/*
 * LcoServer: a stand-in for the operator's LCO HTTP API, the server the Android LCO app
 * (com.evritix.nxtdigital.lcoapp) reaches at ConfigUtility.getBaseUrl(ctx) + "/lco/v1/...".
 *
 * It is a small working server, not a recording: every answer is computed from in-memory state
 * that is seeded from stubs/server/seed.json at start (login checks the password, subscribing
 * takes the price from the LCO wallet, renewing moves the expiry, tickets are stored, ...).
 * Only the JDK's com.sun.net.httpserver and Gson are used.
 *
 * Start it
 *   - from a test:   LcoServer s = LcoServer.start(0);  ... s.baseUrl() ...  s.stop();
 *   - by hand:       javac -d target/stubserver-classes -cp gson-2.10.1.jar $(find stubs/server/src -name '*.java')
 *                    java -cp target/stubserver-classes:gson-2.10.1.jar -Dlco.server.port=8085 stubserver.LcoServer
 *     (run from the project's root, or pass -Dlco.server.seed=path/to/seed.json). It prints its base URL
 *     and runs until killed. It listens on 127.0.0.1 only.
 *
 * Seed accounts: lco1001 / pass@123 (LCO, balance 5000.00) and sub1001 / pass@123 (SUBUSER,
 * permission "customer:report", works on lco1001's data and wallet).
 *
 * Conventions (as the app expects them): every answer is JSON with Content-Type application/json,
 * except the 401 for a missing/expired session, which is plain text "Unauthorized" so that the
 * app logs in again. Business errors are HTTP 200 + {"errorcode":N,"error":"..."} (end of a list /
 * nothing found: 1022; short balance: 1031, nothing changes). Repeated slashes in paths are
 * collapsed. OTPs and passwords that an SMS or e-mail would carry are printed on System.out
 * ("OTP for <who> (...): 123456") and kept for the Java accessors below.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LcoServer {

    /** A business error: answered as HTTP 200 {"errorcode":code,"error":message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** A non-JSON answer (the 401, web pages, uploaded files). */
    static final class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    interface Route { Object handle(Req r) throws Exception; }

    static final String COOKIE = "LCOSESSID";
    private static final SecureRandom RND = new SecureRandom();

    final State st = new State();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer http;
    private ExecutorService pool;

    private LcoServer() { }

    // ---- life cycle ---------------------------------------------------------------------------

    public static LcoServer start(int port) {
        LcoServer s = new LcoServer();
        try {
            s.st.load(Path.of(System.getProperty("lco.server.seed", "stubs/server/seed.json")));
            new AccountRoutes(s);
            new CustomerRoutes(s);
            new ProductRoutes(s);
            new MoneyRoutes(s);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.pool = Executors.newFixedThreadPool(4, job -> {
                Thread t = new Thread(job, "lco-server");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::serve);
            s.http.start();
        } catch (IOException e) {
            throw new IllegalStateException("LcoServer could not start: " + e, e);
        }
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        LcoServer s = start(Integer.getInteger("lco.server.port", 8085));
        System.out.println("LCO stand-in server listening at " + s.baseUrl());
    }

    // ---- routing ------------------------------------------------------------------------------

    void on(String method, String path, Route r) { routes.put(method + " " + path, r); }

    void openOn(String method, String path, Route r) { on(method, path, r); open.add(method + " " + path); }

    private void serve(HttpExchange ex) {
        Object out;
        Req r = null;
        try {
            // The raw request target: "//lco/v1/x" would otherwise parse as a URI authority.
            String raw = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("[?#].*", "");
            String path = URLDecoder.decode(raw.replaceAll("/{2,}", "/"), StandardCharsets.UTF_8);
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            r = new Req(ex, path);
            String m = r.method;
            String key = m + " " + path;
            if (m.equals("GET") && path.endsWith("lcoappandroidcfg.json")) key = "GET /lcoappandroidcfg.json";
            if (!routes.containsKey(key)) key = m + " " + path.substring(0, path.lastIndexOf('/') + 1) + "*";
            Route route = routes.get(key);
            r.sid = cookie(ex);
            synchronized (st) {
                st.roll();
                Integer uid = r.sid == null ? null : st.sessions.get(r.sid);
                r.user = uid == null ? null : st.lcos.get(uid);
                if (route == null) {
                    System.out.println("[lco-server] no route for " + m + " " + path + " " + r.p.keySet());
                    out = new Raw(404, "application/json; charset=utf-8",
                            gson.toJson(err(404, "Unknown path " + path)).getBytes(StandardCharsets.UTF_8));
                } else if (r.user == null && !open.contains(key)) {
                    out = new Raw(401, "text/plain; charset=utf-8", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                } else {
                    try {
                        out = route.handle(r);
                    } catch (Fail f) {
                        out = err(f.code, f.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "application/json; charset=utf-8",
                    gson.toJson(err(500, "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
        try {
            Raw raw = out instanceof Raw ? (Raw) out
                    : new Raw(200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            if (r != null) for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
        } catch (IOException e) {
            System.out.println("[lco-server] could not answer: " + e);
        } finally {
            ex.close();
        }
    }

    private static String cookie(HttpExchange ex) {
        List<String> hs = ex.getRequestHeaders().get("Cookie");
        if (hs != null) for (String h : hs) for (String c : h.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
        }
        return null;
    }

    /** Starts a session for the user and sets its cookie on the answer. */
    void startSession(Req r, State.Lco user) {
        String sid = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
        st.sessions.put(sid, user.lcoid);
        r.setCookies.add(COOKIE + "=" + sid + "; Path=/; HttpOnly");
        r.user = user;
    }

    // ---- JSON helpers -------------------------------------------------------------------------

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> err(int code, String message) { return obj("errorcode", code, "error", message); }

    static Map<String, Object> ok(String message) { return obj("success", message); }

    /** One page (1-based) of a list, or the 1022 "no more data" error when it is empty. */
    static Object page(List<?> all, int page, int size, String emptyMessage) {
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) return err(1022, emptyMessage);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Object listOr1022(List<?> rows, String emptyMessage) {
        return rows.isEmpty() ? err(1022, emptyMessage) : rows;
    }

    // ---- Java API for tests -------------------------------------------------------------------

    /** The whole state, for reads in tests (same package: all fields are public). */
    public State state() { return st; }

    public double balance(String username) {
        synchronized (st) { return st.owner(lcoOrFail(username)).balance; }
    }

    public void setBalance(String username, double balance) {
        synchronized (st) { st.owner(lcoOrFail(username)).balance = State.r2(balance); }
    }

    public State.Lco lco(String username) {
        synchronized (st) { return st.lcoByName(username); }
    }

    /** Last OTP issued for a username, mobile number or e-mail address (null if none). */
    public String lastOtp(String who) {
        synchronized (st) { return st.lastOtp.get(who.toLowerCase()); }
    }

    /** Drops every session: the app's next call gets the 401 and logs in again. */
    public void expireAllSessions() {
        synchronized (st) { st.sessions.clear(); }
    }

    public State.Customer customer(int customerid) {
        synchronized (st) { return st.customers.get(customerid); }
    }

    public List<State.Contract> contracts(int customerid) {
        synchronized (st) { return st.contractsOf(customerid); }
    }

    /** A box by serial number (or smart-card number). */
    public State.Device device(String serial) {
        synchronized (st) { return st.deviceBySerial(serial); }
    }

    public List<State.Ticket> tickets() { synchronized (st) { return new ArrayList<>(st.tickets); } }

    public List<State.Payment> payments() { synchronized (st) { return new ArrayList<>(st.payments); } }

    public List<State.Order> orders() { synchronized (st) { return new ArrayList<>(st.orders); } }

    /** Every SMS the server "sent": bulk expiry SMS, OTPs, reset passwords. */
    public List<State.Sms> sentSms() { synchronized (st) { return new ArrayList<>(st.smsOutbox); } }

    /** PAYTM, TPSL, EASEBUZZ or CITRUS (default TPSL). */
    public void setPaymentGateway(String name) { synchronized (st) { st.gateway = name; } }

    /** The version the app config announces (the app's own VERSION_CODE is 95). */
    public void setAppVersion(String version, boolean mandatory) {
        synchronized (st) { st.appVersion = version; st.appMandatory = mandatory ? "yes" : "no"; }
    }

    public void setMaintenance(boolean on, String message) {
        synchronized (st) { st.maintenance = on; if (message != null) st.maintenanceMessage = message; }
    }

    public void setCompanyNameNotice(String text) { synchronized (st) { st.companyNameNotice = text == null ? "" : text; } }

    /** Moves the server's "today" by whole days (contracts then expire, schedules run). */
    public void shiftDays(int days) { synchronized (st) { st.clockOffsetDays += days; st.roll(); } }

    private State.Lco lcoOrFail(String username) {
        State.Lco l = st.lcoByName(username);
        if (l == null) throw new IllegalArgumentException("No LCO " + username);
        return l;
    }
}
