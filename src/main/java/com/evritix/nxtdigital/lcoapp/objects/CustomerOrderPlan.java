/*
 * Describes one orderable plan, with its id, name, category, language, code, channel count and two
 * prices, for Gson mapping and Java serialization. The @SerializedName annotations tie each field
 * to its JSON key. The class has an implicit no-argument constructor, so Gson leaves any missing
 * key at its field's default: null for text, 0 for channelcount, 0f for the prices and false for
 * isSelected. isSelected is a local flag that is read and written through isSelected and
 * setSelected.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerOrderPlan implements Serializable {

    @SerializedName("idofferplan")
    private String idofferplan;

    @SerializedName("planname")
    private String planname;

    @SerializedName("plancategory")
    private String plancategory;

    @SerializedName("language")
    private String language;

    @SerializedName("plancode")
    private String plancode;

    /**
     * Primitive, so a plan whose JSON has no "channelcount" reads as 0 rather than null. The same
     * holds for ncfprice and price, which read as 0f.
     */
    @SerializedName("channelcount")
    private int channelcount;

    @SerializedName("ncfprice")
    private float ncfprice;

    @SerializedName("price")
    private float price;

    private boolean isSelected;

    @SerializedName("verify_contact")
    private String verifyContact;

    public int getChannelcount() {
        return channelcount;
    }

    public String getIdofferplan() {
        return idofferplan;
    }

    public String getLanguage() {
        return language;
    }

    public float getNcfprice() {
        return ncfprice;
    }

    public String getPlancategory() {
        return plancategory;
    }

    public String getPlancode() {
        return plancode;
    }

    public String getPlanname() {
        return planname;
    }

    public float getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChannelcount(int channelcount) {
        this.channelcount = channelcount;
    }

    public void setIdofferplan(String idofferplan) {
        this.idofferplan = idofferplan;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNcfprice(float ncfprice) {
        this.ncfprice = ncfprice;
    }

    public void setPlancategory(String plancategory) {
        this.plancategory = plancategory;
    }

    public void setPlancode(String plancode) {
        this.plancode = plancode;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
