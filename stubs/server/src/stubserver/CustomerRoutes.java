package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.LcoServer.err;
import static stubserver.LcoServer.listOr1022;
import static stubserver.LcoServer.obj;
import static stubserver.LcoServer.ok;
import static stubserver.LcoServer.page;

/** Customers, addresses, documents, set-top boxes (swap, retrack, OSD, return) and tickets. */
final class CustomerRoutes extends Api {

    CustomerRoutes(LcoServer s) {
        super(s);
        s.on("GET", "/lco/v1/customer", this::list);
        s.on("GET", "/lco/v1/customer/kycrejected", this::list);
        s.on("POST", "/lco/v1/customer", this::create);
        s.on("GET", "/lco/v1/customer/*", r -> customerJson(customer(r, r.last())));
        s.on("PUT", "/lco/v1/customer/*", this::modify);
        s.on("GET", "/lco/v1/customer/basepack/*", r -> customerJson(customer(r, r.last())));
        s.on("GET", "/lco/v1/customer/customerfromhansen", r -> customerJson(customer(r, r.str("customerid"))));
        s.on("GET", "/lco/v1/customer/stbreturn", this::stbReturnLookup);
        s.on("POST", "/lco/v1/device/stbreturn", this::stbReturn);
        s.on("GET", "/lco/v1/customer/onedigitalcustomer",
                r -> obj("availablecustomer", customer(r, r.str("customerid")).broadband != null));
        s.on("POST", "/lco/v1/customer/broadbandcustomer", this::broadband);
        s.on("GET", "/lco/v1/customer/documents", r -> listOr1022(customer(r, r.str("customerid")).documents, "No KYC documents found"));
        s.on("GET", "/lco/v1/customer/type", r -> st.ref.get("customertypes"));
        s.on("GET", "/lco/v1/customer/title", r -> st.ref.get("titles"));
        s.on("GET", "/lco/v1/address", this::addresses);
        s.on("POST", "/lco/v1/customer/crf", this::caf);
        s.on("GET", "/lco/v1/customer/cpe", this::cpe);
        s.on("GET", "/lco/v1/customer/plans", this::plans);
        s.on("GET", "/lco/v1/customer/payments", this::activationHistory);
        s.on("POST", "/lco/v1/customer/sendotp", this::sendMobileOtp);
        s.on("POST", "/lco/v1/customer/verifyotp", this::verifyMobileOtp);
        s.on("POST", "/lco/v1/fileupload", this::upload);
        s.openOn("GET", "/uploads/*", r -> {
            byte[] b = st.uploads.get(r.last());
            return b == null ? err(1022, "No such file") : new LcoServer.Raw(200, "application/octet-stream", b);
        });

        s.on("GET", "/lco/v1/device", r -> page(myDevices(r), r.intOr("page", 1), 15, "No more devices"));
        s.on("GET", "/lco/v1/device/*", this::stockDevice);
        s.on("POST", "/lco/v1/device/swap", this::swap);
        s.on("POST", "/lco/v1/retrack", r -> command(r, "DEACTIVE".equalsIgnoreCase(r.str("statustype")) ? "DEACTIVATE" : "RETRACK",
                "Retrack request sent"));
        s.on("POST", "/lco/v1/osd", r -> {
            if (r.str("message").isEmpty()) return err(1060, "Message is required");
            return command(r, "OSD[" + r.str("code") + "] " + r.str("message"), "OSD message sent");
        });
        s.on("GET", "/lco/v1/osd/template", r -> st.ref.get("osdtemplates"));

        s.on("GET", "/lco/v1/ticket", r -> page(ticketRows(r, null, ""), r.intOr("page", 1), 20, "No more tickets"));
        s.on("GET", "/lco/v1/ticket/iccticket", this::categoryTickets);
        s.on("GET", "/lco/v1/ticket/*", r -> {
            for (State.Ticket t : st.tickets) if (t.ticketid.equalsIgnoreCase(r.last()) && t.lcoid == owner(r).lcoid)
                return List.of(ticketJson(t));
            return err(1022, "Invalid ticket");
        });
        s.on("POST", "/lco/v1/ticket/create", this::createTicket);
        s.on("POST", "/lco/v1/ticket/close", this::closeTicket);
        s.on("GET", "/lco/v1/ticket/category", r -> st.ref.get("ticketcategories"));
        s.on("GET", "/lco/v1/ticket/contactmethods", r -> st.ref.get("contactmethods"));
    }

