/*
 * Holder for one subscribed product of a customer, with product identity, status, tariff period,
 * dates and LCO, MSO and list prices all kept as Strings. It carries no annotations or parsing;
 * fields start null and only the setters fill them, so callers must parse prices and dates
 * themselves and handle null.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class SubcribedBasePlanResponse {

    /**
     * Prices are text, so comparing or summing them needs parsing first; compared as strings,
     * "10.5" sorts before "9" because comparison goes character by character.
     */
    private String lcoprice;

    private String productstatus;

    private String productid;

    private String producttypename;

    private String tariffperiod;

    private String price;

    /**
     * today and expiry are raw strings; this class neither parses nor compares them, so their
     * format is whatever the caller sets.
     */
    private String today;

    private String customerid;

    private String contractid;

    private String productname;

    private String expiry;

    /**
     * The two totals have their own getters and setters like the other fields, but toString leaves
     * them out.
     */
    private String totallcoprice;
    private String totalmsoprice;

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
    public String getTotallcoprice() {
        return totallcoprice;
    }
    public String getTotalmsoprice() {
        return totalmsoprice;
    }

    /**
     * Setters accept any String, including null or empty text; no value is validated.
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

    public void setTotallcoprice(String totallcoprice) {
        this.totallcoprice = totallcoprice;
    }

    public void setTotalmsoprice(String totalmsoprice) {
        this.totalmsoprice = totalmsoprice;
    }

    /**
     * Lists eleven fields in declaration order, each wrapped in single quotes; a null field prints
     * as 'null'.
     */
    @Override
    public String toString()
    {
        return 
                "SubcribedBasePlanResponse{" +
                "lcoprice = '" + lcoprice + '\'' +
                        ",productstatus = '" + productstatus + '\'' +
                        ",productid = '" + productid + '\'' +
                        ",producttypename = '" + producttypename + '\'' +
                        ",tariffperiod = '" + tariffperiod + '\'' +
                        ",price = '" + price + '\'' +
                        ",today = '" + today + '\'' +
                        ",customerid = '" + customerid + '\'' +
                        ",contractid = '" + contractid + '\'' +
                        ",productname = '" + productname + '\'' +
                        ",expiry = '" + expiry + '\'' +
                        "}";
    }
}
