package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's whole in-memory state: the records, the seed loader and the few rules that several
 * route groups share (prices, wallet, OTPs, the daily roll of contracts). All fields are public so
 * tests can read them; every change happens under the LcoServer's lock.
 */
public final class State {

    static final double TAX = 0.18;
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final SecureRandom RND = new SecureRandom();

    // ---- records ------------------------------------------------------------------------------

    public static final class Lco {
        public int lcoid;
        public Integer parentid;                 // set for a SUBUSER: the LCO it works for
        public String username, password, usertype = "LCO", permission = "";
        public String firstname = "", surname = "", mobileno = "", email = "", companyname = "";
        public String lcostatus = "ACTIVE", lcotype = "GIL", currency = "INR", countryid = "1";
        public String registeredon = "", bigcity = "", smallcity = "", postalcode = "", msoid = "1";
        public String businessunitid = "1", customerclassid = "3", customertypeid = "21", validaddressid = "1";
        public double balance;
        public boolean paymentmode = true;
        public String pendingMobile;             // profile mobile change waiting for its OTP
        public String agreementdate = "", companyNameChangeRequested = "";
        public boolean mustChangePassword, verifyContact, agreementPending; // gates the login answer asks for
        public Map<String, Object> lastPaymentConfirm;
    }

    public static final class Product {
        public int productid, channelcount, days = 30;
        public String productname, family;       // family: BASE ONEDIGITAL NXTDIGITAL NXTADDON BROADCASTER ALACARTE OTT SLAB HARDWARE
        public double lcoprice, lconcfprice, bbprice;
        public boolean hd;
        public List<String> channels = new ArrayList<>();

        public double lcotax() { return r2(lcoprice * TAX); }
        public double ncftax() { return r2(lconcfprice * TAX); }
        /** What the LCO wallet pays for one tariff period. */
        public double total() { return r2(lcoprice + lcotax() + lconcfprice + ncftax() + bbprice); }
        public int channelCount() { return channelcount > 0 ? channelcount : channels.size(); }
        /** The tariff period in the words the app reads (its confirm adds 30, 90 or 365 days). */
        public String period() { return days == 30 ? "MONTHLY" : days == 90 ? "QUARTERLY" : days == 365 ? "YEARLY" : days + " Days"; }
        public boolean isBase() { return "BASE".equals(family) || "ONEDIGITAL".equals(family); }
        public boolean isHardware() { return "HARDWARE".equals(family); }
        public boolean isSlab() { return "SLAB".equals(family); }
        public String typeName() {
            switch (family) {
                case "BASE": case "ONEDIGITAL": return "Base Packs";
                case "NXTDIGITAL": return "NXT Bouquet";
                case "NXTADDON": return "NXT-Addon";
                case "BROADCASTER": return "Broadcaster Pack";
                case "SLAB": return "slab";
                case "HARDWARE": return "Hardware";
                default: return family;          // ALACARTE, OTT
            }
        }
        public int typeId() {
            return 1 + List.of("HARDWARE", "BASE", "ONEDIGITAL", "NXTDIGITAL", "NXTADDON", "BROADCASTER",
                    "ALACARTE", "OTT", "SLAB").indexOf(family);
        }
    }

    public static final class Slab {
        public int idncfslab, productid, slabceiling;
        public double slabprice, lconcfprice, lconcftax;
    }

    public static final class Customer {
        public int customerid, lcoid;
        public String titleid = "1", firstname = "", surname = "", birthdate = "", mobileno = "", email = "";
        public String address1 = "", address2 = "", postalcode = "", addressid = "", city = "", state = "";
        public String customertypeid = "21", customerclassid = "3", customerstatus = "ACTIVE";
        public String kycstatus = "VERIFIED", reason = "", created = "";
        public boolean isMobileRegistered;
        public Map<String, String> broadband;
        public List<Map<String, String>> documents = new ArrayList<>();
        public Map<String, String> caf;
    }

    public static final class Device {
        public int deviceid, hwproductid, lcoid;
        public String serialno, smc = "", macaddress = "", warrantyenddate = "";
        public String devicestatus = "STOCK";    // STOCK, REGISTERED, FAULTY
        public Integer customerid, hwcontractid;
        public List<String> commands = new ArrayList<>();   // retrack / OSD history
    }

