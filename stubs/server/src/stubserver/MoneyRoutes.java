package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.LcoServer.err;
import static stubserver.LcoServer.obj;
import static stubserver.LcoServer.page;

/** Wallet top-ups through the payment gateway, payment history, box purchases and customer orders. */
final class MoneyRoutes extends Api {

    MoneyRoutes(LcoServer s) {
        super(s);
        s.on("GET", "/lco/v1/payment", this::history);
        s.on("GET", "/lco/v1/payment/gateway", r -> obj("success", st.gateway));
        s.on("GET", "/lco/v1/billgenerate", this::billGenerate);
        s.on("POST", "/mobilepaymentconfirm", this::confirm);
        s.on("POST", "/lcoui/mobilepaymentconfirm", this::confirm);
        s.on("GET", "/lcoui/mobilepaymentconfirm", r -> owner(r).lastPaymentConfirm != null ? owner(r).lastPaymentConfirm
                : obj("transactionstatus", "UNKNOWN", "transactionmessage", "No payment confirmation found", "status", "failure"));
        s.on("GET", "/lco/v1/payment/paytmtransactionstatus", r -> {
            State.Payment p = payment(r, r.str("paymentid"));
            return p == null ? err(1042, "Unknown payment") : paymentJson(p);
        });
        s.on("GET", "/lco/v1/payment/boxprice", r -> st.ref.get("boxprices"));
        s.on("GET", "/lco/v1/payment/payforbox", r -> {
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : State.arr(st.ref.get("payforbox")))
                if (Req.s(e.getAsJsonObject(), "lcoid").equals(String.valueOf(owner(r).lcoid))) rows.add(e);
            Object page = page(rows, r.intOr("page", 1), 15, "");
            return page instanceof List ? page : new ArrayList<>();   // GetPayBoxPaymentListApi ends on an empty list
        });