    // ---- customers ----------------------------------------------------------------------------

    private static boolean like(String value, String filter) {
        return filter.isEmpty() || (value != null && value.toLowerCase().contains(filter.toLowerCase()));
    }

    /** GET /lco/v1/customer[/kycrejected]: the plain list (15 a page, filters by partial match) or
     *  the advanced search (all four filter keys sent; {count, data}, 10 a page). */
    private Object list(Req r) {
        boolean advanced = r.p.containsKey("firstname") && r.p.containsKey("mobileno")
                && r.p.containsKey("serialno") && r.p.containsKey("customerid");
        boolean rejected = r.path.endsWith("kycrejected");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<State.Customer> all = new ArrayList<>(st.customers.values());
        all.sort(Comparator.comparing((State.Customer c) -> c.created).reversed());
        for (State.Customer c : all) {
            if (c.lcoid != owner(r).lcoid || (rejected && !"REJECTED".equals(c.kycstatus))) continue;
            State.Device d = st.deviceOf(c);
            if (like(String.valueOf(c.customerid), r.str("customerid"))
                    && like((c.firstname + " " + c.surname), r.str("firstname"))
                    && like(c.mobileno, r.str("mobileno")) && like(d == null ? "" : d.serialno, r.str("serialno")))
                rows.add(customerJson(c));
        }
        if (!advanced) return page(rows, r.intOr("page", 1), 15, "No customers found");
        Object pg = page(rows, r.intOr("page", 1), 10, "No customers found");
        return pg instanceof List ? obj("count", String.valueOf(rows.size()), "data", pg) : pg;
    }

    private Object create(Req r) {
        State.Lco owner = owner(r);
        for (String k : List.of("firstname", "mobileno", "postalcode", "address1", "hwserialno", "swproductid"))
            if (!r.has(k)) return err(1061, "Missing " + k);
        if (!r.str("mobileno").matches("[1-9]\\d{9}")) return err(1051, "Invalid mobile number");
        JsonObject address = refRow("addresses", "addressid", r.str("addressid"));
        if (address == null) address = refRow("addresses", "postalcode", r.str("postalcode"));
        if (address == null || !Req.s(address, "postalcode").equals(r.str("postalcode"))) return err(1022, "Invalid postal code");
        State.Device d = st.deviceBySerial(r.str("hwserialno"));
        if (d == null || d.lcoid != owner.lcoid) return err(1004, "Invalid serial number");
        if (d.customerid != null || !"STOCK".equals(d.devicestatus)) return err(1004, "Device already assigned");
        if (r.has("hwdeviceid") && r.integer("hwdeviceid") != null && r.integer("hwdeviceid") != d.deviceid)
            return err(1004, "Device id does not match the serial number");
        State.Product sw = st.products.get(r.intOr("swproductid", 0));
        if (sw == null || !sw.isBase()) return err(1003, "Invalid base pack");
        st.debit(owner, sw.total());                         // 1031 and nothing changes when short
        State.Customer c = st.newCustomer();
        c.lcoid = owner.lcoid;
        c.titleid = r.str("titleid"); c.firstname = r.str("firstname"); c.surname = r.str("surname");
        c.birthdate = r.str("birthdate"); c.mobileno = r.str("mobileno"); c.email = r.str("email");
        c.address1 = r.str("address1"); c.address2 = r.str("address2"); c.postalcode = r.str("postalcode");
        c.addressid = Req.s(address, "addressid"); c.city = Req.s(address, "bigcity"); c.state = Req.s(address, "provincename");
        c.customertypeid = r.has("customertypeid") ? r.str("customertypeid") : owner.customertypeid;
        c.customerclassid = r.has("customerclassid") ? r.str("customerclassid") : "3";
        c.kycstatus = "PENDING";
        State.Contract hw = st.newContract(c.customerid, d.hwproductid, "ACTIVE", st.today(), null, 0);
        st.assign(d, c, hw);
        State.Contract k = st.newContract(c.customerid, sw.productid, "ACTIVE", st.today(), st.today().plusDays(sw.days), sw.total());
        st.logActivation(k, "ACTIVATION", "ACTIVE", sw.total(), owner.lcoid);
        return obj("success", "Customer successfully created. CAN: " + c.customerid, "customerid", c.customerid);
    }

