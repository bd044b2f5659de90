/*
 * Holds one activation record parsed from a JSON object, with every field a nullable string. The
 * constructor copies each known key whose value passes nullCheck, so a missing key or placeholder
 * text such as empty, "null" or "__NULL__" leaves that field null. The getters return what was
 * stored and the setters overwrite it without any check, so callers must handle null from every
 * getter.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Activation {


    /**
     * JSON keys read by the constructor, one per field; the "created" key fills the value returned
     * by getCustomerCreated().
     */
    private static final String ACTIVATION_ID = "activationid";
    private static final String PRODUCT_ID = "productid";
    private static final String PRODUCT_NAME = "productname";
    private static final String INITIATOR_ID = "initiatorid";
    private static final String INITIATOR_TYPE = "initiatortype";
    private static final String ACTIVATION_STATUS = "activationstatus";
    private static final String ACTIVATION_TPYE = "activationtype";
    private static final String CUSTOMER_CREATED = "created";
    private static final String CUSTOMER_ID = "customerid";
    private static final String CUSTOMER_NAME = "customername";
    private static final String EXPIRY = "expiry";
    private static final String TRAIFF_PERIOD = "tariffperiod";

    /**
     * Every field starts null and stays null unless the constructor finds a usable value or a
     * setter assigns one.
     */
    @Nullable
    private String activationid = null;
    @Nullable
    private String productid = null;
    @Nullable
    private String productname = null;
    @Nullable
    private String initiatorid = null;
    @Nullable
    private String initiatortype = null;
    @Nullable
    private String activationstatus = null;
    @Nullable
    private String activationtype = null;
    @Nullable
    private String customername = null;
    @Nullable
    private String customerid = null;

    @Nullable
    private String created = null;
    @Nullable
    private String expiry = null;
    @Nullable
    private String tariffperiod=null;


    /**
     * Reads the keys in a fixed order inside one try block. If a read throws a JSONException, the
     * empty catch ends the parse at that key. Fields read before it keep their values and every
     * later field stays null: a failure at productid also leaves productname, customerid,
     * customername, expiry and tariffperiod null. No exception reaches the caller.
     */
    public Activation(@NonNull JSONObject jsonObject) {
        try {
            // has() guards against a missing key, and the value is then fetched a second time to
            // store it.
            if (jsonObject.has(ACTIVATION_ID) && nullCheck(jsonObject.getString(ACTIVATION_ID))) {
                this.activationid = jsonObject.getString(ACTIVATION_ID);
            }
            if (jsonObject.has(INITIATOR_ID) && nullCheck(jsonObject.getString(INITIATOR_ID))) {
                this.initiatorid = jsonObject.getString(INITIATOR_ID);
            }
            if (jsonObject.has(INITIATOR_TYPE) && nullCheck(jsonObject.getString(INITIATOR_TYPE))) {
                this.initiatortype = jsonObject.getString(INITIATOR_TYPE);
            }
            if (jsonObject.has(ACTIVATION_STATUS) && nullCheck(jsonObject.getString(ACTIVATION_STATUS))) {
                this.activationstatus = jsonObject.getString(ACTIVATION_STATUS);
            }
            if (jsonObject.has(ACTIVATION_TPYE) && nullCheck(jsonObject.getString(ACTIVATION_TPYE))) {
                this.activationtype = jsonObject.getString(ACTIVATION_TPYE);
            }
            if (jsonObject.has(CUSTOMER_CREATED) && nullCheck(jsonObject.getString(CUSTOMER_CREATED))) {
                this.created = jsonObject.getString(CUSTOMER_CREATED);
            }
            if (jsonObject.has(PRODUCT_ID) && nullCheck(jsonObject.getString(PRODUCT_ID))) {
                this.productid = jsonObject.getString(PRODUCT_ID);
            }
            if (jsonObject.has(PRODUCT_NAME) && nullCheck(jsonObject.getString(PRODUCT_NAME))) {
                this.productname = jsonObject.getString(PRODUCT_NAME);
            }
            if (jsonObject.has(CUSTOMER_ID) && nullCheck(jsonObject.getString(CUSTOMER_ID))) {
                this.customerid = jsonObject.getString(CUSTOMER_ID);
            }
            if (jsonObject.has(CUSTOMER_NAME) && nullCheck(jsonObject.getString(CUSTOMER_NAME))) {
                this.customername = jsonObject.getString(CUSTOMER_NAME);
            }
            if (jsonObject.has(CUSTOMER_CREATED) && nullCheck(jsonObject.getString(CUSTOMER_CREATED))) {
                this.created = jsonObject.getString(CUSTOMER_CREATED);
            }
            if (jsonObject.has(EXPIRY) && nullCheck(jsonObject.getString(EXPIRY))) {
                this.expiry = jsonObject.getString(EXPIRY);
            }
            if (jsonObject.has(TRAIFF_PERIOD) && nullCheck(jsonObject.getString(TRAIFF_PERIOD))) {
                this.tariffperiod = jsonObject.getString(TRAIFF_PERIOD);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Returns true only for text that is non-null, non-empty and not exactly "null" or "__NULL__".
     * The comparison is case-sensitive, so "NULL" or a single space passes and is stored.
     */
    private boolean nullCheck(@Nullable String string) {
        return (string != null) && (string.length() != 0) && (!string.contentEquals("null")) && (!string.contentEquals("__NULL__"));
    }


    @Nullable
    public String getActivationId() {
        return activationid;
    }

    @Nullable
    public String getActivationStatus() {
        return activationstatus;
    }

    @Nullable
    public String getActivationType() {
        return activationtype;
    }

    /**
     * Backed by the "created" key.
     */
    @Nullable
    public String getCustomerCreated() {
        return created;
    }

    @Nullable
    public String getCustomerId() {
        return customerid;
    }

    @Nullable
    public String getCustomerName() {
        return customername;
    }

    @Nullable
    public String getExpiry() {
        return expiry;
    }

    @Nullable
    public String getInitiatorId() {
        return initiatorid;
    }

    @Nullable
    public String getInitiatorType() {
        return initiatortype;
    }

    @Nullable
    public String getProductId() {
        return productid;
    }

    @Nullable
    public String getTraiffPeriod() {
        return tariffperiod;
    }

    @Nullable
    public String getproductName() {
        return productname;
    }

    /**
     * Setters store the argument as given, including null, empty or placeholder text that the
     * constructor's nullCheck would have rejected.
     */
    public void setActivationId(String id) {
        this.activationid = id;
    }

    public void setActivationStatus(String status) {
        this.activationstatus = status;
    }

    public void setActivationType(String type) {
        this.activationtype = type;
    }

    public void setCustomerCreated(String created) {
        this.created = created;
    }

    public void setCustomerId(String id) {
        this.customerid = id;
    }

    public void setExpiry(@Nullable String string) {
        this.expiry = string;
    }

    public void setInitiatorId(String id) {
        this.initiatorid = id;
    }

    public void setInitiatorType(String type) {
        this.initiatortype = type;
    }

    public void setProductId(String id) {
        this.productid = id;
    }

    public void setProductName(String prouctname) {
        this.productname = prouctname;
    }

    public void setTraiffPeriod(String period) {
        this.tariffperiod = period;
    }

}
