/*
 * Holds a box class id, a price and a ledger id as strings that start empty rather than null.
 * setPrice and setLedgerid take no argument and always store "0".
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class PayBoxPrice {

    private String idboxtypeclass = "";
    private String price = "";
    private String ledgerid = "";


    public String getIdboxtypeclass() {
        return idboxtypeclass;
    }

    public String getLedgerid() {
        return ledgerid;
    }

    public String getPrice() {
        return price;
    }

    public void setIdboxtypeclass(String idboxtypeclass) {
        this.idboxtypeclass = idboxtypeclass;
    }

    public void setLedgerid() {
        this.ledgerid = "0";
    }

    public void setPrice() {
        this.price = "0";
    }
}