    private Object modify(Req r) {
        State.Customer c = customer(r, r.last());
        if (r.has("titleid")) {
            JsonObject t = refRow("titles", "titleid", r.str("titleid"));
            if (t == null) t = refRow("titles", "titlename", r.str("titleid"));   // the app may send the name
            if (t == null) return err(1062, "Invalid title");
            c.titleid = Req.s(t, "titleid");
        }
        if (r.has("mobileno") && !r.str("mobileno").matches("[1-9]\\d{9}")) return err(1051, "Invalid mobile number");
        if (r.has("email") && !r.str("email").contains("@")) return err(1054, "Invalid e-mail address");
        if (r.has("firstname")) c.firstname = r.str("firstname");
        if (r.has("surname")) c.surname = r.str("surname");
        if (r.has("email")) c.email = r.str("email");
        if (r.has("mobileno")) c.mobileno = r.str("mobileno");
        if (r.has("address1")) c.address1 = r.str("address1");
        if (r.has("address2")) c.address2 = r.str("address2");
        for (JsonObject doc : r.objects("documentlist")) {
            String type = Map.of("IDPROOF", "Identification", "ADDRESSPROOF", "ProofOfAddress", "CRF", "Contract")
                    .getOrDefault(Req.s(doc, "type"), Req.s(doc, "type"));
            c.documents.removeIf(x -> type.equals(x.get("documenttype")));
            Map<String, String> m = new LinkedHashMap<>();
            m.put("documenttype", type);
            m.put("documenturl", Req.s(doc, "document"));
            c.documents.add(m);
            c.kycstatus = "PENDING";
            c.reason = "";
        }
        if (r.has("kycstatus")) { c.kycstatus = r.str("kycstatus").toUpperCase(); c.reason = ""; }
        return ok("Customer details updated");
    }

    private Object broadband(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        Map<String, String> bb = new LinkedHashMap<>();
        for (String k : List.of("userid", "postalcode", "username", "email", "mobileno", "aadharno", "address")) bb.put(k, r.str(k));
        c.broadband = bb;
        return ok("Broadband details saved");
    }

