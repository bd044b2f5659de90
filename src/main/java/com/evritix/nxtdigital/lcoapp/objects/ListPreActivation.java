/*
 * Holds one pre-activation record as twelve String fields, each read and written through a plain
 * getter and setter pair with no parsing, validation or conversion. No constructor is declared, so
 * an instance starts with every field null and is filled in by whatever code calls the setters.
 * toString then renders all twelve values in one line.
 */
package com.evritix.nxtdigital.lcoapp.objects;

/**
 * Fields such as activationdate, autoexpirydate and created are kept as raw text, so any date
 * parsing or comparison is left to the caller. The setters accept null or empty values as given
 * and overwrite whatever was stored before.
 */
public class ListPreActivation{
    private String activationdate;

    private String autoexpirydate;

    private String autorenewstatus;

    private String created;

    private String customerid;

    private String customername;

    private String initiatorid;

    private String initiatortype;

    private String newproductid;

    private String preactivation;

    private String productname;

    private String tag;

    public String getActivationdate() {
        return activationdate;
    }

    public String getAutoexpirydate() {
        return autoexpirydate;
    }

    public String getAutorenewstatus() {
        return autorenewstatus;
    }

    public String getCreated() {
        return created;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public String getInitiatorid() {
        return initiatorid;
    }

    public String getInitiatortype() {
        return initiatortype;
    }

    public String getNewproductid() {
        return newproductid;
    }

    public String getPreactivation() {
        return preactivation;
    }

    public String getProductname() {
        return productname;
    }

    public String getTag() {
        return tag;
    }

    public void setActivationdate(String activationdate) {
        this.activationdate = activationdate;
    }

    public void setAutoexpirydate(String autoexpirydate) {
        this.autoexpirydate = autoexpirydate;
    }

    public void setAutorenewstatus(String autorenewstatus) {
        this.autorenewstatus = autorenewstatus;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setInitiatorid(String initiatorid) {
        this.initiatorid = initiatorid;
    }

    public void setInitiatortype(String initiatortype) {
        this.initiatortype = initiatortype;
    }

    public void setNewproductid(String newproductid) {
        this.newproductid = newproductid;
    }

    public void setPreactivation(String preactivation) {
        this.preactivation = preactivation;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Prints every field, including unset ones, so a field that was never set appears as tag =
        // 'null'. The fields are listed in a different order from their declarations: created
        // comes before customerid, and customername comes near the end. Read the output by label
        // rather than by position.
        return "ListPreActivation{" +
                "activationdate = '" + activationdate + '\'' +
                ",autoexpirydate = '" + autoexpirydate + '\'' +
                ",created = '" + created + '\'' +
                ",customerid = '" + customerid + '\'' +
                ",productname = '" + productname + '\'' +
                ",autorenewstatus = '" + autorenewstatus + '\'' +
                ",initiatorid = '" + initiatorid + '\'' +
                ",preactivation = '" + preactivation + '\'' +
                ",newproductid = '" + newproductid + '\'' +
                ",tag = '" + tag + '\'' +
                ",customername = '" + customername + '\'' +
                ",initiatortype = '" + initiatortype + '\'' +
                "}";
    }
}
