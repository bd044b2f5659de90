/*
 * Turns one JSON response into a set of display strings for a payment or activation record. Each
 * field starts out holding the JSON key it is read from. The constructor looks that key up and
 * overwrites the same field with the value, or with "---" when the key is missing or nullCheck
 * rejects the text. Text fields go through getString, while exactly three id fields,
 * customeridpayment, productidpayment and contractid, must pass a numeric test. The getters then
 * return the stored strings, and the setters replace them without any check.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailsPojo {
    /**
     * Every field's initial text is the JSON key used to read it, so changing a key means changing
     * this initializer. The constructor replaces that text with the value once the key has been
     * read.
     */
    private String deviceId = "deviceid ";
    private String serialNo = "serialno";
    private String idactivation = "idactivation";
    private String initandroid = "initiatorid";
    private String customeridpayment = "customerid";
    private String productidpayment = "productid";
    private String activationstatus = "activationstatus";
    private String activationtype = "activationtype";
    private String productname = "productname";
    private String contractid = "contractid";
    private String errorcode = "errorcode";
    private String producttypename = "producttypename";
    private String price = "price";
    private String jobid = "jobid";
    private String reason = "reason";
    private String username = "username";
    private String created = "created";
    private String expiry = "expiry";
    private String tariffperiod = "tariffperiod";
    private String initiatorytype = "initiatortype";


    /**
     * With a null response nothing is read and every field keeps its key text; for example,
     * getPrice() returns "price" rather than "---". Each block reads the key from the field inside
     * its condition before assigning to that same field, so the key is used before it is replaced.
     */
    public PaymentDetailsPojo(JSONObject response) {
        if (response != null)
            try {
                // has() runs first, so getString is only reached when the key exists. A value
                // whose text is empty, "null" or "__NULL__" then fails nullCheck and is stored as
                // "---".
                if (response.has(idactivation) && nullCheck(String.valueOf(response.getString(idactivation)))) {
                    idactivation = response.getString(idactivation);
                } else {
                    idactivation = "---";
                }
                if (response.has(initandroid) && nullCheck(String.valueOf(response.getString(initandroid)))) {
                    initandroid = String.valueOf(response.getString(initandroid));
                } else {
                    initandroid = "---";
                }

                // getInt turns the number into text, for example 42 becomes "42". A value that is
                // not numeric, or is null, is stored as "---".
                if (response.has(customeridpayment) && !Double.isNaN(response.optDouble(customeridpayment))) {
                    customeridpayment = String.valueOf(response.getInt(customeridpayment));
                } else {
                    customeridpayment = "---";
                }

                if (response.has(productidpayment) && !Double.isNaN(response.optDouble(productidpayment))) {
                    productidpayment = String.valueOf(response.getInt(productidpayment));
                } else {
                    productidpayment = "---";
                }
                if (response.has(activationstatus) && nullCheck(String.valueOf(response.getString(activationstatus)))) {
                    activationstatus = response.getString(activationstatus);
                } else {
                    activationstatus = "---";
                }

                if (response.has(activationtype) && nullCheck(String.valueOf(response.getString(activationtype)))) {
                    activationtype = response.getString(activationtype);
                } else {
                    activationtype = "---";
                }

                if (response.has(expiry) && nullCheck(String.valueOf(response.getString(expiry)))) {
                    expiry = response.getString(expiry);
                } else {
                    expiry = "---";
                }

                if (response.has(productname) && nullCheck(String.valueOf(response.getString(productname)))) {
                    productname = response.getString(productname);
                } else {
                    productname = "---";
                }
                // contractid is treated as a number here, whereas PlansPojo reads its contractid
                // as plain text.
                if (response.has(contractid) && !Double.isNaN(response.optDouble(contractid))) {
                    contractid = String.valueOf(response.getInt(contractid));
                } else {
                    contractid = "---";
                }
                if (response.has(errorcode) && nullCheck(String.valueOf(response.getString(errorcode)))) {
                    errorcode = response.getString(errorcode);
                } else {
                    errorcode = "---";
                }
                if (response.has(producttypename) && nullCheck(String.valueOf(response.getString(producttypename)))) {
                    producttypename = response.getString(producttypename);
                } else {
                    producttypename = "---";
                }
                // price is kept as text and gets no numeric test, unlike the three id fields
                // above.
                if (response.has(price) && nullCheck(String.valueOf(response.getString(price)))) {
                    price = response.getString(price);
                } else {
                    price = "---";
                }
                if (response.has(jobid) && nullCheck(String.valueOf(response.getString(jobid)))) {
                    jobid = String.valueOf(response.getString(jobid));
                } else {
                    jobid = "---";
                }
                if (response.has(reason) && nullCheck(String.valueOf(response.getString(reason)))) {
                    reason = response.getString(reason);
                } else {
                    reason = "---";
                }
                if (response.has(username) && nullCheck(String.valueOf(response.getString(username)))) {
                    username = response.getString(username);
                } else {
                    username = "---";
                }
                if (response.has(created) && nullCheck(String.valueOf(response.getString(created)))) {
                    created = response.getString(created);
                } else {
                    created = "---";
                }
                if (response.has(tariffperiod) && nullCheck(String.valueOf(response.getString(tariffperiod)))) {
                    tariffperiod = response.getString(tariffperiod);
                } else {
                    tariffperiod = "---";
                }

                // initiatorytype is read from the key "initiatortype". Its block runs last, so a
                // failure in any earlier block leaves it holding that key text.
                if (response.has(initiatorytype) && nullCheck(String.valueOf(response.getString(initiatorytype)))) {
                    initiatorytype = response.getString(initiatorytype);
                } else {
                    initiatorytype = "---";
                }
            } catch (JSONException e) {
                // The exception is only printed and the object is still built. A caller can spot a
                // partial parse only by fields that still hold their key text.
                e.printStackTrace();
            }
    }


    /**
     * Returns false for null, an empty string, and the literal texts "null" and "__NULL__". A
     * string of spaces such as " " has length 1, matches none of these, and so counts as present
     * and is kept.
     */
    private boolean nullCheck(String string) {

        if (string == null || string.length() == 0 || string.contentEquals("null") || string.contentEquals("__NULL__")) {
            return false;
        }

        return true;
    }


    /**
     * Getters return whatever the field holds: a parsed value, "---", or the initial key text if
     * parsing never reached it.
     */
    public String getActivationstatus() {
        return activationstatus;
    }

    public String getActivationtype() {
        return activationtype;
    }

    public String getContractid() {
        return contractid;
    }

    public String getCreated() {
        return created;
    }

    public String getCustomeridpayment() {
        return customeridpayment;
    }

    /**
     * The constructor never assigns deviceId, so this returns its initial text until setDeviceId
     * is called.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getIdactivation() {
        return idactivation;
    }

    public String getInitandroid() {
        return initandroid;
    }

    public String getInitiatorytype() {
        return initiatorytype;
    }

    public String getJobid() {
        return jobid;
    }

    public String getPrice() {
        return price;
    }

    public String getProductidpayment() {
        return productidpayment;
    }

    public String getProductname() {
        return productname;
    }

    public String getProducttypename() {
        return producttypename;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Like deviceId, serialNo is not filled by the constructor and keeps its initial text unless
     * setSerialNo is called.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public String getTariffperiod() {
        return tariffperiod;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters store the argument as given. Unlike the constructor, they do not turn null or empty
     * values into "---".
     */
    public void setActivationstatus(String activationstatus) {
        this.activationstatus = activationstatus;
    }

    public void setActivationtype(String activationtype) {
        this.activationtype = activationtype;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCustomeridpayment(String customeridpayment) {
        this.customeridpayment = customeridpayment;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setIdactivation(String idactivation) {
        this.idactivation = idactivation;
    }

    public void setInitandroid(String initandroid) {
        this.initandroid = initandroid;
    }

    public void setInitiatorytype(String initiatorytype) {
        this.initiatorytype = initiatorytype;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductidpayment(String productidpayment) {
        this.productidpayment = productidpayment;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setProducttypename(String producttypename) {
        this.producttypename = producttypename;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTariffperiod(String tariffperiod) {
        this.tariffperiod = tariffperiod;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
