/*
 * Reads a device record from JSON into nullable strings, one key per field. The constructor leaves
 * a field null when its key is missing or its value fails nullCheck. The swap-related key
 * constants are public and are not read here.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Device {

    /**
     * JSON keys read by the constructor, one per field.
     */
    private static final String DEVICE_ID = "deviceid";
    private static final String SERIAL_NO = "serialno";
    private static final String PRODUCT_ID = "productid";
    private static final String PRODUCT_NAME = "productname";
    private static final String CREATED = "created";
    private static final String DEVICE_STATUS = "devicestatus";
    private static final String CUSTOMER_ID = "customerid";
    private static final String CUSTOMER_NAME = "customername";
    private static final String LCO_ID = "lcoid";
    /**
     * Public key names for a serial-number swap; nothing in this class reads them.
     */
    public static final String DEVICE_OLD_SERIAL_NO = "old-sl-no";
    public static final String DEVICE_NEW_SERIAL_NO = "new-sl-no";
    public static final String DEVICE_SWAP_REASON = "swap-reason";

    /**
     * Every field stays null unless the constructor finds an accepted value, so callers must
     * handle null from each getter.
     */
    @Nullable
    private String deviceid = null;
    @Nullable
    private String serialno = null;
    @Nullable
    private String devicestatus = null;
    @Nullable
    private String productid = null;
    @Nullable
    private String productname = null;
    @Nullable
    private String customerid = null;

    /**
     * No setter exists for the customer name, creation date or lcoid, so only the constructor
     * fills them.
     */
    @Nullable
    public String getCustomerName() {
        return customername;
    }

    @Nullable
    private String customername = null;
    @Nullable
    private String created = null;
    @Nullable
    private String lcoid = null;

    @Nullable
    public String getLcoId() {
        return lcoid;
    }

    @Nullable
    public String getDeviceId() {
        return deviceid;
    }

    @Nullable
    public String getSerialNo() {
        return serialno;
    }

    @Nullable
    public String getProductId() {
        return productid;
    }

    @Nullable
    public String getProductName() {
        return productname;
    }

    /**
     * Returned exactly as received under "created", with no date parsing.
     */
    @Nullable
    public String getCreatedDate() {
        return created;
    }

    @Nullable
    public String getCustomerId() {
        return customerid;
    }

    @Nullable
    public String getDeviceStatus() {
        return devicestatus;
    }



    /**
     * The setters store any value, including null or "null", with no nullCheck.
     */
    public void setDeviceId(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setSerialNo(String serialno) {
        this.serialno = serialno;
    }

    public void setProductId(String productid) {
        this.productid = productid;
    }

    public void setProductName(String productname) {
        this.productname = productname;
    }

    public void setCustomerId(String customerid) {
        this.customerid = customerid;
    }

    public void setDeviceStatus(String devicestatus) {
        this.devicestatus = devicestatus;
    }

    /**
     * Fields are read in a fixed order: if a getString call throws, the catch stops the sequence
     * and every later field stays null.
     */
    public Device(@NonNull JSONObject jsonObject) {
        super();
        try {
            // has() runs first, so a missing key short-circuits before getString and the field
            // stays null.
            if (jsonObject.has(DEVICE_ID) && nullCheck(jsonObject.getString(DEVICE_ID)))
                deviceid = jsonObject.getString(DEVICE_ID);

            if (jsonObject.has(SERIAL_NO) && nullCheck(jsonObject.getString(SERIAL_NO)))
                serialno = jsonObject.getString(SERIAL_NO);

            if (jsonObject.has(DEVICE_STATUS) && nullCheck(jsonObject.getString(DEVICE_STATUS)))
                devicestatus = jsonObject.getString(DEVICE_STATUS);

            if (jsonObject.has(PRODUCT_ID) && nullCheck(jsonObject.getString(PRODUCT_ID)))
                productid = jsonObject.getString(PRODUCT_ID);

            if (jsonObject.has(PRODUCT_NAME) && nullCheck(jsonObject.getString(PRODUCT_NAME)))
                productname = jsonObject.getString(PRODUCT_NAME);

            if (jsonObject.has(CUSTOMER_ID) && nullCheck(jsonObject.getString(CUSTOMER_ID)))
                customerid = jsonObject.getString(CUSTOMER_ID);

            if (jsonObject.has(CUSTOMER_NAME) && nullCheck(jsonObject.getString(CUSTOMER_NAME)))
                customername = jsonObject.getString(CUSTOMER_NAME);

            if (jsonObject.has(CREATED) && nullCheck(jsonObject.getString(CREATED)))
                created = jsonObject.getString(CREATED);

            if (jsonObject.has(LCO_ID) && nullCheck(jsonObject.getString(LCO_ID)))
                lcoid = jsonObject.getString(LCO_ID);

        } catch (JSONException e) {
            // Any partially filled object is still returned to the caller, with the remaining
            // fields left null.
            e.printStackTrace();
        }
    }

    /**
     * Same rule as the check in CustomerPojo: rejects null, "", and the exact literals "null" and
     * "__NULL__". Here a rejected value means null instead of "---".
     */
    private boolean nullCheck(@Nullable String x) {
        return x != null && x.length() != 0 && !x.contentEquals("null") && !x.contentEquals("__NULL__");
    }

}
