/*
 * Holds the fields of one product record, parsed from a JSON object by the constructor and then
 * read back through getters. Each known key is copied into its field only when its text passes
 * nullCheck, so a missing or placeholder value leaves the field at its default. A few getters
 * derive their result instead of returning the stored value: getProductStatus can report EXPIRED,
 * the date getters reformat through DateUtility, and getBbprice truncates. equals and hashCode
 * rest on productid alone, so lists and sets match products by id. The constructor does not fill
 * selected, tag or the nested product, which callers set through setters.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.utils.DateUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Products implements Serializable {

    /**
     * These public constants are meant for use outside this class: JSON keys, the status texts
     * FAILED, PENDING and SUCCESS, and the Hardware and Base Packs labels. Of them, the
     * constructor reads only productstatus, customerid, contractid, expiry and productid.
     */
    public static final String PRODUCT_LIST = "productlist";
    public static final String CUSTOMER_ID = "customerid";
    public static final String CONTRACT_ID = "contractid";
    public static final String PRODUCT_STATUS = "productstatus";
    public static final String FAILED = "FAILED";
    public static final String PENDING = "PENDING";
    public static final String SUCCESS = "SUCCESS";
    public static final String DESCRIPTION = "description";
    public static final String EXPIRY = "expiry";
    public static final String PAGE = "page";
    public static final String HARDWARE_PACK = "Hardware";
    public static final String BASE_PACK = "Base Packs";
    public static final String PRODUCT_ID = "productid";

    /**
     * These private keys are read only by the constructor, and some differ from the field they
     * fill. LASTNAME is "surname", LCO_TAX ("totallcotax") fills lcotax, and NCF_PRICE
     * ("lconcfprice") fills ncfprice.
     */
    private static final String PRODUCT_NAME = "productname";
    private static final String PRODUCT_TYPE_ID = "producttypeid";
    private static final String PRODUCT_TYPE_NAME = "producttypename";
    private static final String TECHNICAL_PRODUCT_ID = "technicalproductid";
    private static final String FINANCE_OPTION_ID = "financeoptionid";
    private static final String PRICE = "price";
    private static final String TARIFF_PERIOD = "tariffperiod";
    private static final String LCO_PRICE = "lcoprice";
    private static final String TOTAL_LCO_PRICE = "totallcoprice";
    private static final String MSO_PRICE = "msoprice";
    private static final String CURRENCY = "currency";
    private static final String EXPIRY_DATE = "expirydate";
    private static final String TODAY_DATE = "today";
    private static final String LCO_TAX = "totallcotax";
    private static final String LASTNAME = "surname";
    private static final String FIRSTNAME = "firstname";
    private static final String NCF_PRICE = "lconcfprice";
    private static final String HW_SERIAL_NO = "serialno";
    private static final String BROAD_BAND_PRICE = "bbprice";


    /**
     * Gson reads the SerializedName keys, while the JSONObject constructor reads the key constants
     * above. A field can therefore come from different keys on the two paths, for example lastname
     * here and surname there.
     */
    @SerializedName("msoprice")
    private double msoprice = 0.0;

    @SerializedName("lcoprice")
    @Nullable
    private double lcoprice = 0.0;

    @SerializedName("customerid")
    @Nullable
    private String customerid = null;

    @SerializedName("firstname")
    @Nullable
    private String firstname = null;

    @SerializedName("lastname")
    @Nullable
    private String lastname = null;

    @SerializedName("serialno")
    @Nullable
    private String serialno = null;

    @SerializedName("expirydate")
    @Nullable
    private String expirydate = null;

    @SerializedName("today")
    @Nullable
    private String today = null;

    @SerializedName("expiry")
    @Nullable
    private String expiry = null;

    @SerializedName("tariffperiod")
    @Nullable
    private String tariffperiod = null;

    @SerializedName("contractid")
    @Nullable
    private String contractid = null;

    @SerializedName("productname")
    @Nullable
    private String productname = null;

    /**
     * This field is public, so callers can write it directly as well as through
     * setProductTypeName.
     */
    @SerializedName("producttypename")
    @Nullable
    public String productTypeName = null;

    @SerializedName("producttypeid")
    @Nullable
    private String producttypeid = null;

    @SerializedName("financeoptionid")
    @Nullable
    private String financeoptionid = null;

    @SerializedName("technicalproductid")
    @Nullable
    private String technicalproductid = null;

    @SerializedName("price")
    @Nullable
    private float price = 0.0f;

    @SerializedName("currency")
    @Nullable
    private float currency = 0.0f;

    @SerializedName("productstatus")
    @Nullable
    private String productstatus = null;

    /**
     * The id drives equals and hashCode. Changing it with setProductId while the object sits in a
     * hash-based set or map leaves it filed under its old hash.
     */
    @SerializedName("productid")
    @Nullable
    private String productid;

    @SerializedName("lcotax")
    private float lcotax = 0.0f;

    @SerializedName("ncfprice")
    private double ncfprice = 0.0;

    @SerializedName("totallcoprice")
    private double totallcoprice = 0.0;

    /**
     * The constructor never fills totalprice, lconcfprice or totallcotax. They change only through
     * their setters or Gson.
     */
    @SerializedName("totalprice")
    private float totalprice = 0.0f;

    @SerializedName("lconcfprice")
    private float lconcfprice = 0.0f;

    @SerializedName("totallcotax")
    private float totallcotax = 0.0f;

    /**
     * There is no initializer, so the Java default 0.0 applies until a JSON value or setter
     * replaces it.
     */
    @SerializedName("bbprice")
    private double bbprice;

    /**
     * This is a free-form label that callers set through setTAG. No JSON key fills it in the
     * constructor.
     */
    @Nullable
    private String tag = null;

    /**
     * This holds another Products object, exchanged only through getProduct and setProduct.
     * Because the class is Serializable, serializing this object writes the nested one as well.
     */
    @Nullable
    private Products object = null;

    private boolean selected;

    /**
     * Each key is read in two steps: getString first, so nullCheck can reject placeholders, then
     * the typed getter. One try covers every key, so a JSONException stops parsing at that key.
     * For example, getDouble on price text "abc" stops it there: fields read earlier keep their
     * values, later ones stay at their defaults, and the caller sees no exception.
     */
    public Products(@NonNull JSONObject object) {
        try {
            if ((object.has(MSO_PRICE)) && (nullCheck(object.getString(MSO_PRICE))))
                this.msoprice = object.getDouble(MSO_PRICE);

            if ((object.has(TODAY_DATE)) && (nullCheck(object.getString(TODAY_DATE))))
                this.today = object.getString(TODAY_DATE);

            if ((object.has(PRODUCT_ID)) && (nullCheck(object.getString(PRODUCT_ID))))
                this.productid = object.getString(PRODUCT_ID);

            if ((object.has(CONTRACT_ID)) && (nullCheck(object.getString(CONTRACT_ID))))
                this.contractid = object.getString(CONTRACT_ID);

            if ((object.has(PRODUCT_NAME)) && (nullCheck(object.getString(PRODUCT_NAME))))
                this.productname = object.getString(PRODUCT_NAME);

            if ((object.has(PRODUCT_TYPE_NAME)) && (nullCheck(object.getString(PRODUCT_TYPE_NAME))))
                this.productTypeName = object.getString(PRODUCT_TYPE_NAME);

            if ((object.has(PRODUCT_TYPE_ID)) && (nullCheck(object.getString(PRODUCT_TYPE_ID))))
                this.producttypeid = object.getString(PRODUCT_TYPE_ID);

            // getLong drops any fraction, so 149.5 is stored as 149.0.
            if ((object.has(CURRENCY)) && (nullCheck(object.getString(CURRENCY))))
                this.currency = object.getLong(CURRENCY);

            if ((object.has(FINANCE_OPTION_ID)) && (nullCheck(object.getString(FINANCE_OPTION_ID))))
                this.financeoptionid = object.getString(FINANCE_OPTION_ID);

            if ((object.has(TECHNICAL_PRODUCT_ID)) && (nullCheck(object.getString(TECHNICAL_PRODUCT_ID))))
                this.technicalproductid = object.getString(TECHNICAL_PRODUCT_ID);

            // The value is read as a double and narrowed to float, so a price such as 199.99 keeps
            // only float precision.
            if ((object.has(PRICE)) && (nullCheck(object.getString(PRICE))))
                this.price = (float) object.getDouble(PRICE);

            if ((object.has(TARIFF_PERIOD)) && (nullCheck(object.getString(TARIFF_PERIOD))))
                this.tariffperiod = object.getString(TARIFF_PERIOD);

            if ((object.has(PRODUCT_STATUS)) && (nullCheck(object.getString(PRODUCT_STATUS))))
                this.productstatus = object.getString(PRODUCT_STATUS);

            if ((object.has(EXPIRY)) && (nullCheck(object.getString(EXPIRY))))
                this.expiry = object.getString(EXPIRY);

            if ((object.has(CUSTOMER_ID)) && (nullCheck(object.getString(CUSTOMER_ID))))
                this.customerid = object.getString(CUSTOMER_ID);

            if ((object.has(FIRSTNAME)) && (nullCheck(object.getString(FIRSTNAME))))
                this.firstname = object.getString(FIRSTNAME);

            // The last name comes from the surname key, not from lastname.
            if ((object.has(LASTNAME)) && (nullCheck(object.getString(LASTNAME))))
                this.lastname = object.getString(LASTNAME);

            if ((object.has(HW_SERIAL_NO)) && (nullCheck(object.getString(HW_SERIAL_NO))))
                this.serialno = object.getString(HW_SERIAL_NO);

            if ((object.has(EXPIRY_DATE)) && (nullCheck(object.getString(EXPIRY_DATE))))
                this.expirydate = object.getString(EXPIRY_DATE);

            if ((object.has(LCO_PRICE)) && (nullCheck(object.getString(LCO_PRICE))))
                this.lcoprice = object.getDouble(LCO_PRICE);

            // lcotax takes the totallcotax value. The totallcotax field itself is not touched
            // here.
            if ((object.has(LCO_TAX)) && (nullCheck(object.getString(LCO_TAX))))
                this.lcotax = (float) object.getDouble(LCO_TAX);

            if ((object.has(TOTAL_LCO_PRICE)) && (nullCheck(object.getString(TOTAL_LCO_PRICE))))
                this.totallcoprice = object.getDouble(TOTAL_LCO_PRICE);

            // ncfprice takes the lconcfprice value. The lconcfprice field itself is not touched
            // here.
            if ((object.has(NCF_PRICE)) && (nullCheck(object.getString(NCF_PRICE))))
                this.ncfprice = object.getDouble(NCF_PRICE);

            if ((object.has(BROAD_BAND_PRICE)) && (nullCheck(object.getString(BROAD_BAND_PRICE))))
                this.bbprice = object.getDouble(BROAD_BAND_PRICE);

            // This line runs only when every key parsed. selected already defaults to false, so an
            // early exception gives the same result.
            selected = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A value is accepted only if it is non-null, non-empty, and not the literal text "null" or
     * "__NULL__". Android's org.json getString turns a JSON null into the text "null", so this
     * check keeps explicit nulls out of the fields. A value made only of spaces still passes.
     */
    private boolean nullCheck(@Nullable String value) {
        return value != null && value.length() != 0 && !value.contentEquals("null") && !value.contentEquals("__NULL__");
    }

    /**
     * Equality is by productid alone, and a product always equals itself. With a null productid
     * it equals no other object. Objects of other types are never equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if ((productid != null) && (o instanceof Products)) {
            Products other = ((Products) o);
            return productid.equals(other.productid);
        }
        return false;
    }

    /**
     * The cast truncates toward zero, so a stored 349.99 is returned as 349.
     */
    public int getBbprice() {
        return (int) bbprice;
    }

    public void setBbprice(double bbprice) {
        this.bbprice = bbprice;
    }

    @Nullable
    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    @Nullable
    public float getCurrency() {
        return currency;
    }

    public void setCurrency(float currency) {
        this.currency = currency;
    }

    @Nullable
    public String getCustomerId() {
        return customerid;
    }

    @Nullable
    public String getExpiry() {
        return expiry;
    }

    /**
     * This formats expiry, not expirydate, through DateUtility. getExpiry_Date returns expirydate
     * unformatted.
     */
    @Nullable
    public String getExpiryDate() {
        return DateUtility.changeDateToIndiaFormat(expiry);
    }

    @Nullable
    public String getExpiry_Date() {
        return expirydate;
    }

    @Nullable
    public String getFinanaceOptionId() {
        return financeoptionid;
    }

    public void setFinanaceOptionId(String financeoptionid) {
        this.financeoptionid = financeoptionid;
    }

    @Nullable
    public String getFirstname() {
        return firstname;
    }

    @Nullable
    public String getHwSerialNo() {
        return serialno;
    }

    @Nullable
    public String getLastname() {
        return lastname;
    }

    @Nullable
    public double getLcoPrice() {
        return lcoprice;
    }

    public float getLconcfprice() {
        return lconcfprice;
    }

    public float getLcotax() {
        return lcotax;
    }

    public void setLconcfprice(float lconcfprice) {
        this.lconcfprice = lconcfprice;
    }

    public void setLcotax(float lcotax) {
        this.lcotax = lcotax;
    }

    public double getNcfprice() {
        return ncfprice;
    }

    public void setNcfprice(double ncfprice) {
        this.ncfprice = ncfprice;
    }

    @Nullable
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Nullable
    public Products getProduct() {
        return object;
    }

    public void setProduct(Products object) {
        this.object = object;
    }

    @Nullable
    public String getProductId() {
        return productid;
    }

    public void setProductId(String productId) {
        this.productid = productId;
    }

    @Nullable
    public String getProductName() {
        return productname;
    }

    public void setProductName(String productname) {
        this.productname = productname;
    }

    /**
     * DISCONNECTED becomes EXPIRED when Utility.isExpired(expiry) reports the expiry as passed.
     * Any other status comes back unchanged, as does DISCONNECTED when isExpired is false. A null
     * status stays null.
     */
    @Nullable
    public String getProductStatus() {
        return (productstatus != null) &&
                (productstatus.equals("DISCONNECTED")) &&
                (Utility.isExpired(expiry)) ?
                "EXPIRED" : productstatus;
    }

    @Nullable
    public String getProductTypeId() {
        return producttypeid;
    }

    public void setProductTypeId(String producttypeid) {
        this.producttypeid = producttypeid;
    }

    @Nullable
    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String producttypename) {
        this.productTypeName = producttypename;
    }

    @Nullable
    public String getTAG() {
        return tag;
    }

    public void setTAG(String tag) {
        this.tag = tag;
    }

    @Nullable
    public String getTariffPeriod() {
        return tariffperiod;
    }

    public void setTariffPeriod(String tariffperiod) {
        this.tariffperiod = tariffperiod;
    }

    @Nullable
    public String getTechnicalProductId() {
        return technicalproductid;
    }

    public void setTechnicalProductId(String technicalproductid) {
        this.technicalproductid = technicalproductid;
    }

    /**
     * This returns the today value from JSON after DateUtility reformats it, not the raw text.
     */
    @Nullable
    public String getTodayDate() {
        return DateUtility.changeDateToIndiaFormat(today);
    }

    public double getTotallcoprice() {
        return totallcoprice;
    }

    public void setTotallcoprice(double totallcoprice) {
        this.totallcoprice = totallcoprice;
    }

    public float getTotallcotax() {
        return totallcotax;
    }

    public void setTotallcotax(float totallcotax) {
        this.totallcotax = totallcotax;
    }

    public float getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(float totalprice) {
        this.totalprice = totalprice;
    }

    /**
     * This matches equals: equal ids give equal hashes. Without an id the identity hash is used,
     * so such a product only finds itself in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return productid != null ?
                productid.hashCode() :
                super.hashCode();
    }

    /**
     * This is a selection flag for callers. The constructor only resets it to false, and only
     * setSelected changes it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
