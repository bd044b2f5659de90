/*
 * Gson-mapped record for one slab row: each field is filled from the JSON key named in its
 * annotation, and implementing Serializable lets an instance pass through Java object
 * serialization as a whole. Getters and setters only read and write the fields, with no checks or
 * conversions.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseSlabDetail implements Serializable
{
    /**
     * A key missing from the JSON leaves its field at the Java default, so ids and the ceiling
     * read as 0 and prices as 0.0.
     */
    @SerializedName("idncfslab")
    private int idncfslab;

    /**
     * Prices and tax are float, so a JSON value such as 0.1 is kept only approximately.
     */
    @SerializedName("lconcfprice")
    private float lconcfprice;

    @SerializedName("lconcftax")
    private float lconcftax;

    @SerializedName("productid")
    private int productid;

    @SerializedName("slabceiling")
    private int slabceiling;

    @SerializedName("slabprice")
    private float slabprice;

    public int getIdncfslab()
    {
        return idncfslab;
    }

    public float getLconcfprice()
    {
        return lconcfprice;
    }

    public float getLconcftax()
    {
        return lconcftax;
    }

    public int getProductid()
    {
        return productid;
    }

    public int getSlabceiling()
    {
        return slabceiling;
    }

    public float getSlabprice()
    {
        return slabprice;
    }

    public void setIdncfslab(int idncfslab)
    {
        this.idncfslab = idncfslab;
    }

    public void setLconcfprice(float lconcfprice)
    {
        this.lconcfprice = lconcfprice;
    }

    public void setLconcftax(float lconcftax)
    {
        this.lconcftax = lconcftax;
    }

    public void setProductid(int productid)
    {
        this.productid = productid;
    }

    public void setSlabceiling(int slabceiling)
    {
        this.slabceiling = slabceiling;
    }

    public void setSlabprice(float slabprice)
    {
        this.slabprice = slabprice;
    }

    /**
     * Prints four of the six fields; lconcfprice and lconcftax do not appear in the text.
     */
    @Override
    public String toString()
    {
        return
                "ResponseSlabDetail{" +
                        "productid = '" + productid + '\'' +
                        ",slabceiling = '" + slabceiling + '\'' +
                        ",idncfslab = '" + idncfslab + '\'' +
                        ",slabprice = '" + slabprice + '\'' +
                        "}";
    }
}
