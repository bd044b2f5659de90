/*
 * Plain holder for the same four slab values as text: productid, slabceiling, idncfslab and
 * slabprice are Strings with no annotations, parsing or checks, so any numeric use needs
 * conversion by the caller.
 */
package com.evritix.nxtdigital.lcoapp.objects;

public class ResponseSlabSilicing {

    /**
     * Fields start as null and stay null until their setter runs; toString then prints the word
     * null inside the quotes.
     */
    private String productid;

    private String slabceiling;

    private String idncfslab;

    private String slabprice;

    public String getIdncfslab ()
    {
        return idncfslab;
    }

    public String getProductid ()
    {
        return productid;
    }

    public String getSlabceiling ()
    {
        return slabceiling;
    }

    public String getSlabprice()
    {
        return slabprice;
    }

    public void setIdncfslab (String idncfslab)
    {
        this.idncfslab = idncfslab;
    }

    public void setProductid (String productid)
    {
        this.productid = productid;
    }

    public void setSlabceiling (String slabceiling)
    {
        this.slabceiling = slabceiling;
    }

    public void setSlabprice (String slabprice)
    {
        this.slabprice = slabprice;
    }

    @Override
    public String toString()
    {
        return "ResponseSlabSilicing{" +
                "productid = '" + productid + '\'' +
                ",slabceiling = '" + slabceiling + '\'' +
                ",idncfslab = '" + idncfslab + '\'' +
                ",slabprice = '" + slabprice + '\'' +
                "}";
    }
}