    public static final class Contract {
        public int contractid, customerid, productid;
        public String status;                    // ACTIVE PENDING EXPIRED DISCONNECTED CANCELLED
        public LocalDate activationdate, expiry;
        public boolean autorenew = true, disconnectOnExpiry;
        public double paid;
        public String created;
        public String lastError;                 // set when a bulk renewal of this contract failed
    }

    public static final class Activation {
        public int activationid, customerid, productid, contractid, initiatorid;
        public String productname, producttypename, activationtype, activationstatus, created, expiry = "", reason = "";
        public double price;
    }

    public static final class PreActivation {
        public int id, customerid, newproductid;
        public String productname, customername, status, created;   // SCHEDULED SUCCESS FAILED CANCELLED
        public LocalDate activationdate, autoexpirydate;
    }

    public static final class Payment {
        public int paymentid, lcoid;
        public String gateway, status, paymentmode = "ONLINE", created, transactionid = "";
        public double amount;
        public Map<String, String> confirm;      // what the app reported after the gateway
    }

    public static final class Ticket {
        public String ticketid, status = "Open", created, description = "";
        public int lcoid;
        public Integer customerid;               // set for a ticket raised for a customer
        public String categoryid = "", categoryname = "", subcategoryid = "", subcategoryname = "";
        public String subcategoryid2 = "", subcategoryname2 = "", contactmethod = "", contactmethodname = "";
    }

    public static final class Message { public String message, created; public int daysAgo; }

    public static final class Sms {
        public String to, text, smsid = "", created;
        public Integer customerid;
    }

    public static final class Order {
        public int orderid, lcoid, customerid;
        public String customermobile, offerplanlist, status, created;
        public List<Integer> plans = new ArrayList<>();
        public double total;
    }

    public static final class OfferPlan {
        public int idofferplan, channelcount;
        public String planname, plancategory, language, plancode, verify_contact = "NO";
        public double ncfprice, price;
    }

    static final class Otp { String code; int attempts; }

    // ---- the state ----------------------------------------------------------------------------

    public String appVersion = "95", appMandatory = "no", displayNxtBouquet = "true", appUpdateMessage = "A newer version of the LCO app is available.";
    public String companyNameNotice = "";
    public boolean maintenance, slate;
    public String maintenanceMessage = "The LCO service is under maintenance.", slateMessage = "";
    public String gateway = "TPSL";
    public int clockOffsetDays;

    public final Map<Integer, Lco> lcos = new LinkedHashMap<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final List<Slab> slabs = new ArrayList<>();
    public final Map<Integer, Customer> customers = new LinkedHashMap<>();
    public final List<Device> devices = new ArrayList<>();
    public final List<Contract> contracts = new ArrayList<>();
    public final List<Activation> activations = new ArrayList<>();
    public final List<PreActivation> preactivations = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<Ticket> tickets = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Sms> smsOutbox = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<OfferPlan> offerPlans = new ArrayList<>();
    public final Map<String, String> lastOtp = new HashMap<>();    // who (username/mobile/e-mail) -> code
    final Map<String, Otp> otps = new HashMap<>();                 // purpose:who -> pending OTP
    public final Map<String, Integer> sessions = new HashMap<>();         // cookie value -> lcoid
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Reference lists served as they are in the seed (titles, ticket categories, addresses, ...). */
    public JsonObject ref = new JsonObject();

    private int nextCustomer = 1000050001, nextContract = 80001, nextActivation = 1, nextPre = 1, nextPayment = 1,
            nextTicket = 1, nextOrder = 1, nextLco = 1001;

    // ---- time ---------------------------------------------------------------------------------

    public LocalDate today() { return LocalDate.now().plusDays(clockOffsetDays); }
    String now() { return LocalDateTime.now().plusDays(clockOffsetDays).format(TS); }
    String daysAgo(int days, String time) { return today().minusDays(days) + " " + time; }
    long daysLeft(LocalDate expiry) { return expiry == null ? 0 : ChronoUnit.DAYS.between(today(), expiry); }

    static double r2(double v) { return Math.round(v * 100.0) / 100.0; }

