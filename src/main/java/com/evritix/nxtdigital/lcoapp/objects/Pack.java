/*
 * Builds one pack entry from a JSON object, copying each of ten known keys into a field only when
 * the key exists and Utility.nullCheck accepts its string value; otherwise the field keeps its
 * default. Nine values stay as raw strings, while the total LCO price is parsed into a double so
 * it can be used in arithmetic. Setters can overwrite any parsed value afterwards. The isSelected
 * flag never comes from JSON: it starts false and changes only through setSelected.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class Pack {
    private static final String PLANNAME = "productname";
    private static final String PLANTYPE = "producttypename";
    private static final String PLANCODE = "productid";
    private static final String LCOPRICE = "lcoprice";
    /**
     * The JSON key lconcfprice is stored in lcoNcfPrice and exposed through getNcfprice and
     * setNcfprice, so the accessor names do not match the key.
     */
    private static final String NCFPRICE = "lconcfprice";
    private static final String TOTALLCOTAX = "totallcotax";
    private static final String EXPIRYDATE = "expiry";
    private static final String TAX = "totaltax";
    /**
     * These two similar keys map crosswise by name. TOTAL reads totalprice into the String field
     * totalprice, while TOTALPRICE reads totallcoprice into the double field totallcoprice.
     */
    private static final String TOTAL = "totalprice";
    private static final String TOTALPRICE = "totallcoprice";
    @Nullable
    private String productname = null;
    @Nullable
    private String productid = null;
    @Nullable
    private String producttypename = null;
    @Nullable
    private String lcoprice = null;
    @Nullable
    private String totallcotax = null;
    @Nullable
    private String lcoNcfPrice = null;
    @Nullable
    private String expirydate = null;
    @Nullable
    private String totaltax = null;
    /**
     * This is a primitive double, so it is never null despite the annotation. Callers see 0.0 both
     * when the key is missing and when the value sent is zero.
     */
    @Nullable
    private double totallcoprice = 0.0;
    private boolean isSelected;
    @Nullable
    private String totalprice = null;

    public Pack(@NonNull JSONObject object) {
        // One try covers every read, so a JSONException on any key prints a stack trace and leaves
        // that key and all later ones at their defaults.
        try {
            if (object.has(PLANNAME) && Utility.nullCheck(object.getString(PLANNAME))) {
                productname = object.getString(PLANNAME);
            }
            if (object.has(PLANCODE) && Utility.nullCheck(object.getString(PLANCODE))) {
                productid = object.getString(PLANCODE);
            }
            if (object.has(PLANTYPE) && Utility.nullCheck(object.getString(PLANTYPE))) {
                producttypename = object.getString(PLANTYPE);
            }
            if (object.has(LCOPRICE) && Utility.nullCheck(object.getString(LCOPRICE))) {
                lcoprice = object.getString(LCOPRICE);
            }
            if (object.has(NCFPRICE) && Utility.nullCheck(object.getString(NCFPRICE))) {
                lcoNcfPrice = object.getString(NCFPRICE);
            }
            if (object.has(TOTALLCOTAX) && Utility.nullCheck(object.getString(TOTALLCOTAX))) {
                totallcotax = object.getString(TOTALLCOTAX);
            }
            if (object.has(EXPIRYDATE) && Utility.nullCheck(object.getString(EXPIRYDATE))) {
                expirydate = object.getString(EXPIRYDATE);
            }
            if (object.has(TAX) && Utility.nullCheck(object.getString(TAX))) {
                totaltax = object.getString(TAX);
            }

            if (object.has(TOTALPRICE) && Utility.nullCheck(object.getString(TOTALPRICE))) {
                // Parses the text as a decimal, so "149.50" becomes 149.5. Text that is not a
                // number throws NumberFormatException, which the JSONException catch does not
                // handle, so it propagates out of the constructor.
                totallcoprice = Double.parseDouble(object.getString(TOTALPRICE));
            }
            if (object.has(TOTAL) && Utility.nullCheck(object.getString(TOTAL))) {
                totalprice = object.getString(TOTAL);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public String getExpirydate() {
        return expirydate;
    }

    @Nullable
    public String getLcoprice() {
        return lcoprice;
    }

    @Nullable
    public String getNcfprice() {
        return lcoNcfPrice;
    }

    @Nullable
    public String getProductid() {
        return productid;
    }

    @Nullable
    public String getProductname() {
        return productname;
    }

    @Nullable
    public String getProducttypename() {
        return producttypename;
    }

    @Nullable
    public String getTax() {
        return totaltax;
    }

    @Nullable
    public double getTotallcoprice() {
        return totallcoprice;
    }

    @Nullable
    public String getTotallcotax() {
        return totallcotax;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setExpirydate(@Nullable String expirydate) {
        this.expirydate = expirydate;
    }

    public void setLcoprice(@Nullable String lcoprice) {
        this.lcoprice = lcoprice;
    }

    public void setNcfprice(@Nullable String ncfprice) {
        this.lcoNcfPrice = ncfprice;
    }

    public void setProductid(@Nullable String productid) {
        this.productid = productid;
    }

    public void setProductname(@Nullable String productname) {
        this.productname = productname;
    }

    public void setProducttypename(@Nullable String producttypename) {
        this.producttypename = producttypename;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Writes totaltax, the same field filled from the totaltax key and read by getTax.
     */
    public void setTax(@Nullable String otherTax) {
        this.totaltax = otherTax;
    }

    public void setTotallcoprice(@Nullable double totallcoprice) {
        this.totallcoprice = totallcoprice;
    }

    public void setTotallcotax(@Nullable String totallcotax) {
        this.totallcotax = totallcotax;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }
}
