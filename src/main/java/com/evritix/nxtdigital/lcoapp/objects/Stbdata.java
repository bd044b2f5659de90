/*
 * Gson-mapped pair of counts read from the JSON keys hdcount and sdcount; a missing key leaves its
 * count at 0, and toString prints sdcount before hdcount.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import com.google.gson.annotations.SerializedName;

public class Stbdata
{
    @SerializedName("hdcount")
    private int hdcount;

    @SerializedName("sdcount")
    private int sdcount;

    public int getHdcount ()
    {
        return hdcount;
    }

    public int getSdcount ()
    {
        return sdcount;
    }

    public void setHdcount (int hdcount)
    {
        this.hdcount = hdcount;
    }

    public void setSdcount (int sdcount)
    {
        this.sdcount = sdcount;
    }

    @Override
    public String toString()
    {
        return "Stbdata{" +
                "sdcount = '" + sdcount + '\'' +
                ",hdcount = '" + hdcount + '\'' +
                "}";
    }
}
