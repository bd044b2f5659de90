/*
 * Holds one box request record as eleven String fields with getters and setters and no parsing or
 * validation, so quantity and prices stay as text. Alongside the fields are public constants:
 * request key names and two upper-case literal values that other code can share instead of
 * repeating the strings.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class PayBox {
    /**
     * The key names match the lower-case field names for boxtype, model, comments and quantity;
     * paymenttype has no matching field in this class.
     */
    public static final String BOX_TYPE = "boxtype";
    public static final String MODEL = "model";
    public static final String COMMENTS = "comments";
    public static final String QUANTITY = "quantity";
    public static final String PAYMENT_TYPE = "paymenttype";
    public static final String CREDIT = "CREDIT";
    public static final String PAYBOX = "PAYBOX";
    private String comments;

    private String boxtype;

    private String created;

    private String initiator;

    private String lcoid;

    private String payboxid;

    /**
     * totalprice and boxprice are independent strings here, and nothing multiplies boxprice by
     * quantity, so callers must keep them consistent.
     */
    private String totalprice;

    private String boxprice;

    private String status;

    private String model;

    /**
     * Stored as text, so a value such as "2" must be parsed by the caller before any arithmetic.
     */
    private String quantity;


    public String getBoxprice() {
        return boxprice;
    }

    public String getBoxtype() {
        return boxtype;
    }

    public String getComments() {
        return comments;
    }

    public String getCreated() {
        return created;
    }

    public String getInitiator() {
        return initiator;
    }

    public String getLcoid() {
        return lcoid;
    }

    public String getModel() {
        return model;
    }

    public String getPayboxid() {
        return payboxid;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setBoxprice(String boxprice) {
        this.boxprice = boxprice;
    }

    public void setBoxtype(String boxtype) {
        this.boxtype = boxtype;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public void setLcoid(String lcoid) {
        this.lcoid = lcoid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPayboxid(String payboxid) {
        this.payboxid = payboxid;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }
}
