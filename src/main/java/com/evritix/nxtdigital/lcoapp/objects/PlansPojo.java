/*
 * Turns one JSON object describing a plan or product into display strings, using the same scheme
 * as PaymentDetailsPojo. Each field starts as the JSON key it is read from. The constructor
 * replaces it with the value, or with "---" when the key is missing or nullCheck rejects the text.
 * Every field here, including the ids and the three prices, is read through getString, and none
 * gets a numeric test. Getters return the stored strings and setters overwrite them without
 * checks.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PlansPojo {

    /**
     * Initial values double as lookup keys. A field keeps this key text if the constructor never
     * reaches its block.
     */
    private String customerid = "customerid";
    private String productid = "productid";
    private String contractid = "contractid";
    private String productname = "productname";
    private String expiry = "expiry";
    private String producttypename = "producttypename";
    private String tariffperiod = "tariffperiod";
    private String today = "today";
    private String msoprice = "msoprice";
    private String lcoprice = "lcoprice";
    private String price = "price";
    private String productstatus = "productstatus";


    /**
     * A null response skips all parsing, so getToday() returns "today". A JSONException is
     * swallowed with no output, and fields from the failing block onward keep their key text.
     */
    public PlansPojo(JSONObject response) {
        if(response != null)
            try {
                // This has() check uses a literal key. It must match the initial value of
                // customerid, which getString reads next.
                if(response.has("customerid") && nullCheck(String.valueOf(response.getString(customerid)))) {
                    customerid = response.getString(customerid);
                }else {
                    customerid = "---";
                }
                // productid and contractid are read as text here, whereas PaymentDetailsPojo
                // requires its ids to be numeric.
                if(response.has(productid) && nullCheck(String.valueOf(response.getString(productid)))) {
                    productid = response.getString(productid);
                }else {
                    productid = "---";
                }
                if(response.has(contractid) && nullCheck(String.valueOf(response.getString(contractid)))) {
                    contractid = response.getString(contractid);
                }else {
                    contractid = "---";
                }
                if(response.has(productname) && nullCheck(String.valueOf(response.getString(productname)))) {
                    productname = response.getString(productname);
                }else {
                    productname = "---";
                }
                if(response.has(expiry) && nullCheck(String.valueOf(response.getString(expiry)))) {
                    expiry = response.getString(expiry);
                }else {
                    expiry = "---";
                }
                if(response.has(producttypename) && nullCheck(String.valueOf(response.getString(producttypename)))) {
                    producttypename = response.getString(producttypename);
                }else {
                    producttypename = "---";
                }
                if(response.has(tariffperiod) && nullCheck(String.valueOf(response.getString(tariffperiod)))) {
                    tariffperiod = response.getString(tariffperiod);
                }else {
                    tariffperiod = "---";
                }
                // All three prices go through getString. A fractional value such as 99.5 is kept
                // as sent, and a JSON null maps to "---".
                if(response.has(lcoprice) && nullCheck(String.valueOf(response.getString(lcoprice)))) {
                    lcoprice = response.getString(lcoprice);
                }else {
                    lcoprice = "---";
                }
                if(response.has(msoprice) && nullCheck(String.valueOf(response.getString(msoprice)))) {
                    msoprice = response.getString(msoprice);
                }else {
                    msoprice = "---";
                }
                if(response.has(price) && nullCheck(String.valueOf(response.getString(price)))) {
                    price = response.getString(price);
                }else {
                    price = "---";
                }
                // productstatus is kept exactly as sent; it is not checked against any set of
                // allowed values.
                if(response.has(productstatus) && nullCheck(String.valueOf(response.getString(productstatus)))) {
                    productstatus = response.getString(productstatus);
                }else {
                    productstatus = "---";
                }
                // today is parsed last, so a failure in any earlier block leaves it holding the
                // key text.
                if(response.has(today) && nullCheck(String.valueOf(response.getString(today)))) {
                    today = response.getString(today);
                }else {
                    today = "---";
                }


            } catch (JSONException e) {
            }
    }

    /**
     * Applies the same rule as PaymentDetailsPojo: null, empty, "null" and "__NULL__" count as
     * absent. For example, "__NULL__" from the server becomes "---".
     */
    private boolean nullCheck(String string) {

        if(string == null || string.length() == 0 || string.contentEquals("null") || string.contentEquals("__NULL__")) {
            return false;
        }

        return true;
    }

    /**
     * Getters return the field as stored. After a null or failed parse, that can be the key text
     * rather than "---".
     */
    public String getContractid() {
        return contractid;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getLcoprice() {
        return lcoprice;
    }

    public String getMsoprice() {
        return msoprice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductstatus() {
        return productstatus;
    }

    public String getProducttypename() {
        return producttypename;
    }

    public String getTariffperiod() {
        return tariffperiod;
    }

    public String getToday() {
        return today;
    }

    /**
     * Setters assign directly and bypass nullCheck, so an empty string set here comes back empty,
     * not as "---".
     */
    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setLcoprice(String lcoprice) {
        this.lcoprice = lcoprice;
    }

    public void setMsoprice(String msoprice) {
        this.msoprice = msoprice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setProductstatus(String productstatus) {
        this.productstatus = productstatus;
    }

    public void setProducttypename(String producttypename) {
        this.producttypename = producttypename;
    }

    public void setTariffperiod(String tariffperiod) {
        this.tariffperiod = tariffperiod;
    }

    public void setToday(String today) {
        this.today = today;
    }
}
