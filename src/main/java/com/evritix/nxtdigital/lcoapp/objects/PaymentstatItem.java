/*
 * Holds a date together with the paid and failed amounts for it, exposed through getters and
 * setters.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class PaymentstatItem {

    private String date;

    /**
     * Both amounts are floats and default to 0.0 when never set.
     */
    private float paidamount;

    private float failedamount;

    public String getDate ()
    {
        return date;
    }

    public void setDate (String date)
    {
        this.date = date;
    }

    public float getFailedamount ()
    {
        return failedamount;
    }

    public void setFailedamount (float failedamount)
    {
        this.failedamount = failedamount;
    }

    public float getPaidamount ()
    {
        return paidamount;
    }

    public void setPaidamount (float paidamount)
    {
        this.paidamount = paidamount;
    }

    /**
     * Prints all three fields, each wrapped in single quotes; a date that was never set appears as
     * 'null'.
     */
    @Override
    public String toString()
    {
        return "PaymentstatItem{date = '"+date+"',paidamount = '"+paidamount+"',failedamount = '"+failedamount+"'}";
    }
}
