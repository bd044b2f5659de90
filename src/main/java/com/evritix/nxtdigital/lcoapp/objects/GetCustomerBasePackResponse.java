/*
 * Plain data object for one customer base-pack record: prices, tax, product identity, status and
 * tariff period, held in private fields with a getter and setter each and a public no-arg
 * constructor. Two fields carry Gson @SerializedName keys that differ from their Java names, while
 * the others use their field names as keys. It implements Serializable so instances can be passed
 * whole through Java serialization.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCustomerBasePackResponse implements Serializable
{


    private double lcoprice;

    /**
     * Gson reads and writes this value under the JSON key lconcfprice, not ncfPrice; the field can
     * be renamed, but changing the annotation breaks the mapping.
     */
    @SerializedName("lconcfprice")
    private double ncfPrice;

    private String preactivation;

    private double price;

    private int productid;

    private String productname;

    private String productstatus;

    private String producttypename;

    private String tariffperiod;

    /**
     * Mapped to the JSON key totallcotax, while the getter and setter use the name totalTax.
     */
    @SerializedName("totallcotax")
    private double totalTax;

    /**
     * Held as a float, unlike the other prices, which are double, so it keeps fewer significant
     * digits.
     */
    private float totallcoprice;

    /**
     * totalmsoprice and totalprice are kept as strings, not numbers, so callers must parse them
     * before doing arithmetic, and they stay null if the key is absent.
     */
    private String totalmsoprice;

    private String totalprice;

    /**
     * Gson can build instances through this no-arg constructor; unset numeric fields stay 0 and
     * strings stay null.
     */
    public GetCustomerBasePackResponse()
    {
    }

    public double getLcoprice()
    {
        return this.lcoprice;
    }

    public double getNcfPrice()
    {
        return this.ncfPrice;
    }

    public String getPreactivation()
    {
        return this.preactivation;
    }

    public double getPrice()
    {
        return this.price;
    }

    public int getProductid()
    {
        return this.productid;
    }

    public String getProductname()
    {
        return this.productname;
    }

    public String getProductstatus()
    {
        return this.productstatus;
    }

    public String getProducttypename()
    {
        return this.producttypename;
    }

    public String getTariffperiod()
    {
        return this.tariffperiod;
    }

    public double getTotalTax()
    {
        return this.totalTax;
    }

    public float getTotallcoprice()
    {
        return this.totallcoprice;
    }

    public String getTotalmsoprice()
    {
        return this.totalmsoprice;
    }

    public String getTotalprice()
    {
        return this.totalprice;
    }

    public void setLcoprice(double lcoprice)
    {
        this.lcoprice = lcoprice;
    }

    public void setNcfPrice(double ncfPrice)
    {
        this.ncfPrice = ncfPrice;
    }

    public void setPreactivation(String preactivation)
    {
        this.preactivation = preactivation;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public void setProductid(int productid)
    {
        this.productid = productid;
    }

    public void setProductname(String productname)
    {
        this.productname = productname;
    }

    public void setProductstatus(String productstatus)
    {
        this.productstatus = productstatus;
    }

    public void setProducttypename(String producttypename)
    {
        this.producttypename = producttypename;
    }

    public void setTariffperiod(String tariffperiod)
    {
        this.tariffperiod = tariffperiod;
    }

    public void setTotalTax(double totalTax)
    {
        this.totalTax = totalTax;
    }

    public void setTotallcoprice(float totallcoprice)
    {
        this.totallcoprice = totallcoprice;
    }

    public void setTotalmsoprice(String totalmsoprice)
    {
        this.totalmsoprice = totalmsoprice;
    }

    public void setTotalprice(String totalprice)
    {
        this.totalprice = totalprice;
    }

    @Override
    public String toString()
    {
        // Prints only six of the thirteen fields: lcoprice, productid, producttypename,
        // tariffperiod, price and productname. Tax, ncfPrice, status, preactivation and the totals
        // are left out. Each value is wrapped in single quotes, numbers included, so an unset
        // record shows lcoprice = '0.0'.
        return "GetCustomerBasePackResponse{" +
                "lcoprice = '" + lcoprice + '\'' +
                ",productid = '" + productid + '\'' +
                ",producttypename = '" + producttypename + '\'' +
                ",tariffperiod = '" + tariffperiod + '\'' +
                ",price = '" + price + '\'' +
                ",productname = '" + productname + '\'' +
                "}";
    }
}