        s.on("GET", "/lco/v1/customerorder/language", r -> st.ref.get("languages"));
        s.on("GET", "/lco/v1/customerorder/offerplans", this::offerPlans);
        s.on("POST", "/lco/v1/customerorder", this::order);
    }

    // ---- payments -----------------------------------------------------------------------------

    private Map<String, Object> paymentJson(State.Payment p) {
        return obj("paymentid", String.valueOf(p.paymentid), "creditid", String.valueOf(p.paymentid), "amount", p.amount,
                "currency", "INR", "paymentstatus", p.status, "paymentmode", p.paymentmode, "paymentgateway", p.gateway,
                "created", p.created, "transactionid", p.transactionid);
    }

    private Object history(Req r) {
        List<Object> rows = new ArrayList<>();
        for (int i = st.payments.size() - 1; i >= 0; i--)
            if (st.payments.get(i).lcoid == owner(r).lcoid) rows.add(paymentJson(st.payments.get(i)));
        rows.sort((a, b) -> String.valueOf(((Map<?, ?>) b).get("created")).compareTo(String.valueOf(((Map<?, ?>) a).get("created"))));
        return page(rows, r.intOr("page", 1), 15, "No more payments");
    }

    /** A PENDING payment for the wallet, with the fields each gateway's SDK launcher reads. */
    private Object billGenerate(Req r) {
        State.Lco o = owner(r);
        double amount;
        try { amount = Double.parseDouble(r.str("amount")); } catch (NumberFormatException e) { amount = 0; }
        if (amount <= 0) return err(1041, "Invalid amount");
        String gw = r.has("paymentgateway") ? r.str("paymentgateway").toUpperCase() : st.gateway;
        State.Payment p = st.newPayment(o.lcoid, gw, State.r2(amount));
        p.paymentmode = r.has("paymenttype") ? r.str("paymenttype") : "CREDIT";
        String id = String.valueOf(p.paymentid), amt = String.format("%.2f", p.amount);
        String hash = sha256(id + "|" + amt + "|" + o.lcoid + "|" + gw);
        return obj("paymentid", id, "amount", amt, "email", o.email, "mobileno", o.mobileno, "paymentgateway", gw,
                "MID", "LCOSTUB00000001", "ORDER_ID", id, "CUST_ID", String.valueOf(o.lcoid), "INDUSTRY_TYPE_ID", "Retail",
                "CHANNEL_ID", "WAP", "TXN_AMOUNT", amt, "WEBSITE", "APPSTAGING", "CALLBACK_URL", s.baseUrl() + "mobilepaymentconfirm",
                "EMAIL", o.email, "MOBILE_NO", o.mobileno, "CHECKSUMHASH", hash, "accesskey", hash.substring(0, 32), "txnid", id);
    }

    private State.Payment payment(Req r, String ref) {
        Integer id = Req.toInt(ref.replaceAll("\\D", ""));
        for (State.Payment p : st.payments) if (id != null && p.paymentid == id && p.lcoid == owner(r).lcoid) return p;
        return null;
    }

    /**
     * POST /mobilepaymentconfirm: what the app reports after the gateway (TPSL, PAYTM or EASEBUZZ
     * field set). A reported success marks the payment PAID and credits the wallet; anything else
     * marks it FAILED (CANCELLED when the gateway says the user cancelled). Repeats change nothing.
     */
    private Object confirm(Req r) {
        String ref, txn, msg;
        boolean success, cancelled;
        if (r.p.containsKey("clnt_txn_ref")) {
            String code = r.str("txn_status");
            ref = r.str("clnt_txn_ref"); txn = r.str("tpsl_txn_id"); msg = r.has("txn_err_msg") ? r.str("txn_err_msg") : r.str("txn_msg");
            success = code.equals("0300") || code.equals("0200");
            cancelled = code.equals("0392") || msg.toLowerCase().contains("cancel");
        } else if (r.p.containsKey("ORDERID")) {
            ref = r.str("ORDERID"); txn = r.str("TXNID"); msg = r.str("RESPMSG");
            success = "TXN_SUCCESS".equalsIgnoreCase(r.str("STATUS"));
            cancelled = msg.toLowerCase().contains("cancel");
        } else if (r.p.containsKey("txnid")) {
            ref = r.str("txnid"); txn = r.str("easepayid"); msg = r.has("error_Message") ? r.str("error_Message") : r.str("error");
            success = "success".equalsIgnoreCase(r.str("status"));
            cancelled = r.str("status").toLowerCase().contains("cancel");
        } else {
            return err(1042, "Unknown payment confirmation");
        }
        State.Payment p = payment(r, ref);
        // The Easebuzz kit answers a cancel without the txnid: it is then this LCO's open Easebuzz bill.
        if (p == null && ref.isEmpty())
            for (State.Payment q : st.payments) if (q.lcoid == owner(r).lcoid && "PENDING".equals(q.status) && "EASEBUZZ".equals(q.gateway)) p = q;
        if (p == null) return obj("errorcode", 1042, "error", "Unknown transaction " + ref,
                "transactionstatus", "FAILED", "transactionmessage", "Unknown transaction " + ref, "status", "failure");
        State.Lco o = owner(r);
        if ("PENDING".equals(p.status)) {
            p.confirm = new LinkedHashMap<>(r.p);
            p.transactionid = txn.isEmpty() ? "TXN" + p.paymentid : txn;
            if (success) {
                p.status = "PAID";
                if ("PAYFORBOX".equals(p.paymentmode)) boxPayment(o, p);
                else st.credit(o, p.amount);
            } else {
                p.status = cancelled ? "CANCELLED" : "FAILED";
            }
        }
        boolean paid = "PAID".equals(p.status);
        Map<String, Object> out = obj("transactionstatus", paid ? "SUCCESS" : p.status,
                "transactionmessage", paid ? String.format("%.2f credited to your wallet", p.amount) : (msg.isEmpty() ? "Payment not completed" : msg),
                "status", paid ? "success" : "CANCELLED".equals(p.status) ? "userCancelled" : "failure",
                "paymentid", String.valueOf(p.paymentid), "amount", p.amount, "balance", o.balance);
        o.lastPaymentConfirm = out;
        return out;
    }

    /** A paid box bill joins the box payment list (the bill carries no box type, model or quantity). */
    private void boxPayment(State.Lco o, State.Payment p) {
        String amount = String.format("%.2f", p.amount);
        State.arr(st.ref.get("payforbox")).add(s.gson.toJsonTree(obj("payboxid", "B" + p.paymentid, "lcoid", String.valueOf(o.lcoid),
                "boxtype", "", "model", "", "quantity", "", "boxprice", amount, "totalprice", amount, "status", "PAID",
                "initiator", o.username, "comments", "", "created", p.created)));
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- customer orders ----------------------------------------------------------------------

    private Object offerPlans(Req r) {
        String cat = r.str("plancategory").toUpperCase(), lang = r.str("language"), name = r.str("planname");
        if (name.matches("\\d+")) name = "";            // a CAN typed in the search box is not a plan name
        List<Object> rows = new ArrayList<>();
        for (State.OfferPlan p : st.offerPlans) {
            if (!cat.isEmpty() && !cat.equals(p.plancategory)) continue;
            if (!lang.isEmpty() && !lang.equalsIgnoreCase(p.language) && !"ALL".equalsIgnoreCase(p.language)) continue;
            if (!name.isEmpty() && !p.planname.toLowerCase().contains(name.toLowerCase())) continue;
            rows.add(p);
        }
        return page(rows, r.intOr("page", 1), 15, "No plans found");
    }

    /** POST /lco/v1/customerorder: offerplanlist = JSON array (ids or {idofferplan}) or "1,2,3". */
    private Object order(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        List<Integer> ids = new ArrayList<>();
        JsonElement e = r.json("offerplanlist");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                Integer id = x.isJsonObject() ? Req.toInt(Req.s(x.getAsJsonObject(), "idofferplan")) : Req.toInt(x.getAsString());
                if (id != null) ids.add(id);
            }
        } else if (e != null && e.isJsonObject()) {
            Integer id = Req.toInt(Req.s((JsonObject) e, "idofferplan"));
            if (id != null) ids.add(id);
        } else {
            for (String part : r.str("offerplanlist").split("[,;\\s]+")) if (Req.toInt(part) != null) ids.add(Req.toInt(part));
        }
        if (ids.isEmpty()) return err(2096, "No plan selected");
        double total = 0;
        for (Integer id : ids) {
            State.OfferPlan plan = null;
            for (State.OfferPlan p : st.offerPlans) if (p.idofferplan == id) plan = p;
            if (plan == null) return err(1003, "Invalid plan " + id);
            total += plan.price;   // the checkout's Total: the plans' prices
        }
        total = State.r2(total);
        st.debit(owner(r), total);
        State.Order o = st.newOrder();
        o.lcoid = owner(r).lcoid; o.customerid = c.customerid; o.customermobile = r.str("customermobile");
        o.offerplanlist = r.str("offerplanlist"); o.plans.addAll(ids); o.total = total; o.status = "ORDER PLACED";
        return obj("status", "ORDER PLACED", "orderid", o.orderid, "total", total);
    }
}
