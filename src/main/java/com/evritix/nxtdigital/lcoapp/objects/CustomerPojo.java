/*
 * Turns one customer JSON object into a set of display strings: each field starts out holding the
 * JSON key it is read from. The constructor then replaces it with the value found under that key,
 * or with "---" when the value is missing or fails its check. String keys pass only the nullCheck
 * test. Numeric keys must also parse through intText or doubleText, but only customerid keeps the
 * parsed form. Getters then return either a real value or "---", unless a JSONException cut the
 * constructor short.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerPojo {
    /**
     * After construction this is the "aadhar" value, "---" when it was absent or rejected, or the
     * key text itself when the constructor stopped before reaching this field.
     */
    public String getAadhaar() {
        return aadhaar;
    }

    /**
     * Stores the value as given, with none of the constructor's checks, so null or "" can end up
     * here.
     */
    public void setAadhaar(String aadhaar) {
        this.aadhaar = aadhaar;
    }

    /**
     * Unlike the other fields this one is public, so callers can overwrite it without the setter.
     * Its initial text "aadhar" is the key the constructor looks up, so changing this literal
     * changes which JSON key is read.
     */
    public String aadhaar = "aadhar";
    /**
     * Each field below holds its own JSON key until the constructor overwrites it. The constructor
     * reads the key from the field before assigning, so the initial literals must match the
     * server's keys exactly.
     */
    private String lcoid = "lcoid";
    private String msoid = "msoid";
    private String customerStatus = "customerstatus";
    private String customertype = "customertype";
    private String username = "username";
    private String businessunitid = "businessunitid";
    private String businessunitname = "businessunitname";
    private String email = "email";
    private String mobileno = "mobileno";
    private String title = "title";
    private String address1 = "address1";
    private String address2 = "address2";
    private String postalcode = "postalcode";
    private String balance = "balance";
    /**
     * The key read for this field is "subscriberbalance".
     */
    private String susbciberbalance = "subscriberbalance";
    private String lcobalance = "lcobalance";
    /**
     * The key read for this field is "serialno".
     */
    private String serialnol = "serialno";
    private String deviceid = "deviceid";
    private String hwproductid = "hwproductid";
    private String hwproductname = "hwproductname";
    private String hwcontractid = "hwcontractid";
    private String swproductid = "swproductid";
    private String swproductname = "swproductname";
    private String swcontractid = "swcontractid";
    private String customertypeid = "customertypeid";
    private String customerclassid = "customerclassid";
    /**
     * Read with getInt, so it is the one field whose stored text is normalised rather than copied.
     */
    private String customerID = "customerid";
    private String fisrtname = "firstname";
    private String surname = "surname";
    private String crf = "crf";

    /**
     * Returns "---" when the crf value was absent or rejected.
     */
    public String getCrf() {
        return crf;
    }

    /**
     * Each block checks has() first, so a missing key short-circuits to "---" without calling a
     * getter. Within a line the right-hand side reads the key from the field before the assignment
     * overwrites it. Example: `lcoid` holds "lcoid", ob.getString("lcoid") returns "17", and only
     * then is "17" stored.
     */
    public CustomerPojo(JSONObject ob) {
        // With a null object nothing is assigned, and every getter returns its key name, for
        // example getEmail() returns "email".
        if (ob != null) {
            try {
                // customerid is the only field stored from the parsed int rather than the raw
                // string, so "0042" becomes "42". getInt also accepts numeric strings. A
                // non-numeric value or a JSON null gives "---".
                if (ob.has(customerID) && nullCheck(intText(ob, customerID))) {
                    customerID = String.valueOf(ob.getInt(customerID));
                } else {
                    customerID = "---";
                }
                // Plain string fields only go through nullCheck: a value of "null" or "" becomes
                // "---", while "NULL" or " " is kept as is.
                if (ob.has(fisrtname) && nullCheck(ob.getString(fisrtname))) {
                    fisrtname = ob.getString(fisrtname);
                } else {
                    fisrtname = "---";
                }
                if (ob.has(surname) && nullCheck(ob.getString(surname))) {
                    surname = ob.getString(surname);
                } else {
                    surname = "---";
                }
                // For int and double keys the parse is the real test. String.valueOf of a number
                // is never empty or "null", so nullCheck passes whenever the parse succeeds. The stored value is
                // the raw string, so "0012" stays "0012".
                if (ob.has(lcoid) && nullCheck(intText(ob, lcoid))) {
                    lcoid = ob.getString(lcoid);
                } else {
                    lcoid = "---";
                }
                if (ob.has(msoid) && nullCheck(intText(ob, msoid))) {
                    msoid = ob.getString(msoid);
                } else {
                    msoid = "---";
                }
                if (ob.has(customerStatus) && nullCheck(ob.getString(customerStatus))) {
                    customerStatus = ob.getString(customerStatus);
                } else {
                    customerStatus = "---";
                }
                if (ob.has(customertype) && nullCheck(ob.getString(customertype))) {
                    customertype = ob.getString(customertype);
                } else {
                    customertype = "---";
                }
                if (ob.has(username) && nullCheck(ob.getString(username))) {
                    username = ob.getString(username);
                } else {
                    username = "---";
                }
                if (ob.has(businessunitid) && nullCheck(intText(ob, businessunitid))) {
                    businessunitid = ob.getString(businessunitid);
                } else {
                    businessunitid = "---";
                }
                if (ob.has(businessunitname) && nullCheck(ob.getString(businessunitname))) {
                    businessunitname = ob.getString(businessunitname);
                } else {
                    businessunitname = "---";
                }
                if (ob.has(email) && nullCheck(ob.getString(email))) {
                    email = ob.getString(email);
                } else {
                    email = "---";
                }
                // No format check is applied, so any non-empty text other than the two sentinels
                // is kept as the mobile number.
                if (ob.has(mobileno) && nullCheck(ob.getString(mobileno))) {
                    mobileno = ob.getString(mobileno);
                } else {
                    mobileno = "---";
                }
                if (ob.has(title) && nullCheck(ob.getString(title))) {
                    title = ob.getString(title);
                } else {
                    title = "---";
                }
                if (ob.has(address1) && nullCheck(ob.getString(address1))) {
                    address1 = ob.getString(address1);
                } else {
                    address1 = "---";
                }
                if (ob.has(address2) && nullCheck(ob.getString(address2))) {
                    address2 = ob.getString(address2);
                } else {
                    address2 = "---";
                }
                if (ob.has(postalcode) && nullCheck(ob.getString(postalcode))) {
                    postalcode = ob.getString(postalcode);
                } else {
                    postalcode = "---";
                }
                // The value has to parse as a double to be accepted, but the raw string is what
                // gets stored. Example: "12.50" parses and is stored as "12.50", not "12.5"; "abc"
                // fails doubleText and becomes "---".
                if (ob.has(balance) && nullCheck(doubleText(ob, balance))) {
                    balance = ob.getString(balance);
                } else {
                    balance = "---";
                }
                if (ob.has(susbciberbalance) && nullCheck(doubleText(ob, susbciberbalance))) {
                    susbciberbalance = ob.getString(susbciberbalance);
                } else {
                    susbciberbalance = "---";
                }
                if (ob.has(lcobalance) && nullCheck(doubleText(ob, lcobalance))) {
                    lcobalance = ob.getString(lcobalance);
                } else {
                    lcobalance = "---";
                }
                // String.valueOf of the getString result returns the same text, so this test
                // behaves like the plain string fields.
                if (ob.has(serialnol) && nullCheck(String.valueOf(ob.getString(serialnol)))) {
                    serialnol = ob.getString(serialnol);
                } else {
                    serialnol = "---";
                }
                // deviceid must parse as an int, so a non-numeric device id becomes "---" even if
                // it is present.
                if (ob.has(deviceid) && nullCheck(intText(ob, deviceid))) {
                    deviceid = ob.getString(deviceid);
                } else {
                    deviceid = "---";
                }
                if (ob.has(hwproductname) && nullCheck(String.valueOf(ob.getString(hwproductname)))) {
                    hwproductname = ob.getString(hwproductname);
                } else {
                    hwproductname = "---";
                }
                if (ob.has(hwproductid) && nullCheck(intText(ob, hwproductid))) {
                    hwproductid = ob.getString(hwproductid);
                } else {
                    hwproductid = "---";
                }
                if (ob.has(hwcontractid) && nullCheck(intText(ob, hwcontractid))) {
                    hwcontractid = ob.getString(hwcontractid);
                } else {
                    hwcontractid = "---";
                }
                if (ob.has(swproductname) && nullCheck(String.valueOf(ob.getString(swproductname)))) {
                    swproductname = ob.getString(swproductname);
                } else {
                    swproductname = "---";
                }
                if (ob.has(swproductid) && nullCheck(intText(ob, swproductid))) {
                    swproductid = ob.getString(swproductid);
                } else {
                    swproductid = "---";
                }
                if (ob.has(swcontractid) && nullCheck(intText(ob, swcontractid))) {
                    swcontractid = ob.getString(swcontractid);
                } else {
                    swcontractid = "---";
                }
                // customertypeid and customerclassid only get the string test, unlike the product
                // and contract ids above, which must parse as ints.
                if (ob.has(customertypeid) && nullCheck(String.valueOf(ob.getString(customertypeid)))) {
                    customertypeid = ob.getString(customertypeid);
                } else {
                    customertypeid = "---";
                }
                if (ob.has(customerclassid) && nullCheck(String.valueOf(ob.getString(customerclassid)))) {
                    customerclassid = ob.getString(customerclassid);
                } else {
                    customerclassid = "---";
                }
                if (ob.has(crf) && nullCheck(String.valueOf(ob.getString(crf)))) {
                    crf = ob.getString(crf);
                } else {
                    crf = "---";
                }
                // Last in the sequence, so any JSONException thrown earlier leaves this field as
                // "aadhar".
                if (ob.has(aadhaar) && nullCheck(String.valueOf(ob.getString(aadhaar)))) {
                    aadhaar = ob.getString(aadhaar);
                } else {
                    aadhaar = "---";
                }
            } catch (JSONException e) {
                // Fields whose branch had not run when the exception was thrown keep their key
                // names.
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts any non-null, non-empty text except the exact, case-sensitive literals "null" and
     * "__NULL__". Example: "null" gives false and "Null" gives true.
     */
    private boolean nullCheck(String x) {
        return x != null && x.length() != 0 && !x.contentEquals("null") && !x.contentEquals("__NULL__");
    }

    /**
     * Turns a failed getInt into null so the caller's nullCheck fails and the field becomes "---".
     * Without this, the exception would reach the outer catch and leave every later field holding
     * its key name. Example: "42" gives "42" and "4x" gives null.
     */
    private String intText(JSONObject ob, String key) {
        try {
            return String.valueOf(ob.getInt(key));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Only used as a pass/fail test: "5" gives "5.0" here, but the caller stores the original "5".
     */
    private String doubleText(JSONObject ob, String key) {
        try {
            return String.valueOf(ob.getDouble(key));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Writes the value directly, with no nullCheck and no "---" substitution.
     */
    public void setCrf(String crf) {
        this.crf = crf;
    }

    /**
     * Holds the "serialno" value, or "---".
     */
    public String getSerialnol() {
        return serialnol;
    }

    public void setSerialnol(String serialnol) {
        this.serialnol = serialnol;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getHwproductid() {
        return hwproductid;
    }

    public void setHwproductid(String hwproductid) {
        this.hwproductid = hwproductid;
    }

    public String getHwproductname() {
        return hwproductname;
    }

    public void setHwproductname(String hwproductname) {
        this.hwproductname = hwproductname;
    }

    public String getHwcontractid() {
        return hwcontractid;
    }

    public void setHwcontractid(String hwcontractid) {
        this.hwcontractid = hwcontractid;
    }

    public String getSwproductid() {
        return swproductid;
    }

    public void setSwproductid(String swproductid) {
        this.swproductid = swproductid;
    }

    public String getSwproductname() {
        return swproductname;
    }

    public void setSwproductname(String swproductname) {
        this.swproductname = swproductname;
    }

    public String getSwcontractid() {
        return swcontractid;
    }

    public void setSwcontractid(String swcontractid) {
        this.swcontractid = swcontractid;
    }

    public String getCustomertypeid() {
        return customertypeid;
    }

    public void setCustomertypeid(String customertypeid) {
        this.customertypeid = customertypeid;
    }

    public String getCustomerclassid() {
        return customerclassid;
    }

    public void setCustomerclassid(String customerclassid) {
        this.customerclassid = customerclassid;
    }

    public String getLcobalance() {
        return lcobalance;
    }

    public void setLcobalance(String lcobalance) {
        this.lcobalance = lcobalance;
    }

    /**
     * Holds the "subscriberbalance" text, unchanged from JSON once it has passed the double check.
     */
    public String getSusbciberbalance() {
        return susbciberbalance;
    }

    public void setSusbciberbalance(String susbciberbalance) {
        this.susbciberbalance = susbciberbalance;
    }

    /**
     * Returned as text, not a number, and may be "---", so callers must check for that before
     * parsing.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getFisrtname() {
        return fisrtname;
    }

    public void setFisrtname(String fisrtname) {
        this.fisrtname = fisrtname;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBusinessunitname() {
        return businessunitname;
    }

    public void setBusinessunitname(String businessunitname) {
        this.businessunitname = businessunitname;
    }

    public String getBusinessunitid() {
        return businessunitid;
    }

    public void setBusinessunitid(String businessunitid) {
        this.businessunitid = businessunitid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCustomertype() {
        return customertype;
    }

    public void setCustomertype(String customertype) {
        this.customertype = customertype;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    public String getLcoid() {
        return lcoid;
    }

    public void setLcoid(String lcoid) {
        this.lcoid = lcoid;
    }

    public String getMsoid() {
        return msoid;
    }

    public void setMsoid(String msoid) {
        this.msoid = msoid;
    }

    /**
     * Holds the integer form of the id: "0042" in JSON comes back as "42", and an unparseable id
     * as "---".
     */
    public String getCustomerID() {
        return customerID;
    }

    /**
     * Unlike the constructor, this stores the string as given, with no integer normalisation.
     */
    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }
}
