/*
 * Holds one postal address parsed from a JSON object, with every field a nullable string. The
 * constructor copies each known key whose value passes nullCheck into its field, and a missing key
 * or placeholder text leaves the field null. Getters return the stored values and setters replace
 * them unchecked. A JSON failure is printed with printStackTrace and not rethrown, so construction
 * always yields an object.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Address {


    private static final String ADDRESSID = "addressid";
    /**
     * The only public key constant, so code outside this class can refer to the postal code key.
     */
    public static final String POSTALCODE = "postalcode";
    private static final String ADDRESS_NAME = "addressname";
    private static final String STATUS = "status";
    private static final String COUNTRY_ID = "countryid";
    private static final String PROVINCE_ID = "provinceid";
    /**
     * The state value comes from the "provincename" key.
     */
    private static final String STATE = "provincename";
    private static final String BIGCITY = "bigcity";
    private static final String SMALLCITY = "smallcity";

    @Nullable
    private String status = null;
    @Nullable
    private String countryid = null;
    @Nullable
    private String provinceid = null;
    @Nullable
    private String addressname = null;
    @Nullable
    private String state = null;
    @Nullable
    private String bigcity = null;
    @Nullable
    private String smallcity = null;
    @Nullable
    private String postalcode = null;
    @Nullable
    private String addressid = null;

    /**
     * Reads the keys in a fixed order in one try block, and a JSONException stops the parse at
     * that key, so every later field stays null. addressid is read last, so any earlier failure
     * leaves getAddressId() returning null.
     */
    public Address(@NonNull JSONObject jsonObject) {
        try {
            // has() guards against a missing key; the value is then fetched a second time to store
            // it.
            if (jsonObject.has(STATUS) && nullCheck(jsonObject.getString(STATUS))) {
                this.status = jsonObject.getString(STATUS);
            }
            if (jsonObject.has(COUNTRY_ID) && nullCheck(jsonObject.getString(COUNTRY_ID))) {
                this.countryid = jsonObject.getString(COUNTRY_ID);
            }
            if (jsonObject.has(PROVINCE_ID) && nullCheck(jsonObject.getString(PROVINCE_ID))) {
                this.provinceid = jsonObject.getString(PROVINCE_ID);
            }
            if (jsonObject.has(ADDRESS_NAME) && nullCheck(jsonObject.getString(ADDRESS_NAME))) {
                this.addressname = jsonObject.getString(ADDRESS_NAME);
            }
            if (jsonObject.has(STATE) && nullCheck(jsonObject.getString(STATE))) {
                this.state = jsonObject.getString(STATE);
            }
            if (jsonObject.has(BIGCITY) && nullCheck(jsonObject.getString(BIGCITY))) {
                this.bigcity = jsonObject.getString(BIGCITY);
            }
            if (jsonObject.has(SMALLCITY) && nullCheck(jsonObject.getString(SMALLCITY))) {
                this.smallcity = jsonObject.getString(SMALLCITY);
            }
            if (jsonObject.has(POSTALCODE) && nullCheck(jsonObject.getString(POSTALCODE))) {
                this.postalcode = jsonObject.getString(POSTALCODE);
            }
            if (jsonObject.has(ADDRESSID) && nullCheck(jsonObject.getString(ADDRESSID))) {
                this.addressid = jsonObject.getString(ADDRESSID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for non-null, non-empty text that is not exactly "null" or "__NULL__"; the match
     * is case-sensitive, so "Null" passes.
     */
    private boolean nullCheck(@Nullable String string) {
        return (string != null) && (string.length() != 0) && (!string.contentEquals("null")) && (!string.contentEquals("__NULL__"));
    }

    @Nullable
    public String getAddressId() {
        return addressid;
    }

    @Nullable
    public String getAddressName() {
        return addressname;
    }

    @Nullable
    public String getBigCity() {
        return bigcity;
    }

    @Nullable
    public String getCountryId() {
        return countryid;
    }

    @Nullable
    public String getPostalCode() {
        return postalcode;
    }

    /**
     * Returns the value read from the "provinceid" key.
     */
    @Nullable
    public String getProvideId() {
        return provinceid;
    }

    @Nullable
    public String getSmallCity() {
        return smallcity;
    }

    @Nullable
    public String getState() {
        return state;
    }

    @Nullable
    public String getStatus() {
        return status;
    }

    /**
     * Setters assign directly, so they can store null, empty or placeholder text that the
     * constructor would have rejected.
     */
    public void setAddressId(String id) {
        this.addressid = id;
    }

    public void setAddressName(String addressname) {
        this.addressname = addressname;
    }

    public void setBigCity(String bigcity) {
        this.bigcity = bigcity;
    }

    public void setCountryId(String id) {
        this.countryid = id;
    }

    public void setPostalCode(String postalcode) {
        this.postalcode = postalcode;
    }

    public void setProvideId(String id) {
        this.provinceid = id;
    }

    public void setSmallCity(String smallcity) {
        this.smallcity = smallcity;
    }

    public void setState(@Nullable String string) {
        this.state = string;
    }

    public void setStatus(@Nullable String string) {
        this.status = string;
    }
}
