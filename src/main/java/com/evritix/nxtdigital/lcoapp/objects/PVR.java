/*
 * Plain holder for one product's id, name, type name, tariff period and three integer prices, set
 * only through setters since no constructor is declared. The ints start at 0 and the Strings at
 * null.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class PVR{
    /**
     * lcoprice, msoprice and price are independent ints; no code here derives one from another,
     * and fractional amounts cannot be stored.
     */
    private int lcoprice;

    private int msoprice;

    private int price;

    private int productid;

    private String productname;

    private String producttypename;

    private String tariffperiod;

    public int getLcoprice() {
        return lcoprice;
    }

    public int getMsoprice() {
        return msoprice;
    }

    public int getPrice() {
        return price;
    }

    public int getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getProducttypename() {
        return producttypename;
    }

    public String getTariffperiod() {
        return tariffperiod;
    }

    public void setLcoprice(int lcoprice) {
        this.lcoprice = lcoprice;
    }

    public void setMsoprice(int msoprice) {
        this.msoprice = msoprice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setProducttypename(String producttypename) {
        this.producttypename = producttypename;
    }

    public void setTariffperiod(String tariffperiod) {
        this.tariffperiod = tariffperiod;
    }

    @Override
    public String toString() {
        // Every value is quoted, numbers included, so a fresh instance prints price = '0' and
        // tariffperiod = 'null'.
        return "PVR{" +
                "lcoprice = '" + lcoprice + '\'' +
                ",productid = '" + productid + '\'' +
                ",producttypename = '" + producttypename + '\'' +
                ",tariffperiod = '" + tariffperiod + '\'' +
                ",msoprice = '" + msoprice + '\'' +
                ",price = '" + price + '\'' +
                ",productname = '" + productname + '\'' +
                "}";
    }
}
