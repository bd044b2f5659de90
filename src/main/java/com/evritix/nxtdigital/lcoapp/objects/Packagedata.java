/*
 * Maps three fixed JSON keys onto float fields through Gson's SerializedName, which lets Gson bind
 * key names containing spaces and parentheses that cannot be Java field names. A key absent from
 * the JSON leaves its field at 0.0.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import com.google.gson.annotations.SerializedName;

public class Packagedata{
    @SerializedName("NEW NXTPAC 04")
    private float nEWNXTPAC04;

    @SerializedName("NXTPAC 04 Plus HD (Monthly)")
    private float nXTPAC04PlusHDMonthly;

    @SerializedName("NXTPAC 04")
    private float nXTPAC04;

    public float getNEWNXTPAC04() {
        return nEWNXTPAC04;
    }

    public float getNXTPAC04() {
        return nXTPAC04;
    }

    public float getNXTPAC04PlusHDMonthly() {
        return nXTPAC04PlusHDMonthly;
    }

    public void setNEWNXTPAC04(float nEWNXTPAC04) {
        this.nEWNXTPAC04 = nEWNXTPAC04;
    }

    public void setNXTPAC04(float nXTPAC04) {
        this.nXTPAC04 = nXTPAC04;
    }

    public void setNXTPAC04PlusHDMonthly(float nXTPAC04PlusHDMonthly) {
        this.nXTPAC04PlusHDMonthly = nXTPAC04PlusHDMonthly;
    }

    @Override
    public String toString() {
        // The labels reuse the JSON key text with a changed first letter, so an unset instance
        // prints nEW NXTPAC 04 = '0.0'.
        return "Packagedata{" +
                "nEW NXTPAC 04 = '" + nEWNXTPAC04 + '\'' +
                ",nXTPAC 04 Plus HD (Monthly) = '" + nXTPAC04PlusHDMonthly + '\'' +
                ",nXTPAC 04 = '" + nXTPAC04 + '\'' +
                "}";
    }
}
