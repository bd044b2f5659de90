package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static stubserver.LcoServer.obj;

/** Shared lookups and the JSON shapes of the records, for the route groups that extend it. */
abstract class Api {
    final LcoServer s;
    final State st;

    Api(LcoServer s) { this.s = s; this.st = s.st; }

    static LcoServer.Fail fail(int code, String message) { return new LcoServer.Fail(code, message); }

    /** The account whose customers and wallet the user works on (the parent LCO for a SUBUSER). */
    State.Lco owner(Req r) { return st.owner(r.user); }

    /** A customer of the caller's LCO by CAN, STB serial or smart-card number; 1022 otherwise. */
    State.Customer customer(Req r, String idOrSerial) {
        String v = idOrSerial == null ? "" : idOrSerial.trim();
        State.Customer c = null;
        Integer id = v.matches("\\d+") ? Req.toInt(v) : null;
        if (id != null) c = st.customers.get(id);
        if (c == null && !v.isEmpty()) {
            State.Device d = st.deviceBySerial(v);
            if (d != null && d.customerid != null) c = st.customers.get(d.customerid);
        }
        if (c == null || c.lcoid != owner(r).lcoid) throw fail(1022, "Invalid customer");
        return c;
    }

    State.Product product(int id) {
        State.Product p = st.products.get(id);
        if (p == null) throw fail(1003, "Invalid product " + id);
        return p;
    }

    JsonObject refRow(String list, String key, String value) {
        for (JsonElement e : State.arr(st.ref.get(list)))
            if (Req.s(e.getAsJsonObject(), key).equalsIgnoreCase(value == null ? "" : value)) return e.getAsJsonObject();
        return null;
    }

    // ---- record shapes ------------------------------------------------------------------------

    /** The LCO record (login, /lco/v1/lco, OTP verification): Lco.parseLcoData reads it. */
    Map<String, Object> lcoJson(State.Lco u) {
        State.Lco o = st.owner(u);
        return obj("lcoid", String.valueOf(o.lcoid), "username", u.username, "firstname", u.firstname,
                "surname", u.surname, "mobileno", u.mobileno, "email", u.email, "lcostatus", u.lcostatus,
                "countryid", o.countryid, "registeredon", o.registeredon, "bigcity", o.bigcity,
                "smallcity", o.smallcity, "postalcode", o.postalcode, "businessunitid", o.businessunitid,
                "customerclassid", o.customerclassid, "customertypeid", o.customertypeid,
                "validaddressid", o.validaddressid, "lcotype", o.lcotype, "usertype", u.usertype,
                "permission", u.permission, "balance", o.balance, "amount", o.balance, "currency", o.currency,
                "paymentmode", o.paymentmode, "msoid", o.msoid, "companyname", o.companyname,
                "companyagreementdate", o.agreementdate);
    }

    /** One shape for list rows, details, advanced-search rows and the STB-return lookup. */
    Map<String, Object> customerJson(State.Customer c) {
        State.Device d = st.deviceOf(c);
        State.Contract base = st.basePack(c.customerid);
        State.Product bp = base == null ? null : st.products.get(base.productid);
        State.Product hw = d == null ? null : st.products.get(d.hwproductid);
        State.Lco lco = st.lcos.get(c.lcoid);
        JsonObject title = refRow("titles", "titleid", c.titleid);
        JsonObject type = refRow("customertypes", "customertypeid", c.customertypeid);
        return obj("customerid", c.customerid, "customerstatus", c.customerstatus, "title", Req.s(title, "titlename"),
                "titleid", c.titleid, "titlename", Req.s(title, "titlename"), "firstname", c.firstname,
                "surname", c.surname, "birthdate", c.birthdate, "mobileno", c.mobileno, "email", c.email,
                "lcoid", c.lcoid, "msoid", Integer.parseInt(lco.msoid), "username", lco.username,
                "businessunitid", Integer.parseInt(lco.businessunitid), "businessunitname", "NXT Digital " + lco.bigcity,
                "customertypeid", c.customertypeid, "customertype", Req.s(type, "customertype"),
                "customerclassid", c.customerclassid, "customerclass", "Residential", "customerEntityType", "INDIVIDUAL",
                "kycstatus", c.kycstatus, "reason", c.reason, "created", c.created,
                "address1", c.address1, "address2", c.address2, "postalcode", c.postalcode, "city", c.city, "state", c.state,
                "balance", 0, "subscriberbalance", 0, "lcobalance", lco.balance,
                "serialno", d == null ? "0" : d.serialno, "deviceid", d == null ? 0 : d.deviceid,
                "devicestatus", d == null ? "" : d.devicestatus,
                "hwproductid", hw == null ? 0 : hw.productid, "hwproductname", hw == null ? "" : hw.productname,
                "hwcontractid", d == null || d.hwcontractid == null ? 0 : d.hwcontractid,
                "swproductid", bp == null ? 0 : bp.productid, "swproductname", bp == null ? "" : bp.productname,
                "swcontractid", base == null ? 0 : base.contractid, "swproductprice", bp == null ? 0 : bp.total(),
                "swvalidity", base == null || base.expiry == null ? "" : base.expiry.toString(),
                "swstatus", base == null ? "" : base.status, "activationstatus", base == null ? "PENDING" : base.status,
                "crf", c.caf == null ? "" : "SUBMITTED", "aadhaar", "", "aadhar", "",
                "prepaidfinancialid", 0, "prepaidagreementid", 0, "isMobileRegistered", c.isMobileRegistered);
    }

