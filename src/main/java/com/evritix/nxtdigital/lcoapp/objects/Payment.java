/*
 * Builds a payment record from a JSON object, copying each of seven keys into a String field only
 * when the key is present and the private nullCheck accepts it. A missing or rejected value leaves
 * its field null. Getters return the stored text, except getDate, which reformats the creation
 * timestamp through DateUtility on every call.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.utils.DateUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class Payment {
    private static final String AMOUNT = "amount";
    private static final String CURRENCY = "currency";
    private static final String PAYMENT_STATUS = "paymentstatus";
    private static final String PAYMENT_MODE = "paymentmode";
    private static final String CREATED = "created";
    /**
     * The getter names differ from these keys: paymentstatus, paymentmode, transactionid and
     * creditid are read back through getStatus, getMode, getTransactionId and getCreditId.
     */
    private static final String TRANSACTION_ID = "transactionid";
    private static final String CREDIT_ID = "creditid";
    @Nullable
    private String amount = null;
    @Nullable
    private String currency = null;
    @Nullable
    private String paymentstatus = null;
    @Nullable
    private String paymentmode = null;
    @Nullable
    private String created = null;
    @Nullable
    private String transactionid = null;
    @Nullable
    private String creditid = null;

    public Payment(@NonNull JSONObject object) {
        // A single try covers all seven reads, so a JSONException prints a trace and leaves the
        // failing key and every later one null.
        try {
            if (object.has(AMOUNT) && this.nullCheck(object.getString(AMOUNT))) {
                amount = object.getString(AMOUNT);
            }
            if (object.has(CURRENCY) && this.nullCheck(object.getString(CURRENCY))) {
                currency = object.getString(CURRENCY);
            }
            if (object.has(PAYMENT_STATUS) && this.nullCheck(object.getString(PAYMENT_STATUS))) {
                paymentstatus = object.getString(PAYMENT_STATUS);
            }
            if (object.has(PAYMENT_MODE) && this.nullCheck(object.getString(PAYMENT_MODE))) {
                paymentmode = object.getString(PAYMENT_MODE);
            }
            if (object.has(CREATED) && this.nullCheck(object.getString(CREATED))) {
                created = object.getString(CREATED);
            }
            if (object.has(TRANSACTION_ID) && this.nullCheck(object.getString(TRANSACTION_ID))) {
                transactionid = object.getString(TRANSACTION_ID);
            }
            if (object.has(CREDIT_ID) && this.nullCheck(object.getString(CREDIT_ID))) {
                creditid = object.getString(CREDIT_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects null, the empty string and the exact texts null and __NULL__. The match is
     * case-sensitive, so "NULL" passes, and an ordinary value such as "150.00" passes too.
     */
    private boolean nullCheck(@Nullable String value) {
        return value != null && value.length() != 0 && !value.contentEquals("null") && !value.contentEquals("__NULL__");
    }

    @Nullable
    public String getAmount() {
        return amount;
    }

    @Nullable
    public String getCreditId() {
        return creditid;
    }

    @Nullable
    public String getCurrency() {
        return currency;
    }

    @Nullable
    public String getDate() {
        // The conversion is repeated on each call rather than cached, and it receives null when
        // the created key was missing or rejected.
        return DateUtility.changeyyyymmddHHmmssToddmmyyyyHHmmss(created);
    }

    @Nullable
    public String getMode() {
        return paymentmode;
    }

    @Nullable
    public String getStatus() {
        return paymentstatus;
    }

    @Nullable
    public String getTransactionId() {
        return transactionid;
    }
}
