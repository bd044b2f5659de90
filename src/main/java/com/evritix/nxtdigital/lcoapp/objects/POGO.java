/*
 * Plain holder for one product's id, name, type name, tariff period and three integer prices,
 * filled through setters since no constructor is declared. The int fields default to 0 and the
 * String fields to null until set.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class POGO{
    /**
     * The three prices are separate ints and nothing here enforces a relation between them, so
     * setting price does not change lcoprice or msoprice. Being int, they cannot hold fractional
     * amounts.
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
        // Numbers are wrapped in quotes too, so an unset instance prints lcoprice = '0' and
        // productname = 'null'.
        return "POGO{" +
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