    /** A product as both Products (hand and Gson parsed) and ResponseGetPacks read it. */
    Map<String, Object> productJson(State.Product p, Integer customerid) {
        double msoprice = State.r2(p.lcoprice * 0.8);
        Map<String, Object> m = obj("productid", p.productid, "productname", p.productname,
                "producttypeid", p.typeId(), "producttypename", p.typeName(), "channelcount", p.channelCount(),
                "tariffperiod", p.period(), "technicalproductid", "T" + p.productid, "financeoptionid", "F" + p.productid,
                "msoprice", msoprice, "price", State.r2(p.lcoprice + p.lconcfprice), "lcoprice", p.lcoprice,
                "onlylcoprice", p.lcoprice, "lcotax", p.lcotax(), "lconcfprice", p.lconcfprice, "lconcftax", p.ncftax(),
                "ncfprice", p.lconcfprice, "ncftax", p.ncftax(), "totallcotax", State.r2(p.lcotax() + p.ncftax()),
                "tax", State.r2(p.lcotax() + p.ncftax()), "bbprice", p.bbprice, "totallcoprice", p.total(),
                "totalprice", p.total(), "totalmsoprice", State.r2(msoprice * (1 + State.TAX)), "today", st.today().toString());
        if (customerid != null) {
            m.put("customerid", customerid);
            m.put("activechannelcount", st.activeChannels(customerid));
        }
        return m;
    }

    /** A customer's contract: the product plus contract id, status and dates. */
    Map<String, Object> contractJson(State.Contract k) {
        State.Customer c = st.customers.get(k.customerid);
        State.Device d = st.deviceOf(c);
        Map<String, Object> m = productJson(st.products.get(k.productid), k.customerid);
        m.put("contractid", k.contractid);
        m.put("productstatus", k.status);
        if (k.activationdate != null) m.put("activationdate", k.activationdate.toString());
        if (k.expiry != null) { m.put("expiry", k.expiry.toString()); m.put("expirydate", k.expiry.toString()); }
        m.put("autorenew", k.autorenew ? "YES" : "NO");
        m.put("firstname", c.firstname);
        m.put("surname", c.surname);
        m.put("lastname", c.surname);
        m.put("mobileno", c.mobileno);
        m.put("mobile_no", c.mobileno);
        m.put("serialno", d == null ? "" : d.serialno);
        return m;
    }

    /** A report row (objects.Expiry). */
    Map<String, Object> expiryJson(State.Contract k) {
        State.Customer c = st.customers.get(k.customerid);
        State.Device d = st.deviceOf(c);
        Map<String, Object> m = obj("customerid", c.customerid, "firstname", c.firstname, "surname", c.surname,
                "productname", st.products.get(k.productid).productname, "serialno", d == null ? "" : d.serialno,
                "expirydate", k.expiry == null ? "" : k.expiry.toString(), "tryagain", k.lastError != null ? "YES" : "NO",
                "contractid", k.contractid, "productid", k.productid, "productstatus", k.status,
                "mobile_no", c.mobileno, "mobileno", c.mobileno);
        if (k.lastError != null) m.put("error", k.lastError);
        return m;
    }

    /** Both ticket shapes: objects.Ticket (hand parsed) and TicketData (Gson). */
    Map<String, Object> ticketJson(State.Ticket t) {
        State.Customer c = t.customerid == null ? null : st.customers.get(t.customerid);
        State.Device d = c == null ? null : st.deviceOf(c);
        State.Lco l = st.lcos.get(t.lcoid);
        return obj("ticketid", t.ticketid, "ticketstatus", t.status, "status", t.status, "created", t.created,
                "description", t.description, "category", t.categoryname, "categoryid", t.categoryid,
                "categoryname", t.categoryname, "subcategory", t.subcategoryname, "subcategoryid", t.subcategoryid,
                "subcategoryname", t.subcategoryname, "subcategory2", t.subcategoryname2,
                "subcategoryid2", t.subcategoryid2, "subcategoryname2", t.subcategoryname2,
                "stb_category", t.subcategoryname, "second_stb_category", t.subcategoryname2,
                "contactmethod", t.contactmethod, "contactmethodname", t.contactmethodname,
                "customerid", c == null ? "" : String.valueOf(c.customerid), "customerno", c == null ? "" : String.valueOf(c.customerid),
                "tag", c == null ? "LCO" : "CUSTOMER", "username", l.username, "created_by", l.username,
                "assigned_to", "Support Desk", "state", c == null ? "" : c.state, "city", c == null ? l.bigcity : c.city,
                "stb_number", d == null ? "" : d.serialno, "address1", c == null ? "" : c.address1,
                "address2", c == null ? "" : c.address2, "mobileno", c == null ? l.mobileno : c.mobileno,
                "firts_name", c == null ? l.firstname : c.firstname, "last_name", c == null ? l.surname : c.surname);
    }

    /** Product status rows returned by the subscribe/renew/disconnect calls. */
    static Map<String, Object> status(State.Product p, String status, String error) {
        Map<String, Object> m = obj("productid", p == null ? 0 : p.productid, "productname", p == null ? "" : p.productname,
                "productstatus", status);
        if (error != null) m.put("error", error);
        return m;
    }

    static List<JsonObject> items(Req r) { return r.objects("productlist"); }
}
