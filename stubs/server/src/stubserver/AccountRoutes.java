package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.LcoServer.err;
import static stubserver.LcoServer.obj;
import static stubserver.LcoServer.ok;

/** Login and account, app config and maintenance, dashboard figures and alert messages. */
final class AccountRoutes extends Api {

    AccountRoutes(LcoServer s) {
        super(s);
        s.openOn("GET", "/lcoappandroidcfg.json", r -> obj("version", st.appVersion, "mandatory", st.appMandatory,
                "appUpdateMesssage", st.appUpdateMessage, "displayNxtBouquet", st.displayNxtBouquet, "base_url", s.baseUrl(),
                "ecaf_tnc", s.baseUrl() + "lco/apptc", "companyNameChange", st.companyNameNotice));
        for (String p : List.of("/lco/v1/checksystem.php", "/lco/v1/checksystem"))
            s.openOn("GET", p, r -> obj("maintenancemode", st.maintenance ? "ON" : "OFF", "msg", st.maintenanceMessage,
                    "slatemode", st.slate ? "ON" : "OFF", "slatemsg", st.slateMessage));
        for (String p : List.of("/lco/apptc", "/lco/newecrf", "/lco/appiprpolicy", "/lco/appaupolicy",
                "/lco/appprivacypolicy.php", "/lco/appprivacypolicy", "/lco/lcoagreement"))
            s.openOn("GET", p, r -> new LcoServer.Raw(200, "text/html; charset=utf-8",
                    ("<html><body><h3>" + r.last() + "</h3><p>Terms and policies of the LCO service.</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8)));

        s.openOn("POST", "/lco/v1/login", this::login);
        s.openOn("GET", "/lco/v1/logout", r -> {
            if (r.sid != null) st.sessions.remove(r.sid);
            return ok("Logged out");
        });
        s.openOn("POST", "/lco/v1/lco", this::signup);
        s.on("GET", "/lco/v1/lco", r -> lcoJson(r.user));
        s.on("PUT", "/lco/v1/lco/*", this::updateLco);
        s.openOn("GET", "/lco/v1/lco/verify", this::verifySignup);
        s.on("GET", "/lco/v1/lco/reverify", this::verifyMobileChange);
        s.openOn("POST", "/lco/v1/lco/regenotp", this::regenerateOtp);
        s.openOn("POST", "/lco/v1/lco/verifycontact", this::sendContactOtps);
        s.openOn("POST", "/lco/v1/lco/validateotp", this::validateContactOtps);
        s.on("PUT", "/lco/v1/changepassword", this::changePassword);
        for (String p : List.of("/lco/v1/resetpassword.php", "/lco/v1/resetpassword"))
            s.openOn("PUT", p, this::resetPassword);
        s.on("POST", "/lco/v1/lco/companynamechange", r -> {
            owner(r).companyNameChangeRequested = st.now();
            return ok("Company name change request recorded");
        });
        s.on("POST", "/lco/v1/lco/agreement", r -> {
            owner(r).agreementdate = st.today().toString();
            return obj("success", "Agreement accepted", "agreementdate", owner(r).agreementdate);
        });

        s.on("GET", "/lco/v1/summary", r -> obj("customerstat", customerStat(r), "activationstat", activationStat(r)));
        s.on("GET", "/lco/v1/summary/summary", this::summary);
        s.on("GET", "/lco/v1/summary/iccstat", this::summary);
        s.on("GET", "/lco/v1/summary/nextdayautorenewal", this::autoRenewTomorrow);
        s.on("GET", "/lco/v1/alertmessage", r -> {
            List<Object> rows = new ArrayList<>();
            for (State.Message m : st.messages) rows.add(obj("message", m.message, "created", m.created));
            return LcoServer.page(rows, r.intOr("page", 1), 15, "No more messages");
        });
    }

    // ---- login and account --------------------------------------------------------------------

    private Object login(Req r) {
        State.Lco l = st.lcoByName(r.str("username"));
        if (l == null || !l.password.equals(r.p.getOrDefault("password", "")))
            return err(1001, "Invalid username or password");
        if ("VERIFY".equals(l.lcostatus)) return err(1019, "Account not verified. Please verify the OTP sent to your mobile");
        s.startSession(r, l);
        Map<String, Object> j = lcoJson(l);
        if (l.mustChangePassword) j.put("redirect", "newpassword");
        else if (l.verifyContact) j.putAll(obj("redirect", "verify_contact", "skip", true, "frcode", l.username));
        if (l.agreementPending && st.owner(l).agreementdate.isEmpty()) j.put("lcoagreementtype", s.baseUrl() + "lco/lcoagreement");
        j.put("compaynameagreement", st.owner(l).companyNameChangeRequested.isEmpty() ? "NO" : "YES");
        return j;
    }

    private Object signup(Req r) {
        String user = r.str("username"), pass = r.p.getOrDefault("password", ""), mobile = r.str("mobile_no"), mail = r.str("email");
        if (user.isEmpty() || pass.isEmpty() || mobile.isEmpty() || mail.isEmpty())
            return err(1050, "Username, password, mobile number and e-mail are required");
        if (!mobile.matches("[1-9]\\d{9}")) return err(1051, "Invalid mobile number");
        State.Lco l = st.lcoByName(user);
        if (l != null && "VERIFY".equals(l.lcostatus)) {
            st.issueOtp("signup", l.username);
            return err(1019, "Registration pending. A new OTP was sent to " + l.mobileno);
        }
        if (l != null) return err(1052, "Username already registered. Please log in");
        l = st.newLco(user, pass, mobile, mail);
        st.issueOtp("signup", l.username);
        return obj("status", "VERIFY", "success", "OTP sent to " + mobile);
    }

    private Object verifySignup(Req r) {
        State.Lco l = st.lcoByName(r.str("username"));
        if (l == null) return err(1001, "Unknown username");
        st.checkOtp("signup", l.username, r.str("otppin"));
        l.lcostatus = "ACTIVE";
        s.startSession(r, l);
        return lcoJson(l);
    }

    private Object updateLco(Req r) {
        State.Lco u = r.user;
        Integer id = Req.toInt(r.last());
        if (id == null || (id != u.lcoid && id != owner(r).lcoid)) return err(1001, "Invalid LCO id");
        String mail = r.str("email"), mobile = r.str("mobileno");
        if (mail.isEmpty() && mobile.isEmpty()) return err(1053, "Nothing to update");
        if (!mail.isEmpty()) {
            if (!mail.contains("@")) return err(1054, "Invalid e-mail address");
            u.email = mail;
        }
        if (!mobile.isEmpty()) {
            if (!mobile.matches("[1-9]\\d{9}")) return err(1051, "Invalid mobile number");
            u.pendingMobile = mobile;
            st.issueOtp("mobilechange", u.username);
            return ok("OTP sent to " + mobile + " to confirm the new mobile number");
        }
        return ok("Profile updated");
    }

    private Object verifyMobileChange(Req r) {
        State.Lco u = r.user;
        if (u.pendingMobile == null) return err(1006, "No mobile number change is pending");
        st.checkOtp("mobilechange", u.username, r.str("otppin"));
        u.mobileno = u.pendingMobile;
        u.pendingMobile = null;
        return lcoJson(u);
    }

    private Object regenerateOtp(Req r) {
        State.Lco l = st.lcoByName(r.str("username"));
        if (l == null) return err(1001, "Unknown username");
        if ("VERIFY".equals(l.lcostatus)) st.issueOtp("signup", l.username);
        else if (l.pendingMobile != null) st.issueOtp("mobilechange", l.username);
        else return err(1006, "No verification is pending for " + l.username);
        return ok("OTP sent");
    }

    private Object sendContactOtps(Req r) {
        State.Lco l = st.lcoByName(r.str("username"));
        if (l == null) return err(1001, "Unknown username");
        String mobile = r.str("mobile_no"), mail = r.str("email_id");
        if (!mobile.matches("[1-9]\\d{9}")) return err(1051, "Invalid mobile number");
        if (!mail.contains("@")) return err(1054, "Invalid e-mail address");
        st.issueOtp("contact-mobile", mobile);
        st.issueOtp("contact-email", mail);
        return ok("OTP sent to " + mobile + " and " + mail);
    }

    private Object validateContactOtps(Req r) {
        State.Lco l = st.lcoByName(r.str("username"));
        if (l == null) return err(1001, "Unknown username");
        String mobile = r.str("mobile_no"), mail = r.str("email_id");
        st.checkOtp("contact-mobile", mobile, r.str("mobile_otp"));
        st.checkOtp("contact-email", mail, r.str("email_otp"));
        l.mobileno = mobile;
        l.email = mail;
        l.verifyContact = false;
        s.startSession(r, l);
        return lcoJson(l);
    }

    private Object changePassword(Req r) {
        String np = r.p.getOrDefault("newpassword", "");
        if (np.trim().length() < 6) return err(1055, "The new password must have at least 6 characters");
        r.user.password = np;
        r.user.mustChangePassword = false;
        return ok("Password changed");
    }

    private Object resetPassword(Req r) {
        State.Lco l = st.lcoByName(r.str("username"));
        if (l == null || !l.mobileno.equals(r.str("mobileno")))
            return err(1001, "Username and registered mobile number do not match");
        String chars = "ABCDEFGHJKMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder np = new StringBuilder();
        SecureRandom rnd = new SecureRandom();
        for (int i = 0; i < 8; i++) np.append(chars.charAt(rnd.nextInt(chars.length())));
        l.password = np.toString();
        st.sms(l.mobileno, "Your new LCO app password for " + l.username + " is " + l.password, null, "resetpassword");
        return ok("Password sent to registered mobile");
    }

    // ---- dashboard ----------------------------------------------------------------------------

    private List<State.Customer> myCustomers(Req r) {
        List<State.Customer> out = new ArrayList<>();
        for (State.Customer c : st.customers.values()) if (c.lcoid == owner(r).lcoid) out.add(c);
        return out;
    }

    private List<State.Activation> myActivations(Req r) {
        List<State.Activation> out = new ArrayList<>();
        for (State.Activation a : st.activations) {
            State.Customer c = st.customers.get(a.customerid);
            if (c != null && c.lcoid == owner(r).lcoid) out.add(a);
        }
        return out;
    }

    private List<LocalDate> lastWeek() {
        List<LocalDate> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) days.add(st.today().minusDays(i));
        return days;
    }

    private List<Object> customerStat(Req r) {
        List<Object> rows = new ArrayList<>();
        for (LocalDate d : lastWeek()) {
            int created = 0, active = 0;
            for (State.Customer c : myCustomers(r)) if (c.created.startsWith(d.toString())) {
                created++;
                if ("ACTIVE".equals(c.customerstatus)) active++;
            }
            rows.add(obj("date", d.toString(), "customercreated", created, "customeractivated", active));
        }
        return rows;
    }

    private List<Object> activationStat(Req r) {
        List<Object> rows = new ArrayList<>();
        for (LocalDate d : lastWeek()) {
            int total = 0, ok = 0, failed = 0;
            for (State.Activation a : myActivations(r)) if (a.created.startsWith(d.toString())) {
                total++;
                if ("ACTIVE".equals(a.activationstatus)) ok++;
                if ("FAILED".equals(a.activationstatus)) failed++;
            }
            rows.add(obj("date", d.toString(), "totalactivations", total, "successactivations", ok, "failedactivations", failed));
        }
        return rows;
    }

    /** Both GraphApi categories get every key of objects.Response (harmless for either). */
    private Object summary(Req r) {
        int lcoid = owner(r).lcoid;
        double paidTotal = 0;
        List<Object> paymentStat = new ArrayList<>();
        for (LocalDate d : lastWeek()) {
            double paid = 0, failed = 0;
            for (State.Payment p : st.payments) if (p.lcoid == lcoid && p.created.startsWith(d.toString())) {
                if ("PAID".equals(p.status)) paid += p.amount;
                else if ("FAILED".equals(p.status)) failed += p.amount;
            }
            paymentStat.add(obj("date", d.toString(), "paidamount", State.r2(paid), "failedamount", State.r2(failed)));
        }
        for (State.Payment p : st.payments) if (p.lcoid == lcoid && "PAID".equals(p.status)) paidTotal += p.amount;
        int active = 0, inactive = 0, hd = 0, sd = 0;
        Map<String, Float> packages = new LinkedHashMap<>();
        for (State.Customer c : myCustomers(r)) {
            State.Contract base = st.basePack(c.customerid);
            boolean isActive = base != null && "ACTIVE".equals(base.status);
            if (isActive) {
                active++;
                packages.merge(st.products.get(base.productid).productname, 1f, Float::sum);
            } else inactive++;
        }
        for (State.Device d : st.devices) if (d.lcoid == lcoid && d.customerid != null) {
            if (st.products.get(d.hwproductid).hd) hd++; else sd++;
        }
        List<Object> renewal = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = st.today().plusDays(i);
            int n = 0;
            for (State.Contract k : st.contracts)
                if ("ACTIVE".equals(k.status) && d.equals(k.expiry) && st.customers.get(k.customerid).lcoid == lcoid) n++;
            renewal.add(obj("count", n, "stdate", d.toString()));
        }
        return obj("totalcustomers", String.valueOf(myCustomers(r).size()),
                "totalpayment", String.format("%.2f", paidTotal),
                "totalactivations", String.valueOf(myActivations(r).size()),
                "customerstat", customerStat(r), "paymentstat", paymentStat, "activationstat", activationStat(r),
                "customerdata", obj("activecount", active, "inactivecount", inactive),
                "packagedata", packages, "stbdata", obj("hdcount", hd, "sdcount", sd), "renewaldata", renewal);
    }

    private Object autoRenewTomorrow(Req r) {
        LocalDate tomorrow = st.today().plusDays(1);
        int n = 0;
        double amount = 0;
        for (State.Contract k : st.contracts) {
            State.Product p = st.products.get(k.productid);
            if ("ACTIVE".equals(k.status) && k.autorenew && !k.disconnectOnExpiry && tomorrow.equals(k.expiry)
                    && !p.isHardware() && st.customers.get(k.customerid).lcoid == owner(r).lcoid) {
                n++;
                amount += p.total();
            }
        }
        return obj("amount", String.format("%.2f", amount), "total", String.valueOf(n));
    }
}
