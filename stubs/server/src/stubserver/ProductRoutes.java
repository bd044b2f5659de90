package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.LcoServer.err;
import static stubserver.LcoServer.listOr1022;
import static stubserver.LcoServer.obj;
import static stubserver.LcoServer.ok;
import static stubserver.LcoServer.page;

/**
 * Products and subscriptions: catalogue lists, subscribe, pending activation, renew, disconnect,
 * reconnect, cancel with refund, base-pack change schedules, activation log, expiry reports and
 * the bulk expiry SMS. Every charge goes through State.debit: on a short balance the whole request
 * fails with 1031 and nothing changes.
 */
final class ProductRoutes extends Api {

    /** Which product families each producttype of GetPacksApi / ProductListForSubscriptionApi shows. */
    private static final Map<String, Set<String>> FAMILIES = Map.of(
            "BASE", Set.of("BASE"), "ONEDIGITAL", Set.of("ONEDIGITAL"), "NXTDIGITAL", Set.of("NXTDIGITAL"),
            "BROADCASTER", Set.of("NXTADDON", "BROADCASTER", "SLAB"), "ALACARTE", Set.of("ALACARTE", "SLAB"),
            "OTT", Set.of("OTT", "SLAB"), "ADDON", Set.of("NXTDIGITAL", "NXTADDON", "BROADCASTER", "ALACARTE", "OTT"));

    ProductRoutes(LcoServer s) {
        super(s);
        s.on("GET", "/lco/v1/product", this::creationProducts);
        s.on("GET", "/lco/v1/product/subscription", this::available);
        s.on("GET", "/lco/v1/product.php/subscription", this::available);
        s.on("GET", "/lco/v1/product/channel", r -> {
            State.Product p = st.products.get(r.intOr("productid", 0));
            if (p == null) return err(1003, "Invalid product");
            return p.channels.isEmpty() && "ALACARTE".equals(p.family) ? List.of(p.productname) : p.channels;
        });
        s.on("GET", "/lco/v1/product.php/slabprice", this::slabPrice);
        s.on("POST", "/lco/v1/product/addproduct", this::subscribe);
        s.on("POST", "/lco/v1/ncfproduct/addproduct", this::subscribe);
        s.on("POST", "/lco/v1/product/pendingactivation", this::activatePending);
        s.on("POST", "/lco/v1/product.php/pendingactivation", this::activatePending);

        s.on("GET", "/lco/v1/product.php/subscribed", r -> contractList(r, null, 50));
        s.on("GET", "/lco/v1/product.php/renew", this::renewList);
        s.on("GET", "/lco/v1/product/renew", this::renewList);
        for (String p : List.of("/lco/v1/product/renewproduct", "/lco/v1/product/producttoexpired", "/lco/v1/product/expiredproduct"))
            s.on("POST", p, r -> renew(r, customer(r, r.str("customerid")), pairs(r)));
        s.on("GET", "/lco/v1/product/disconnect", r -> contractList(r, Set.of("ACTIVE"), 15));
        s.on("POST", "/lco/v1/product/disconnect", r -> disconnect(r, false));
        s.on("POST", "/lco/v1/product/scheduleddisconnect", r -> disconnect(r, true));
        s.on("GET", "/lco/v1/product/reconnect", r -> contractList(r, Set.of("DISCONNECTED"), 15));
        s.on("POST", "/lco/v1/product/reconnect", this::reconnect);
        s.on("GET", "/lco/v1/product.php/cancelproduct", this::cancellable);
        s.on("POST", "/lco/v1/product.php/cancel", this::cancel);
        s.on("GET", "/lco/v1/activation", this::activationLog);

        s.on("GET", "/lco/v1/customer/basepack", this::otherBasePacks);
        s.on("GET", "/lco/v1/customer/subscribed", r -> {
            List<Object> rows = new ArrayList<>();
            for (State.Contract k : st.contractsOf(customer(r, r.str("customerid")).customerid))
                if (!st.products.get(k.productid).isHardware()) rows.add(contractJson(k));
            return listOr1022(rows, "No subscriptions");
        });
        s.on("POST", "/lco/v1/customer/changebasepack", this::changeBasePack);
        s.on("POST", "/lco/v1/customer/cancelschedule", this::cancelSchedule);
        s.on("GET", "/lco/v1/preactivation", this::preActivations);

        s.on("GET", "/lco/v1/reports", this::report);
        s.on("POST", "/lco/v1/reports", this::bulkRenew);
        s.on("GET", "/lco/v1/reports/products", this::reportProducts);
        s.on("GET", "/lco/v1/expiry", this::expiring);
        s.on("POST", "/lco/v1/sendsms/bulksendexpirysms", this::sendExpirySms);
    }