    /** Client dates come as dd-MM-yyyy; yyyy-MM-dd is accepted too. */
    static LocalDate parseDate(String s) {
        if (s == null || s.isBlank()) return null;
        s = s.trim();
        try {
            return s.matches("\\d{4}-\\d{2}-\\d{2}.*") ? LocalDate.parse(s.substring(0, 10)) : LocalDate.parse(s.replace('/', '-'), DMY);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- seed ---------------------------------------------------------------------------------

    void load(Path seedFile) throws IOException {
        Gson gson = new Gson();
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("lcos")) {
            Lco l = gson.fromJson(e, Lco.class);
            lcos.put(l.lcoid, l);
            nextLco = Math.max(nextLco, l.lcoid + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            Product p = gson.fromJson(e, Product.class);
            products.put(p.productid, p);
        }
        for (JsonElement e : seed.getAsJsonArray("ncfslabs")) slabs.add(gson.fromJson(e, Slab.class));
        for (JsonElement e : seed.getAsJsonArray("offerplans")) offerPlans.add(gson.fromJson(e, OfferPlan.class));
        for (JsonElement e : seed.getAsJsonArray("devices")) devices.add(gson.fromJson(e, Device.class));
        for (String k : List.of("addresses", "titles", "customertypes", "ticketcategories", "contactmethods",
                "osdtemplates", "boxprices", "payforbox", "languages")) ref.add(k, seed.get(k));

        for (JsonElement e : seed.getAsJsonArray("customers")) {
            JsonObject o = e.getAsJsonObject();
            Customer c = gson.fromJson(o, Customer.class);
            if (c.customerid == 0) c.customerid = nextCustomer;
            nextCustomer = Math.max(nextCustomer, c.customerid + 1);
            c.created = daysAgo(o.has("createdDaysAgo") ? o.get("createdDaysAgo").getAsInt() : 30, "10:15:00");
            customers.put(c.customerid, c);
            if (o.has("serialno")) {
                Device d = deviceBySerial(o.get("serialno").getAsString());
                Contract hw = newContract(c.customerid, d.hwproductid, "ACTIVE", today().minusDays(daysSince(c)), null, 0);
                assign(d, c, hw);
            }
            if (o.has("contracts")) for (JsonElement ce : o.getAsJsonArray("contracts")) {
                JsonObject co = ce.getAsJsonObject();
                Product p = products.get(co.get("productid").getAsInt());
                String status = co.has("status") ? co.get("status").getAsString() : null;
                Contract k;
                if ("PENDING".equals(status)) {
                    k = newContract(c.customerid, p.productid, "PENDING", null, null, 0);
                } else {
                    LocalDate exp = today().plusDays(co.get("expires").getAsInt());
                    if (status == null) status = exp.isBefore(today()) ? "EXPIRED" : "ACTIVE";
                    k = newContract(c.customerid, p.productid, status, exp.minusDays(p.days), exp, p.total());
                    logActivation(k, "ACTIVATION", "ACTIVE", p.total(), c.lcoid).created =
                            k.activationdate + " 11:00:00";
                }
                if (co.has("autorenew")) k.autorenew = co.get("autorenew").getAsBoolean();
            }
        }
        for (JsonElement e : seed.getAsJsonArray("payments")) {
            JsonObject o = e.getAsJsonObject();
            Payment p = gson.fromJson(o, Payment.class);
            p.paymentid = nextPayment++;
            p.created = daysAgo(o.get("daysAgo").getAsInt(), "12:30:00");
            p.transactionid = "TXN" + (100000 + p.paymentid);
            payments.add(p);
        }
        for (JsonElement e : seed.getAsJsonArray("tickets")) {
            JsonObject o = e.getAsJsonObject();
            Ticket t = gson.fromJson(o, Ticket.class);
            t.ticketid = "TKT" + (1000 + nextTicket++);
            t.created = daysAgo(o.get("daysAgo").getAsInt(), "00:00:00");
            tickets.add(t);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            Message m = gson.fromJson(e, Message.class);
            m.created = daysAgo(m.daysAgo, "09:00:00");
            messages.add(m);
        }
        messages.sort((a, b) -> b.created.compareTo(a.created));
        roll();
    }

    private int daysSince(Customer c) {
        return (int) ChronoUnit.DAYS.between(LocalDate.parse(c.created.substring(0, 10)), today());
    }

    // ---- shared rules -------------------------------------------------------------------------

    Lco owner(Lco user) { return user.parentid != null ? lcos.get(user.parentid) : user; }

    Lco lcoByName(String username) {
        for (Lco l : lcos.values()) if (l.username.equalsIgnoreCase(username == null ? "" : username.trim())) return l;
        return null;
    }

    Lco newLco(String username, String password, String mobile, String email) {
        Lco l = new Lco();
        l.lcoid = nextLco++;
        l.username = username; l.password = password; l.mobileno = mobile; l.email = email;
        l.lcostatus = "VERIFY"; l.registeredon = today().toString();
        lcos.put(l.lcoid, l);
        return l;
    }

    Device deviceBySerial(String serial) {
        for (Device d : devices) if (d.serialno.equalsIgnoreCase(serial.trim()) || (!d.smc.isEmpty() && d.smc.equalsIgnoreCase(serial.trim()))) return d;
        return null;
    }

    Device deviceOf(Customer c) {
        for (Device d : devices) if (d.customerid != null && d.customerid == c.customerid) return d;
        return null;
    }

    void assign(Device d, Customer c, Contract hw) {
        d.customerid = c.customerid;
        d.hwcontractid = hw.contractid;
        d.devicestatus = "REGISTERED";
    }

    Contract newContract(int customerid, int productid, String status, LocalDate from, LocalDate to, double paid) {
        Contract k = new Contract();
        k.contractid = nextContract++;
        k.customerid = customerid; k.productid = productid; k.status = status;
        k.activationdate = from; k.expiry = to; k.paid = paid;
        k.created = now();
        k.autorenew = !products.get(productid).isHardware();
        contracts.add(k);
        return k;
    }

    Contract contract(int contractid) {
        for (Contract k : contracts) if (k.contractid == contractid) return k;
        return null;
    }

    List<Contract> contractsOf(int customerid) {
        List<Contract> out = new ArrayList<>();
        for (Contract k : contracts) if (k.customerid == customerid) out.add(k);
        return out;
    }

    /** The customer's current base pack: the ACTIVE one that expires last, else the latest one. */
    Contract basePack(int customerid) {
        Contract best = null;
        for (Contract k : contractsOf(customerid)) {
            if (!products.get(k.productid).isBase() || "CANCELLED".equals(k.status) || "PENDING".equals(k.status)) continue;
            boolean better = best == null || ("ACTIVE".equals(k.status) && !"ACTIVE".equals(best.status))
                    || (k.status.equals(best.status) && k.expiry != null && best.expiry != null && k.expiry.isAfter(best.expiry));
            if (better) best = k;
        }
        return best;
    }

    /** Channels the customer already watches (ACTIVE packs), used for the NCF slabs. */
    int activeChannels(int customerid) {
        int n = 0;
        for (Contract k : contractsOf(customerid)) {
            Product p = products.get(k.productid);
            if ("ACTIVE".equals(k.status) && !p.isHardware() && !p.isSlab()) n += p.channelCount();
        }
        return n;
    }

    /** NCF slab rows due when a customer with {@code active} channels adds {@code added} more. */
    List<Slab> slabsFor(int active, int added) {
        int paidCeiling = Math.max(100, ceil25(active));
        int needed = ceil25(active + added);
        List<Slab> out = new ArrayList<>();
        for (Slab s : slabs) if (s.slabceiling > paidCeiling && s.slabceiling <= needed) out.add(s);
        return out;
    }

    private static int ceil25(int n) { return (n + 24) / 25 * 25; }

    void debit(Lco owner, double amount) {
        if (amount > owner.balance + 1e-9)
            throw new LcoServer.Fail(1031, String.format("Insufficient balance. Available %.2f, required %.2f", owner.balance, amount));
        owner.balance = r2(owner.balance - amount);
    }

    void credit(Lco owner, double amount) { owner.balance = r2(owner.balance + amount); }

    Activation logActivation(Contract k, String type, String status, double price, int initiator) {
        Product p = products.get(k.productid);
        Activation a = new Activation();
        a.activationid = nextActivation++;
        a.customerid = k.customerid; a.productid = k.productid; a.contractid = k.contractid;
        a.productname = p.productname; a.producttypename = p.typeName();
        a.activationtype = type; a.activationstatus = status; a.price = price; a.initiatorid = initiator;
        a.created = now();
        a.expiry = k.expiry == null ? "" : k.expiry.toString();
        activations.add(a);
        return a;
    }

    PreActivation newPreActivation(Customer c, Product p, LocalDate from) {
        PreActivation pa = new PreActivation();
        pa.id = nextPre++;
        pa.customerid = c.customerid; pa.newproductid = p.productid; pa.productname = p.productname;
        pa.customername = (c.firstname + " " + c.surname).trim();
        pa.status = "SCHEDULED"; pa.created = now();
        pa.activationdate = from; pa.autoexpirydate = from.plusDays(p.days);
        preactivations.add(pa);
        return pa;
    }

    Customer newCustomer() {
        Customer c = new Customer();
        c.customerid = nextCustomer++;
        c.created = now();
        customers.put(c.customerid, c);
        return c;
    }

    Payment newPayment(int lcoid, String gateway, double amount) {
        Payment p = new Payment();
        p.paymentid = nextPayment++;
        p.lcoid = lcoid; p.gateway = gateway; p.amount = amount; p.status = "PENDING"; p.created = now();
        payments.add(p);
        return p;
    }

    Ticket newTicket(int lcoid) {
        Ticket t = new Ticket();
        t.ticketid = "TKT" + (1000 + nextTicket++);
        t.lcoid = lcoid;
        t.created = LocalDateTime.now(java.time.ZoneOffset.UTC).plusDays(clockOffsetDays).format(TS);
        tickets.add(t);
        return t;
    }

    Order newOrder() {
        Order o = new Order();
        o.orderid = nextOrder++;
        o.created = now();
        orders.add(o);
        return o;
    }

    // ---- OTPs and outgoing messages -----------------------------------------------------------

    /** Makes a random 6-digit OTP, "sends" it (log line) and keeps it for the check and for tests. */
    String issueOtp(String purpose, String who) {
        Otp o = new Otp();
        o.code = String.format("%06d", RND.nextInt(1_000_000));
        otps.put(purpose + ":" + who.toLowerCase(), o);
        lastOtp.put(who.toLowerCase(), o.code);
        System.out.println("[lco-server] OTP for " + who + " (" + purpose + "): " + o.code);
        sms(who, "Your OTP is " + o.code, null, "otp");
        return o.code;
    }

    /** Checks an OTP: 1005 "OTP did not matched" on a mismatch, 400003 once 3 attempts are used. */
    void checkOtp(String purpose, String who, String code) {
        Otp o = otps.get(purpose + ":" + (who == null ? "" : who.toLowerCase()));
        if (o == null) throw new LcoServer.Fail(1006, "No OTP was issued. Please request a new OTP");
        if (o.attempts >= 3) throw new LcoServer.Fail(400003, "OTP attempts exhausted. Please request a new OTP");
        if (!o.code.equals(code == null ? "" : code.trim())) {
            o.attempts++;
            if (o.attempts >= 3) throw new LcoServer.Fail(400003, "OTP attempts exhausted. Please request a new OTP");
            throw new LcoServer.Fail(1005, "OTP did not matched");
        }
        otps.remove(purpose + ":" + who.toLowerCase());
    }

    void sms(String to, String text, Integer customerid, String smsid) {
        Sms s = new Sms();
        s.to = to; s.text = text; s.customerid = customerid; s.smsid = smsid; s.created = now();
        smsOutbox.add(s);
        if (!"otp".equals(smsid)) System.out.println("[lco-server] SMS to " + to + ": " + text);
    }

    // ---- daily roll ---------------------------------------------------------------------------

    /**
     * Brings contracts up to today: an ACTIVE contract past its expiry becomes EXPIRED (or
     * DISCONNECTED when a disconnect at expiry was scheduled), and base-pack changes whose date has
     * come are carried out (charged then; FAILED on a short balance).
     */
    void roll() {
        LocalDate t = today();
        for (Contract k : contracts) {
            if ("ACTIVE".equals(k.status) && k.expiry != null && k.expiry.isBefore(t))
                k.status = k.disconnectOnExpiry ? "DISCONNECTED" : "EXPIRED";
        }
        for (PreActivation pa : preactivations) {
            if (!"SCHEDULED".equals(pa.status) || pa.activationdate.isAfter(t)) continue;
            Customer c = customers.get(pa.customerid);
            Product p = products.get(pa.newproductid);
            Lco owner = lcos.get(c.lcoid);
            if (owner.balance < p.total()) { pa.status = "FAILED"; continue; }
            owner.balance = r2(owner.balance - p.total());
            Contract old = basePack(c.customerid);
            if (old != null && "ACTIVE".equals(old.status)) old.status = "EXPIRED";
            Contract k = newContract(c.customerid, p.productid, "ACTIVE", t, t.plusDays(p.days), p.total());
            logActivation(k, "BASEPACKCHANGE", "ACTIVE", p.total(), owner.lcoid);
            pa.status = "SUCCESS";
        }
    }

    static JsonArray arr(JsonElement e) { return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
}
