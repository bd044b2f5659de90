/*
 * Reads one expiry record from JSON into nullable strings, covering the customer, product,
 * contract, expiry date and per-record error fields. Each value is checked with Utility.nullCheck
 * before it is stored, and a field stays null when its key is missing or the check fails. The
 * selection flag is not read from JSON; it is set and read only through setSelected and
 * isSelected.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class Expiry {
    /**
     * JSON keys read by the constructor, one per field.
     */
    private static final String CUSTOMERID = "customerid";
    private static final String FIRSTNAME = "firstname";
    private static final String SURNAME = "surname";
    private static final String PRODUCTNAME = "productname";
    private static final String SERIALNO = "serialno";
    private static final String EXPIRYDATE = "expirydate";
    private static final String TRYAGAIN = "tryagain";
    private static final String CONTRACTID = "contractid";
    private static final String PRODUCTID = "productid";
    private static final String PRODUCTSTATUS = "productstatus";
    private static final String ERRORCODE = "errorcode";
    private static final String ERROR = "error";
    /**
     * This key is "mobile_no" with an underscore, unlike the other keys here.
     */
    private static final String MOBILENO = "mobile_no";


    /**
     * Every data field below defaults to null and is assigned only by the constructor or its
     * setter.
     */
    @Nullable
    private String customerid = null;

    @Nullable
    private String firstname = null;

    @Nullable
    private String surname = null;

    @Nullable
    private String productname = null;

    @Nullable
    private String serialno = null;

    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @Nullable
    private String expirydate = null;

    /**
     * Stored as text, not converted to a boolean.
     */
    @Nullable
    private String tryagain = null;

    @Nullable
    private String contractid = null;

    @Nullable
    private String productid = null;

    @Nullable
    private String productstatus = null;

    @Nullable
    private String errorcode = null;

    @Nullable
    private String error = null;

    @Nullable
    private String mobileNo = null;

    public String getMobileno() {
        return mobileNo;
    }

    public void setMobileno(@Nullable String mobileno) {
        this.mobileNo = mobileno;
    }

    /**
     * Not filled from JSON; starts false and changes only through setSelected.
     */
    private boolean isSelected;


    /**
     * Reads the keys in the order below. Each value is stored only when the key exists and
     * Utility.nullCheck accepts getString's result. A JSONException ends the sequence and leaves
     * later fields null.
     */
    public Expiry(@NonNull JSONObject jsonObject) {
        super();
        try {
            if (jsonObject.has(CUSTOMERID) && Utility.nullCheck(jsonObject.getString(CUSTOMERID)))
                customerid = jsonObject.getString(CUSTOMERID);

            if (jsonObject.has(FIRSTNAME) && Utility.nullCheck(jsonObject.getString(FIRSTNAME)))
                firstname = jsonObject.getString(FIRSTNAME);

            if (jsonObject.has(SURNAME) && Utility.nullCheck(jsonObject.getString(SURNAME)))
                surname = jsonObject.getString(SURNAME);

            if (jsonObject.has(PRODUCTNAME) && Utility.nullCheck(jsonObject.getString(PRODUCTNAME)))
                productname = jsonObject.getString(PRODUCTNAME);

            if (jsonObject.has(SERIALNO) && Utility.nullCheck(jsonObject.getString(SERIALNO)))
                serialno = jsonObject.getString(SERIALNO);

            // Only validated by Utility.nullCheck; the text is not checked as a date.
            if (jsonObject.has(EXPIRYDATE) && Utility.nullCheck(jsonObject.getString(EXPIRYDATE)))
                expirydate = jsonObject.getString(EXPIRYDATE);

            if (jsonObject.has(TRYAGAIN) && Utility.nullCheck(jsonObject.getString(TRYAGAIN)))
                tryagain = jsonObject.getString(TRYAGAIN);

            if (jsonObject.has(CONTRACTID) && Utility.nullCheck(jsonObject.getString(CONTRACTID)))
                contractid = jsonObject.getString(CONTRACTID);

            if (jsonObject.has(PRODUCTID) && Utility.nullCheck(jsonObject.getString(PRODUCTID)))
                productid = jsonObject.getString(PRODUCTID);

            if (jsonObject.has(PRODUCTSTATUS) && Utility.nullCheck(jsonObject.getString(PRODUCTSTATUS)))
                productstatus = jsonObject.getString(PRODUCTSTATUS);

            // errorcode and error are read like every other field, so a record can carry both data
            // and an error.
            if (jsonObject.has(ERRORCODE) && Utility.nullCheck(jsonObject.getString(ERRORCODE)))
                errorcode = jsonObject.getString(ERRORCODE);

            if (jsonObject.has(ERROR) && Utility.nullCheck(jsonObject.getString(ERROR)))
                error = jsonObject.getString(ERROR);

            if (jsonObject.has(MOBILENO) && Utility.nullCheck(jsonObject.getString(MOBILENO)))
                mobileNo = jsonObject.getString(MOBILENO);

        } catch (JSONException e) {
            // The object is still built; fields after the failing key keep null.
            e.printStackTrace();
        }
    }

    @Nullable
    public String getCustomerid() {
        return customerid;
    }

    @Nullable
    public String getFirstname() {
        return firstname;
    }

    @Nullable
    public String getSurname() {
        return surname;
    }

    @Nullable
    public String getProductname() {
        return productname;
    }

    @Nullable
    public String getSerialno() {
        return serialno;
    }

    @Nullable
    public String getExpirydate() {
        return expirydate;
    }

    @Nullable
    public String getTryagain() {
        return tryagain;
    }

    @Nullable
    public String getContractid() {
        return contractid;
    }

    @Nullable
    public String getProductid() {
        return productid;
    }

    @Nullable
    public String getProductstatus() {
        return productstatus;
    }

    @Nullable
    public String getErrorcode() {
        return errorcode;
    }

    @Nullable
    public String getError() {
        return error;
    }

    /**
     * Only this flag and the data setters change state after construction; the constructor never
     * touches it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The setters store any value, including null, without the constructor's Utility.nullCheck.
     */
    public void setContractid(@Nullable String contractid) {
        this.contractid = contractid;
    }

    public void setCustomerid(@Nullable String customerid) {
        this.customerid = customerid;
    }

    public void setError(@Nullable String error) {
        this.error = error;
    }

    public void setErrorcode(@Nullable String errorcode) {
        this.errorcode = errorcode;
    }

    public void setExpirydate(@Nullable String expirydate) {
        this.expirydate = expirydate;
    }

    public void setFirstname(@Nullable String firstname) {
        this.firstname = firstname;
    }

    public void setProductid(@Nullable String productid) {
        this.productid = productid;
    }

    public void setProductname(@Nullable String productname) {
        this.productname = productname;
    }

    public void setProductstatus(@Nullable String productstatus) {
        this.productstatus = productstatus;
    }

    public void setSerialno(@Nullable String serialno) {
        this.serialno = serialno;
    }

    public void setSurname(@Nullable String surname) {
        this.surname = surname;
    }

    /**
     * Takes the same unchecked text as the other setters.
     */
    public void setTryagain(@Nullable String tryagain) {
        this.tryagain = tryagain;
    }
}
