/*
 * Holds one pack entry as Gson maps it from the SerializedName keys, plus a selected flag for
 * callers. Unlike Products, the id is an int, and most price and tax values are kept as text. The
 * lco-side amounts (lcoprice, lcotax, lconcfprice, lconcftax), bbprice and totalprice are numeric.
 * getExpiry and getToday return dates reformatted through DateUtility, while their setters store
 * the text as given, so a set followed by a get returns the reformatted form. The other members
 * just store and return their values.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import com.evritix.nxtdigital.lcoapp.utils.DateUtility;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseGetPacks implements Serializable {

    @SerializedName("activechannelcount")
    private int activechannelcount;

    /**
     * productid is an int here, so it cannot be compared directly with the String id that Products
     * uses for equality.
     */
    @SerializedName("productid")
    private int productid;

    @SerializedName("channelcount")
    private int channelcount;

    /**
     * This field and the other String price and tax fields hold amounts as text. Gson stores a
     * JSON number here as its text, so callers parse before doing arithmetic.
     */
    @SerializedName("onlylcoprice")
    private String onlylcoprice;

    @SerializedName("contractid")
    private String contractid;

    @SerializedName("productstatus")
    private String productstatus;

    @SerializedName("expiry")
    private String expiry;

    @SerializedName("msotax")
    private String msotax;

    @SerializedName("customerid")
    private String customerid;

    @SerializedName("tariffperiod")
    private String tariffperiod;

    @SerializedName("producttypename")
    private String producttypename;

    @SerializedName("today")
    private String today;

    /**
     * The double fields (lconcftax, lcoprice, bbprice, lconcfprice, lcotax) need numeric JSON
     * values, and a non-numeric value there makes the Gson parse fail.
     */
    @SerializedName("lconcftax")
    private double lconcftax;

    @SerializedName("totalmsoprice")
    private String totalmsoprice;

    @SerializedName("msoprice")
    private String msoprice;

    @SerializedName("totalmsotax")
    private String totalmsotax;

    @SerializedName("lcoprice")
    private double lcoprice;

    @SerializedName("ncfprice")
    private String ncfprice;

    @SerializedName("ncftax")
    private String ncftax;

    @SerializedName("msoncfprice")
    private String msoncfprice;

    @SerializedName("totallcotax")
    private String totallcotax;

    @SerializedName("bbprice")
    private double bbprice;

    @SerializedName("msoncftax")
    private String msoncftax;

    @SerializedName("tax")
    private String tax;

    @SerializedName("totallcoprice")
    private String totallcoprice;

    @SerializedName("lconcfprice")
    private double lconcfprice;

    @SerializedName("price")
    private String price;

    /**
     * totalprice is a float, unlike the String totaltax and the other totals kept as text.
     */
    @SerializedName("totalprice")
    private float totalprice;

    @SerializedName("productname")
    private String productname;

    @SerializedName("totaltax")
    private String totaltax;

    @SerializedName("lcotax")
    private double lcotax;

    /**
     * This has no SerializedName but is not transient, so Gson still maps a key named selected
     * into it. Otherwise it starts false and changes only through setSelected.
     */
    private boolean selected;

    public int getActivechannelcount() {
        return activechannelcount;
    }

    /**
     * This returns the full double. Products.getBbprice truncates to int instead, so the same
     * amount can read differently from the two classes.
     */
    public double getBbprice() {
        return bbprice;
    }

    public int getChannelcount() {
        return channelcount;
    }

    public String getContractid() {
        return contractid;
    }

    public String getCustomerid() {
        return customerid;
    }

    /**
     * This returns expiry passed through DateUtility.changeDateToIndiaFormat rather than the
     * stored text. No getter returns the raw value that setExpiry stored.
     */
    public String getExpiry() {
        return DateUtility.changeDateToIndiaFormat(expiry);
    }

    public double getLconcfprice() {
        return lconcfprice;
    }

    public double getLconcftax() {
        return lconcftax;
    }

    public double getLcoprice() {
        return lcoprice;
    }

    public double getLcotax() {
        return lcotax;
    }

    public String getMsoncfprice() {
        return msoncfprice;
    }

    public String getMsoncftax() {
        return msoncftax;
    }

    public String getMsoprice() {
        return msoprice;
    }

    public String getMsotax() {
        return msotax;
    }

    public String getNcfprice() {
        return ncfprice;
    }

    public String getNcftax() {
        return ncftax;
    }

    public String getOnlylcoprice() {
        return onlylcoprice;
    }

    public String getPrice() {
        return price;
    }

    /**
     * This returns the int id, which is 0 when the key was missing, since Java gives the field
     * that default.
     */
    public int getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductstatus() {
        return productstatus;
    }

    public String getProducttypename() {
        return producttypename;
    }

    public String getTariffperiod() {
        return tariffperiod;
    }

    public String getTax() {
        return tax;
    }

    /**
     * Like getExpiry, this returns the DateUtility-formatted form of the stored today text.
     */
    public String getToday() {
        return DateUtility.changeDateToIndiaFormat(today);
    }

    public String getTotallcoprice() {
        return totallcoprice;
    }

    public String getTotallcotax() {
        return totallcotax;
    }

    public String getTotalmsoprice() {
        return totalmsoprice;
    }

    public String getTotalmsotax() {
        return totalmsotax;
    }

    public float getTotalprice() {
        return totalprice;
    }

    public String getTotaltax() {
        return totaltax;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setActivechannelcount(int activechannelcount) {
        this.activechannelcount = activechannelcount;
    }

    public void setBbprice(double bbprice) {
        this.bbprice = bbprice;
    }

    public void setChannelcount(int channelcount) {
        this.channelcount = channelcount;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    /**
     * The value is stored as given. Only getExpiry reformats it on the way out.
     */
    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setLconcfprice(double lconcfprice) {
        this.lconcfprice = lconcfprice;
    }

    public void setLconcftax(double lconcftax) {
        this.lconcftax = lconcftax;
    }

    public void setLcoprice(double lcoprice) {
        this.lcoprice = lcoprice;
    }

    public void setLcotax(double lcotax) {
        this.lcotax = lcotax;
    }

    public void setMsoncfprice(String msoncfprice) {
        this.msoncfprice = msoncfprice;
    }

    public void setMsoncftax(String msoncftax) {
        this.msoncftax = msoncftax;
    }

    public void setMsoprice(String msoprice) {
        this.msoprice = msoprice;
    }

    public void setMsotax(String msotax) {
        this.msotax = msotax;
    }

    public void setNcfprice(String ncfprice) {
        this.ncfprice = ncfprice;
    }

    public void setNcftax(String ncftax) {
        this.ncftax = ncftax;
    }

    public void setOnlylcoprice(String onlylcoprice) {
        this.onlylcoprice = onlylcoprice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setProductstatus(String productstatus) {
        this.productstatus = productstatus;
    }

    public void setProducttypename(String producttypename) {
        this.producttypename = producttypename;
    }

    /**
     * This sets the flag that isSelected reads. The parameter name check has no other meaning.
     */
    public void setSelected(boolean check) {
        this.selected = check;
    }

    public void setTariffperiod(String tariffperiod) {
        this.tariffperiod = tariffperiod;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    /**
     * The value is stored raw. getToday applies the date formatting on each read.
     */
    public void setToday(String today) {
        this.today = today;
    }

    public void setTotallcoprice(String totallcoprice) {
        this.totallcoprice = totallcoprice;
    }

    public void setTotallcotax(String totallcotax) {
        this.totallcotax = totallcotax;
    }

    public void setTotalmsoprice(String totalmsoprice) {
        this.totalmsoprice = totalmsoprice;
    }

    public void setTotalmsotax(String totalmsotax) {
        this.totalmsotax = totalmsotax;
    }

    public void setTotalprice(float totalprice) {
        this.totalprice = totalprice;
    }

    public void setTotaltax(String totaltax) {
        this.totaltax = totaltax;
    }

}