    // ---- catalogue ----------------------------------------------------------------------------

    private Object creationProducts(Req r) {
        List<Object> rows = new ArrayList<>();
        for (State.Product p : st.products.values()) if (p.isHardware() || p.isBase()) rows.add(productJson(p, null));
        return rows;
    }

    /** Packs a customer can take, by producttype; packs held ACTIVE or PENDING are left out. */
    private Object available(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        Set<String> fam = FAMILIES.get(r.str("producttype").toUpperCase());
        if (fam == null) return err(1003, "Unknown product type " + r.str("producttype"));
        List<Object> rows = new ArrayList<>();
        boolean any = false;
        for (State.Product p : st.products.values()) {
            if (!fam.contains(p.family) || holds(c, p)) continue;
            rows.add(productJson(p, c.customerid));
            any |= !p.isSlab();
        }
        return any ? rows : err(1022, "No products available for subscription");
    }

    private boolean holds(State.Customer c, State.Product p) {
        for (State.Contract k : st.contractsOf(c.customerid))
            if (k.productid == p.productid && ("ACTIVE".equals(k.status) || "PENDING".equals(k.status))) return true;
        return false;
    }

    /** The app passes (selected channels, customer's active channels) as (current, new). */
    private Object slabPrice(Req r) {
        List<Object> rows = new ArrayList<>();
        for (State.Slab sl : st.slabsFor(r.intOr("newchannelcount", 0), r.intOr("currentchannelcount", 0))) rows.add(sl);
        return rows;
    }

    // ---- subscribe / activate -----------------------------------------------------------------

    private Object subscribe(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        State.Lco owner = owner(r);
        List<JsonObject> items = items(r);
        if (items.isEmpty()) return err(2096, "No product selected");
        State.Contract base = st.basePack(c.customerid);
        boolean hasBase = base != null && "ACTIVE".equals(base.status);
        List<Map<String, Object>> out = new ArrayList<>();
        List<State.Product> take = new ArrayList<>();
        double total = 0;
        for (JsonObject it : items) {
            State.Product p = st.products.get(Req.toInt(Req.s(it, "productid")));
            String why = p == null || p.isHardware() || p.isSlab() ? "Invalid product"
                    : holds(c, p) || take.contains(p) ? "Already subscribed"
                    : !p.isBase() && !hasBase ? "No active base pack" : null;
            if (why != null) { out.add(status(p, "FAILED", why)); continue; }
            take.add(p);
            total += p.total();
        }
        // The packs' own totals, as the confirm's Total shows them (its additional NCF rows are not in it).
        if (!take.isEmpty()) st.debit(owner, State.r2(total));
        for (State.Product p : take) {
            State.Contract k = st.newContract(c.customerid, p.productid, "ACTIVE", st.today(), st.today().plusDays(p.days), p.total());
            st.logActivation(k, r.has("activationtype") ? r.str("activationtype") : "ADDPRODUCT", "ACTIVE", p.total(), owner.lcoid);
            out.add(status(p, "SUCCESS", null));
        }
        return out;
    }

    private Object activatePending(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        List<State.Contract> take = new ArrayList<>();
        List<Map<String, Object>> out = new ArrayList<>();
        double total = 0;
        for (JsonObject it : items(r)) {
            State.Contract k = owned(c, it);
            if (k == null || !"PENDING".equals(k.status)) {
                out.add(status(k == null ? st.products.get(Req.toInt(Req.s(it, "productid"))) : st.products.get(k.productid),
                        "FAILED", "No pending activation"));
                continue;
            }
            take.add(k);
            if (k.paid == 0) total += st.products.get(k.productid).total();
        }
        if (out.isEmpty() && take.isEmpty()) return err(2096, "No product selected");
        st.debit(owner(r), State.r2(total));
        for (State.Contract k : take) {
            State.Product p = st.products.get(k.productid);
            if (k.paid == 0) k.paid = p.total();
            k.status = "ACTIVE";
            k.activationdate = st.today();
            k.expiry = st.today().plusDays(p.days);
            st.logActivation(k, "PENDINGACTIVATION", "ACTIVE", p.total(), owner(r).lcoid);
            out.add(status(p, "SUCCESS", null));
        }
        return out;
    }