    private Object addresses(Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : State.arr(st.ref.get("addresses")))
            if (Req.s(e.getAsJsonObject(), "postalcode").equals(r.str("postalcode"))) rows.add(e);
        return rows.isEmpty() ? err(1022, "Invalid postal code") : rows;
    }

    private Object caf(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        if (!r.has("idproof") || !r.has("addressproof")) return err(1063, "ID proof and address proof are required");
        if ("cheque".equalsIgnoreCase(r.str("paymentmode")) && (!r.has("chequenumber") || !r.has("chequeamount")))
            return err(1064, "Cheque details are required");
        Map<String, String> caf = new LinkedHashMap<>(r.p);
        c.caf = caf;
        return ok("CAF submitted for customer " + c.customerid);
    }

    private Object cpe(Req r) {
        State.Device d = st.deviceBySerial(r.str("serialno"));
        if (d == null || d.lcoid != owner(r).lcoid) return err(1004, "Invalid serial number");
        return obj("deviceid", d.deviceid, "serialno", d.serialno, "macaddress", d.macaddress, "locid", d.lcoid,
                "status", "REGISTERED".equals(d.devicestatus) ? 1 : 0, "warrantyenddate", d.warrantyenddate,
                "modelid", st.products.get(d.hwproductid).productname);
    }

    private Object plans(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        List<Object> rows = new ArrayList<>();
        for (State.Contract k : st.contractsOf(c.customerid)) {
            State.Product p = st.products.get(k.productid);
            if (p.isHardware()) continue;
            rows.add(obj("customerid", c.customerid, "productid", p.productid, "contractid", k.contractid,
                    "productname", p.productname, "expiry", k.expiry == null ? "" : k.expiry.toString(),
                    "producttypename", p.typeName(), "tariffperiod", p.period(), "today", st.today().toString(),
                    "msoprice", State.r2(p.lcoprice * 0.8), "lcoprice", p.lcoprice, "price", p.total(), "productstatus", k.status));
        }
        return listOr1022(rows, "No plans found");
    }

    /** GET /lco/v1/customer/payments: the customer's activation history. */
    private Object activationHistory(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        State.Device d = st.deviceOf(c);
        List<Object> rows = new ArrayList<>();
        for (int i = st.activations.size() - 1; i >= 0; i--) {
            State.Activation a = st.activations.get(i);
            if (a.customerid != c.customerid) continue;
            rows.add(obj("idactivation", a.activationid, "serialno", d == null ? "" : d.serialno, "initiatorid", a.initiatorid,
                    "initiatortype", "LCO", "customerid", a.customerid, "productid", a.productid, "contractid", a.contractid,
                    "activationstatus", a.activationstatus, "activationtype", a.activationtype, "productname", a.productname,
                    "producttypename", a.producttypename, "price", a.price, "errorcode", "", "jobid", "J" + a.activationid,
                    "reason", a.reason, "username", st.lcos.get(c.lcoid).username, "created", a.created, "expiry", a.expiry,
                    "tariffperiod", st.products.get(a.productid).period()));
        }
        return listOr1022(rows, "No activation history");
    }

    private Object sendMobileOtp(Req r) {
        String mobile = r.str("mobileno");
        if (!mobile.matches("[1-9]\\d{9}")) return err(1051, "Invalid mobile number");
        st.issueOtp("customer-mobile", mobile);
        return ok("OTP sent to " + mobile);
    }

    private Object verifyMobileOtp(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        String mobile = r.str("mobileno");
        st.checkOtp("customer-mobile", mobile, r.str("otp"));
        c.mobileno = mobile;
        c.isMobileRegistered = true;
        return ok("Mobile number verified");
    }

    private Object upload(Req r) {
        if (r.file == null || r.file.length == 0) return err(1065, "No file received");
        String name = (st.uploads.size() + 1) + "-" + r.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        st.uploads.put(name, r.file);
        return ok(s.baseUrl() + "uploads/" + name);
    }

    // ---- boxes --------------------------------------------------------------------------------

    private List<Object> myDevices(Req r) {
        List<Object> rows = new ArrayList<>();
        for (State.Device d : st.devices) if (d.lcoid == owner(r).lcoid) rows.add(deviceJson(d));
        return rows;
    }

    private Map<String, Object> deviceJson(State.Device d) {
        State.Customer c = d.customerid == null ? null : st.customers.get(d.customerid);
        State.Product p = st.products.get(d.hwproductid);
        return obj("deviceid", d.deviceid, "serialno", d.serialno, "smc", d.smc,
                "devicestatus", "STOCK".equals(d.devicestatus) ? "PENDING" : d.devicestatus,
                "productid", p.productid, "productname", p.productname,
                "customerid", c == null ? "" : String.valueOf(c.customerid),
                "customername", c == null ? "" : (c.firstname + " " + c.surname).trim(), "created", "", "lcoid", d.lcoid);
    }

    /** GET /lco/v1/device/{serial}: a free box of this LCO, for customer creation. */
    private Object stockDevice(Req r) {
        State.Device d = st.deviceBySerial(r.last());
        if (d == null || d.lcoid != owner(r).lcoid) return err(1004, "Invalid serial number");
        if (d.customerid != null || !"STOCK".equals(d.devicestatus)) return err(1004, "Device already assigned");
        return deviceJson(d);
    }

    private Object swap(Req r) {
        State.Device old = st.deviceBySerial(r.str("old-sl-no")), neu = st.deviceBySerial(r.str("new-sl-no"));
        int lcoid = owner(r).lcoid;
        if (old == null || old.lcoid != lcoid || old.customerid == null) return err(1004, "Old serial number is not assigned to your customer");
        if (neu == null || neu.lcoid != lcoid) return err(1004, "Invalid new serial number");
        if (neu.customerid != null || !"STOCK".equals(neu.devicestatus)) return err(1004, "New device already assigned");
        neu.customerid = old.customerid;
        neu.hwcontractid = old.hwcontractid;
        neu.devicestatus = "REGISTERED";
        State.Contract hw = old.hwcontractid == null ? null : st.contract(old.hwcontractid);
        if (hw != null) hw.productid = neu.hwproductid;
        old.customerid = null;
        old.hwcontractid = null;
        old.devicestatus = "FAULTY";
        old.commands.add(st.now() + " SWAPPED-OUT reason " + r.str("swap-reason"));
        return ok("Device swapped successfully");
    }

    private Object command(Req r, String command, String message) {
        State.Device d = st.deviceBySerial(r.str("serialno"));
        if (d == null || d.lcoid != owner(r).lcoid) return err(1004, "Invalid serial number");
        if (d.customerid == null) return err(1004, "Device is not assigned to a customer");
        d.commands.add(st.now() + " " + command);
        return ok(message);
    }

    private Object stbReturnLookup(Req r) {
        State.Customer c = customer(r, r.str("customerid"));
        if ("true".equalsIgnoreCase(r.str("stbreturn")) && st.deviceOf(c) == null)
            return err(1004, "No device is assigned to customer " + c.customerid);
        return customerJson(c);
    }

    /** POST /lco/v1/device/stbreturn: the box goes back to stock and the customer's packs stop. */
    private Object stbReturn(Req r) {
        Integer deviceid = r.integer("deviceid"), hwcontract = r.integer("hwcontractid");
        State.Device d = null;
        for (State.Device x : st.devices) if (deviceid != null && x.deviceid == deviceid) d = x;
        if (d == null || d.lcoid != owner(r).lcoid || d.customerid == null) return err(1004, "Invalid device");
        if (hwcontract == null || !hwcontract.equals(d.hwcontractid)) return err(1004, "Hardware contract does not match the device");
        for (State.Contract k : st.contractsOf(d.customerid)) {
            if (k.contractid == d.hwcontractid) k.status = "CANCELLED";
            else if ("ACTIVE".equals(k.status)) k.status = "DISCONNECTED";
        }
        d.commands.add(st.now() + " RETURNED by customer " + d.customerid);
        d.customerid = null;
        d.hwcontractid = null;
        d.devicestatus = "STOCK";
        return ok("STB returned to stock");
    }

    // ---- tickets ------------------------------------------------------------------------------

    /** The LCO's tickets, newest first; kind "" = all, "customer" = raised for customers, "own". */
    private List<Object> ticketRows(Req r, String kind, String customer) {
        List<State.Ticket> all = new ArrayList<>(st.tickets);
        all.sort(Comparator.comparing((State.Ticket t) -> t.created).reversed());
        List<Object> rows = new ArrayList<>();
        for (State.Ticket t : all) {
            if (t.lcoid != owner(r).lcoid) continue;
            if ("customer".equals(kind) && t.customerid == null) continue;
            if ("own".equals(kind) && t.customerid != null) continue;
            if (!customer.isEmpty() && (t.customerid == null || !String.valueOf(t.customerid).equals(customer))) continue;
            if (r.has("ticketid") && !t.ticketid.equalsIgnoreCase(r.str("ticketid"))) continue;
            rows.add(ticketJson(t));
        }
        return rows;
    }

    private Object categoryTickets(Req r) {
        if (!r.p.containsKey("tickettype"))     // TicketListApi: a plain array
            return page(ticketRows(r, "", ""), r.intOr("page", 1), 20, "No more tickets");
        String kind = r.str("tickettype").toLowerCase().contains("customer") ? "customer" : "own";
        List<Object> rows = ticketRows(r, kind, r.str("customerid"));
        Object pg = page(rows, r.intOr("page", 1), r.intOr("pagelimit", 10), "No tickets found");
        return pg instanceof List ? obj("count", String.valueOf(rows.size()), "data", pg) : pg;
    }

    private Object createTicket(Req r) {
        if (!r.has("category") && !r.has("categoryname")) return err(1070, "Select a category");
        if (!r.has("description")) return err(1071, "Description is required");
        State.Customer c = r.has("customerid") ? customer(r, r.str("customerid")) : null;
        State.Ticket t = st.newTicket(owner(r).lcoid);
        t.customerid = c == null ? null : c.customerid;
        t.categoryid = r.str("category");
        t.categoryname = r.str("categoryname");
        t.subcategoryid = r.str("subcategoryid");
        t.subcategoryname = r.str("subcategoryname");
        t.subcategoryid2 = r.str("subcategoryid2");
        t.subcategoryname2 = r.has("subsubcategoryname") ? r.str("subsubcategoryname") : r.str("subcategoryname2");
        t.contactmethod = r.str("contactmethod");
        JsonObject cm = refRow("contactmethods", "contactmethod", t.contactmethod);
        t.contactmethodname = cm == null ? t.contactmethod : Req.s(cm, "contactmethodname");
        t.description = r.str("description");
        return obj("success", "Ticket created", "ticketid", t.ticketid);
    }

    private Object closeTicket(Req r) {
        for (State.Ticket t : st.tickets) {
            if (!t.ticketid.equalsIgnoreCase(r.str("idticket")) || t.lcoid != owner(r).lcoid) continue;
            if ("Closed".equals(t.status)) return err(1072, "Ticket " + t.ticketid + " is already closed");
            t.status = "Closed";
            return ok("Ticket " + t.ticketid + " closed");
        }
        return err(1022, "Invalid ticket");
    }
}
