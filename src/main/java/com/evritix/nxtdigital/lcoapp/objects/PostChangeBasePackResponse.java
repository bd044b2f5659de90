/*
 * Holds the result of a base pack change: activation date, customer id, product name and new
 * product id, with getters, setters and a toString that lists them.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class PostChangeBasePackResponse {

    private String activationdate;

    /**
     * customerid is an int and defaults to 0 when never set, while the String fields, newproductid
     * among them, default to null.
     */
    private int customerid;

    private String productname;

    private String newproductid;

    public String getActivationdate ()
    {
        return activationdate;
    }

    public void setActivationdate (String activationdate)
    {
        this.activationdate = activationdate;
    }

    public int getCustomerid ()
    {
        return customerid;
    }

    public void setCustomerid (int customerid)
    {
        this.customerid = customerid;
    }

    public String getProductname ()
    {
        return productname;
    }

    public void setProductname (String productname)
    {
        this.productname = productname;
    }

    public String getNewproductid ()
    {
        return newproductid;
    }

    public void setNewproductid (String newproductid)
    {
        this.newproductid = newproductid;
    }

    /**
     * Every value, the int included, is wrapped in single quotes, and an unset String prints as
     * 'null'.
     */
    @Override
    public String toString()
    {
        return "PostChangeBasePackResponse{activationdate = '"+activationdate+"',customerid = '"+customerid+"',productname = '"+productname+"',newproductid = '"+newproductid+"'}";
    }
}