    // ---- customer contract lists --------------------------------------------------------------

    private State.Contract owned(State.Customer c, JsonObject it) {
        Integer id = Req.toInt(Req.s(it, "contractid")), pid = Req.toInt(Req.s(it, "productid"));
        for (State.Contract k : st.contractsOf(c.customerid))
            if (id != null && k.contractid == id && (pid == null || pid == k.productid)) return k;
        return null;
    }

    /** The customer's non-hardware contracts in the given states (null = all), paged. */
    private Object contractList(Req r, Set<String> states, int size) {
        State.Customer c = customer(r, r.str("customerid"));
        List<Object> rows = new ArrayList<>();
        for (State.Contract k : st.contractsOf(c.customerid))
            if ((states == null || states.contains(k.status)) && !st.products.get(k.productid).isHardware()) rows.add(contractJson(k));
        return page(rows, r.intOr("page", 1), size, "No products found");
    }

    private Object renewList(Req r) {
        String status = r.str("productstatus").toUpperCase();
        return contractList(r, status.isEmpty() ? Set.of("ACTIVE", "EXPIRED") : Set.of(status), 50);
    }

    /** [(productid, contractid)] from productlist, plus a lone contractid (try-again form). */
    private List<JsonObject> pairs(Req r) {
        List<JsonObject> items = items(r);
        if (items.isEmpty() && r.has("contractid")) {
            JsonObject o = new JsonObject();
            o.addProperty("contractid", r.str("contractid"));
            items.add(o);
        }
        return items;
    }

    /**
     * Renewal (before or after expiry): an ACTIVE contract runs on from its expiry by the pack's
     * days; an EXPIRED or DISCONNECTED one restarts today. Each is charged the pack's total.
     */
    private Object renew(Req r, State.Customer c, List<JsonObject> items) {
        if (items.isEmpty()) return err(2096, "No product selected");
        List<Map<String, Object>> out = new ArrayList<>();
        List<State.Contract> take = new ArrayList<>();
        double total = 0;
        for (JsonObject it : items) {
            State.Contract k = owned(c, it);
            State.Product p = k == null ? st.products.get(Req.toInt(Req.s(it, "productid"))) : st.products.get(k.productid);
            if (k == null || p.isHardware() || "CANCELLED".equals(k.status) || "PENDING".equals(k.status) || take.contains(k)) {
                out.add(status(p, "FAILED", k == null ? "Invalid contract" : "Contract cannot be renewed"));
                continue;
            }
            take.add(k);
            total += p.total();
        }
        st.debit(owner(r), State.r2(total));
        for (State.Contract k : take) {
            State.Product p = st.products.get(k.productid);
            boolean running = "ACTIVE".equals(k.status);
            k.expiry = running ? k.expiry.plusDays(p.days) : st.today().plusDays(p.days);
            if (!running) k.activationdate = st.today();
            k.status = "ACTIVE";
            k.paid = p.total();
            k.disconnectOnExpiry = false;
            k.lastError = null;
            st.logActivation(k, running ? "RENEWAL" : "RENEWAL-AFTER-EXPIRY", "ACTIVE", p.total(), owner(r).lcoid);
            Map<String, Object> row = status(p, "SUCCESS", null);
            row.put("contractid", k.contractid);
            row.put("customerid", c.customerid);
            row.put("expirydate", k.expiry.toString());
            out.add(row);
        }
        return out;
    }

    private Object disconnect(Req r, boolean atExpiry) {
        State.Customer c = customer(r, r.str("customerid"));
        List<JsonObject> items = items(r);
        if (items.isEmpty()) return err(2096, "No product selected");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject it : items) {
            State.Contract k = owned(c, it);
            boolean ok = k != null && ("ACTIVE".equals(k.status) || (!atExpiry && "EXPIRED".equals(k.status)));
            State.Product p = k == null ? st.products.get(Req.toInt(Req.s(it, "productid"))) : st.products.get(k.productid);
            if (!ok) { out.add(status(p, "FAILED", "Contract is not active")); continue; }
            if (atExpiry) {
                k.disconnectOnExpiry = true;
                k.autorenew = false;
            } else {
                k.status = "DISCONNECTED";
                st.logActivation(k, "DISCONNECT", "ACTIVE", 0, owner(r).lcoid);
            }
            out.add(status(p, "SUCCESS", null));
        }
        return out;
    }

    /** Reconnect: free until the old expiry; once that has passed, charged and restarted today. */
    private Object reconnect(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        List<JsonObject> items = items(r);
        if (items.isEmpty()) return err(2096, "No product selected");
        List<Map<String, Object>> out = new ArrayList<>();
        List<State.Contract> take = new ArrayList<>();
        double total = 0;
        for (JsonObject it : items) {
            State.Contract k = owned(c, it);
            if (k == null || !"DISCONNECTED".equals(k.status) || take.contains(k)) {
                out.add(status(st.products.get(Req.toInt(Req.s(it, "productid"))), "FAILED", "Contract is not disconnected"));
                continue;
            }
            take.add(k);
            if (k.expiry == null || k.expiry.isBefore(st.today())) total += st.products.get(k.productid).total();
        }
        st.debit(owner(r), State.r2(total));
        for (State.Contract k : take) {
            State.Product p = st.products.get(k.productid);
            double charged = 0;
            if (k.expiry == null || k.expiry.isBefore(st.today())) {
                k.activationdate = st.today();
                k.expiry = st.today().plusDays(p.days);
                k.paid = charged = p.total();
            }
            k.status = "ACTIVE";
            k.disconnectOnExpiry = false;
            st.logActivation(k, "RECONNECT", "ACTIVE", charged, owner(r).lcoid);
            out.add(status(p, "SUCCESS", null));
        }
        return out;
    }

    private double refund(State.Contract k) {
        State.Product p = st.products.get(k.productid);
        long left = Math.min(st.daysLeft(k.expiry), p.days);
        return left <= 0 ? 0 : State.r2(k.paid * left / p.days);
    }

    private Object cancellable(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        boolean refundOnly = "refund".equalsIgnoreCase(r.str("purpose"));
        List<Object> rows = new ArrayList<>();
        for (State.Contract k : st.contractsOf(c.customerid)) {
            if (!"ACTIVE".equals(k.status) || st.products.get(k.productid).isHardware()) continue;
            if (refundOnly && refund(k) <= 0) continue;
            Map<String, Object> m = contractJson(k);
            m.put("refundamount", refund(k));
            rows.add(m);
        }
        return listOr1022(rows, "No products to cancel");
    }

    /** Cancel: the contract ends now and the unused days of what was paid go back to the wallet. */
    private Object cancel(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        List<JsonObject> items = items(r);
        if (items.isEmpty()) return err(2096, "No product selected");
        List<State.Contract> take = new ArrayList<>();
        for (JsonObject it : items) {
            State.Contract k = owned(c, it);
            if (k == null || !"ACTIVE".equals(k.status) || st.products.get(k.productid).isHardware())
                return err(1074, "Invalid product " + Req.s(it, "productid"));
            take.add(k);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Contract k : take) {
            double back = refund(k);
            st.credit(owner(r), back);
            k.status = "CANCELLED";
            k.expiry = st.today();
            st.logActivation(k, "CANCEL", "ACTIVE", -back, owner(r).lcoid).reason = "Refund " + back;
            out.add(status(st.products.get(k.productid), "SUCCESS", null));
        }
        return out;
    }

    private Object activationLog(Req r) {
        List<Object> rows = new ArrayList<>();
        for (int i = st.activations.size() - 1; i >= 0; i--) {
            State.Activation a = st.activations.get(i);
            State.Customer c = st.customers.get(a.customerid);
            if (c.lcoid != owner(r).lcoid) continue;
            rows.add(obj("activationid", a.activationid, "productid", a.productid, "productname", a.productname,
                    "initiatorid", a.initiatorid, "initiatortype", "LCO", "activationstatus", a.activationstatus,
                    "activationtype", a.activationtype, "created", a.created, "customerid", a.customerid,
                    "customername", (c.firstname + " " + c.surname).trim(), "expiry", a.expiry,
                    "tariffperiod", st.products.get(a.productid).period()));
        }
        return page(rows, r.intOr("page", 1), 15, "No more activations");
    }

    // ---- base-pack change (pre-activation) ----------------------------------------------------

    private Object otherBasePacks(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        State.Contract cur = st.basePack(c.customerid);
        Map<String, Object> out = new LinkedHashMap<>();
        for (State.Product p : st.products.values()) {
            if (!p.isBase() || (cur != null && cur.productid == p.productid && "ACTIVE".equals(cur.status))) continue;
            Map<String, Object> m = productJson(p, c.customerid);
            m.put("productstatus", "AVAILABLE");
            m.put("preactivation", "YES");
            out.put(String.valueOf(p.productid), m);
        }
        return out.isEmpty() ? err(1022, "No base packs available") : out;
    }

    private Object changeBasePack(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        State.Product p = st.products.get(r.intOr("productid", 0));
        if (p == null || !p.isBase()) return err(1003, "Invalid base pack");
        State.Contract cur = st.basePack(c.customerid);
        if (cur != null && cur.productid == p.productid && "ACTIVE".equals(cur.status)) return err(1040, "This base pack is already active");
        for (State.PreActivation pa : st.preactivations)
            if (pa.customerid == c.customerid && "SCHEDULED".equals(pa.status))
                return err(1040, "A base pack change is already scheduled for " + pa.activationdate);
        LocalDate from = cur != null && "ACTIVE".equals(cur.status) ? cur.expiry.plusDays(1) : st.today();
        if (p.total() > owner(r).balance) return err(1031, String.format("Insufficient balance. Available %.2f, required %.2f", owner(r).balance, p.total()));
        State.PreActivation pa = st.newPreActivation(c, p, from);
        return obj("activationdate", pa.activationdate.toString(), "customerid", c.customerid,
                "productname", p.productname, "newproductid", String.valueOf(p.productid));
    }

    private Object cancelSchedule(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        Integer pid = r.integer("productid");
        for (State.PreActivation pa : st.preactivations)
            if (pa.customerid == c.customerid && "SCHEDULED".equals(pa.status) && (pid == null || pid == pa.newproductid)) {
                pa.status = "CANCELLED";
                return ok("Schedule is Canceled Successfully");
            }
        return err(1022, "No schedule found");
    }

    private Object preActivations(Req r) {
        LocalDate from = State.parseDate(r.str("fromdate")), to = State.parseDate(r.str("enddate"));
        String status = r.str("preactivation").toUpperCase();
        List<Object> rows = new ArrayList<>();
        for (int i = st.preactivations.size() - 1; i >= 0; i--) {
            State.PreActivation pa = st.preactivations.get(i);
            LocalDate created = LocalDate.parse(pa.created.substring(0, 10));
            if (st.customers.get(pa.customerid).lcoid != owner(r).lcoid || (!status.isEmpty() && !status.equals(pa.status))
                    || (from != null && created.isBefore(from)) || (to != null && created.isAfter(to))) continue;
            rows.add(obj("activationdate", pa.activationdate.toString(), "autoexpirydate", pa.autoexpirydate.toString(),
                    "autorenewstatus", "YES", "created", pa.created, "customerid", String.valueOf(pa.customerid),
                    "customername", pa.customername, "initiatorid", String.valueOf(owner(r).lcoid), "initiatortype", "LCO",
                    "newproductid", String.valueOf(pa.newproductid), "preactivation", pa.status,
                    "productname", pa.productname, "tag", "BASEPACKCHANGE"));
        }
        return page(rows, r.intOr("page", 1), 15, "No scheduled base pack changes");
    }

    // ---- reports ------------------------------------------------------------------------------

    /** The LCO's non-hardware contracts in a state, expiring within [from, to] (either may be null). */
    private List<State.Contract> due(Req r, String state, LocalDate from, LocalDate to, String customerid) {
        List<State.Contract> out = new ArrayList<>();
        for (State.Contract k : st.contracts) {
            State.Customer c = st.customers.get(k.customerid);
            if (c.lcoid != owner(r).lcoid || !state.equals(k.status) || st.products.get(k.productid).isHardware()) continue;
            if (!customerid.isEmpty() && !String.valueOf(c.customerid).equals(customerid)) continue;
            if ((from != null && k.expiry.isBefore(from)) || (to != null && k.expiry.isAfter(to))) continue;
            out.add(k);
        }
        out.sort(Comparator.comparing((State.Contract k) -> k.expiry));
        return out;
    }

    /** GET /lco/v1/reports: type EXPIRY = ACTIVE contracts expiring in [fromdate, todate]
     *  (default the next 7 days); type EXPIRED = contracts that have expired. */
    private Object report(Req r) {
        String type = r.str("type").toUpperCase();
        LocalDate from = State.parseDate(r.str("fromdate")), to = State.parseDate(r.str("todate"));
        if (type.equals("EXPIRY") && from == null) from = st.today();
        if (type.equals("EXPIRY") && to == null) to = st.today().plusDays(7);
        String id = r.str("customerid");
        if (!id.isEmpty()) id = String.valueOf(customer(r, id).customerid);   // a CAN, STB or SMC
        List<Object> rows = new ArrayList<>();
        for (State.Contract k : due(r, type.equals("EXPIRED") ? "EXPIRED" : "ACTIVE", from, to, id))
            rows.add(expiryJson(k));
        return page(rows, r.intOr("page", 1), 15, "No data found");
    }

    /** POST /lco/v1/reports: bulk renewal, data=[{customerid, productlist:{productid, contractid}}]. */
    private Object bulkRenew(Req r) {
        List<JsonObject> data = r.objects("data");
        if (data.isEmpty()) return err(2096, "No product selected");
        double total = 0;
        for (JsonObject d : data) {
            State.Contract k = null;
            for (JsonObject it : Req.toObjects(d.get("productlist"))) k = owned(customer(r, Req.s(d, "customerid")), it);
            if (k != null) total += st.products.get(k.productid).total();
        }
        if (total > owner(r).balance) return err(1031, String.format("Insufficient balance. Available %.2f, required %.2f", owner(r).balance, total));
        int done = 0, failed = 0;
        String firstError = "No product selected";
        for (JsonObject d : data) {
            State.Customer c = customer(r, Req.s(d, "customerid"));
            List<JsonObject> items = Req.toObjects(d.get("productlist"));
            if (items.isEmpty()) { failed++; continue; }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> res = (List<Map<String, Object>>) renew(r, c, items);
            for (Map<String, Object> row : res) {
                if ("SUCCESS".equals(row.get("productstatus"))) { done++; continue; }
                if (failed++ == 0) firstError = String.valueOf(row.get("error"));
                for (JsonObject it : items) {
                    State.Contract k = owned(c, it);
                    if (k != null) k.lastError = String.valueOf(row.get("error"));
                }
            }
        }
        if (done == 0) return err(1075, "Renewal failed: " + firstError);
        return ok("Renewal request submitted: " + done + " renewed" + (failed > 0 ? ", " + failed + " failed" : ""));
    }

    private Object reportProducts(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        String state = "EXPIRED".equalsIgnoreCase(r.str("type")) ? "EXPIRED" : "ACTIVE";
        List<Object> rows = new ArrayList<>();
        for (State.Contract k : due(r, state, null, null, String.valueOf(c.customerid))) {
            Map<String, Object> m = contractJson(k);
            m.put("totaltax", m.get("totallcotax"));
            rows.add(m);
        }
        return listOr1022(rows, "No plans found");
    }

    /** GET /lco/v1/expiry?expiry=today|tomorrow|7: ACTIVE contracts expiring then. */
    private Object expiring(Req r) {
        String e = r.str("expiry").toLowerCase();
        LocalDate t = st.today();
        LocalDate from = e.equals("tomorrow") ? t.plusDays(1) : t;
        LocalDate to = e.equals("today") ? t : e.equals("tomorrow") ? t.plusDays(1) : t.plusDays(r.intOr("expiry", 7));
        List<Object> rows = new ArrayList<>();
        for (State.Contract k : due(r, "ACTIVE", from, to, "")) rows.add(contractJson(k));
        return page(rows, r.intOr("page", 1), 15, "No data found");
    }

    private Object sendExpirySms(Req r) {
        List<JsonObject> list = r.objects("customerData");
        if (list.isEmpty()) return err(2096, "No customer selected");
        String sms = r.str("smsid");
        String text = "sms4".equals(sms) ? "Your TV subscription has expired. Please contact your cable operator to renew."
                : "Your TV subscription expires soon. Please contact your cable operator to renew.";
        int n = 0;
        for (JsonObject o : list) {
            State.Customer c = customer(r, Req.s(o, "customerid"));
            String to = Req.s(o, "mobileno").isEmpty() ? c.mobileno : Req.s(o, "mobileno");
            st.sms(to, text, c.customerid, sms);
            n++;
        }
        return ok("SMS sent to " + n + " customer" + (n == 1 ? "" : "s"));
    }
}
