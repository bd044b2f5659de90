/*
 * Keeps one signed-in account's profile and session in static fields, so every part of the app
 * reads the same values through the static getters. parseLcoData fills those fields from a server
 * JSON reply. saveLcoData copies them to a private SharedPreferences file, retrieveLcoData loads
 * them back, and clearLcoData and logout remove stored data. Username, password, mobile number and
 * email are held enciphered through DataEncipher and deciphered by their getters. registeredon,
 * businessunitid and customertypeid are enciphered by the parser but returned as stored.
 * checkStatus tells a stored login from a new user by whether both username and password are
 * present in memory.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.utils.DataEncipher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constructing an instance only runs parseLcoData. Every data field is static, so the instance
 * itself holds no values, and serializing it carries none of them. Several key constants name both
 * a JSON member in parseLcoData and a preference key in saveLcoData and retrieveLcoData.
 */
public class Lco implements Serializable {
    /**
     * Name of the SharedPreferences file that saveLcoData, retrieveLcoData, clearLcoData and
     * logout each open in private mode.
     */
    public static final String SHARED_PREF_NAME = "hits.LCOApp";
    public static final String STATUS = "status";

    public static final String ID = "lcoid";
    public static final String REDIRECT = "redirect";
    public static final String SKIP = "skip";
    public static final String MSOID = "msoid";
    private static final String FIRSTNAME = "firstname";
    private static final String SURNAME = "surname";
    public static final String USER_TYPE = "usertype";
    private static final String PERMISSION =  "permission";
    private static final String REGISTEREDON = "registeredon";
    private static final String LCOTYPE = "lcotype";
    private static final String COUNTRY = "countryid";
    private static final String LCOSTATUS = "lcostatus";
    public static final String COMPANYAGREEMENTVALUE =  "compaynameagreement";;
    public static final String COMPANYAGREEMENTDATE="companyagreementdate";
    private static final String PAYMENTURL = "paymenturl";
    private static final String CUSTOMERCLASSID = "customerclassid";
    private static final String CUSTOMERTYPEID = "customertypeid";
    private static final String VALIDADDRESSID = "validaddressid";
    private static final String BIGCITY = "bigcity";
    private static final String SMALLCITY = "smallcity";
    private static final String POSTALCODE = "postalcode";
    private static final String BUSINESSUNITID = "businessunitid";
    public static final String OTP_PIN = "otppin";
    public static final String PAGE = "page";
    public static final String LCOAGREEMENT = "lcoagreementtype";
    public static final String NEW_PASSWORD = "newpassword";
    public static final String LOGINPOPUP = "loginpoup";
    public static final String LOGINPOPUPTITLE = "loginpoupheader";
    public static final String LOGINPOPUPDESCRIPTION = "loginpopuptext";
    public static final String LOGINPOPUPBUTTONTEXT = "loginpopupbuttontext";
    public static final String LOGINPOPUPIMAGE = "loginpoupimage";


    /**
     * checkStatus returns only NEW_USER (0) or EXISTING_USER (1); SESSION_EXPIRED and SIGNED_OUT
     * are not produced by any method in this class.
     */
    private static final int NEW_USER = 0;
    private static final int EXISTING_USER = 1;
    public static final int SESSION_EXPIRED = 2;
    public static final int SIGNED_OUT = 3;
    public static final String UrlBanner = "https://assets.example/portal-docs/image/480_360_verify_21122023.png";

    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    private static final String CURRENCY = "currency";
    private static final String AMOUNT = "amount";
    private static final String BALANCE = "balance";

    /**
     * MOBILENO, mobile and MOBILE_NO hold the same key text, so they are interchangeable wherever
     * a key is looked up.
     */
    public static final String MOBILENO = "mobileno";
    public static final String mobile = "mobileno";
    public static final String MOBILE_NO = "mobileno";
    public static final String EMAIL = "email";
    public static final String ENTITY_ID = "entityid";

    public static final String frcode = "frcode";
    public static final String subuserfrcode = "subuserfrcode";
    public static final String verify_contact = "verify_contact";
    public static final String email_otp = "email_otp";
    public static final String mobile_otp = "mobile_otp";
    public static final String token = "g-recaptcha-response";
    public static final String type = "type";
    public static final String SUB_USER = "SUBUSER";
    public static final String EMAILID = "email_id";
    public static final String mobile_no = "mobile_no";
    public static final String emailid = "email";
    public static final String email_id = "email_id";
    public static final String PAYMENT_MODE = "paymentmode";

    /**
     * Enciphered by setUsername and parseLcoData; getUsername deciphers it on each call.
     */
    @Nullable
    private static String username;
    /**
     * Set only through setPassword, which enciphers it. The JSON parser never touches it, and
     * logout sets it to null.
     */
    @Nullable
    private static String password;
    @Nullable
    private static String lcoid;
    @Nullable
    private static String firstname;
    @Nullable
    private static String surname;
    @Nullable
    private static String usertype;
    @Nullable
    private static String permission;
    /**
     * Holds enciphered text after parseLcoData but raw text after setRegisteredOn; getRegisteredOn
     * returns whichever form is stored.
     */
    @Nullable
    private static String registeredon;
    @Nullable
    private static String lcotype;
    @Nullable
    private static String country;
    @Nullable
    private static String lcostatus;
    @Nullable
    private static String companyAgreement;
    @Nullable
    private static String companyAgreementdate;
    @Nullable
    private static String paymentUrl;
    /**
     * Starts at "0.0", but retrieveLcoData replaces it with null when the preference file has no
     * amount key.
     */
    @Nullable
    private static String amount = "0.0";
    /**
     * Also reset to null by retrieveLcoData when no balance key is stored; getBalance then reports
     * "0.00".
     */
    @Nullable
    private static String balance = "0.0";
    @Nullable
    private static String currency;
    /**
     * Enciphered by parseLcoData and setMobileNo and deciphered by getMobileNo, so it is never
     * held as plain text.
     */
    @Nullable
    private static String mobileno;
    @Nullable
    private static String email;
    @Nullable
    private static String customerclassid;
    /**
     * Enciphered when it comes from parseLcoData, but stored as given by setCustomertypeid;
     * getCustomertypeid returns it unchanged either way.
     */
    @Nullable
    private static String customertypeid;
    @Nullable
    private static String validaddressid;
    @Nullable
    private static String bigcity;
    @Nullable
    private static String smallcity;
    @Nullable
    private static String postalcode;
    /**
     * Same split as customertypeid: the parser enciphers it, setBusinessunitid does not, and
     * getBusinessunitid returns the stored text.
     */
    @Nullable
    private static String businessunitid;
    @Nullable
    private static String msoId;
    @Nullable
    private static String loginPopup;
    @Nullable
    private static String loginPopUpTitle;
    @Nullable
    private static String loginPopupText;
    @Nullable
    private static String loginPopUpButtonText;
    @Nullable
    private static String loginPopUpImageUrl;


    /**
     * Lives only in memory. parseLcoData may change it, but saveLcoData and retrieveLcoData leave
     * it out, so a newly loaded class starts again at true.
     */
    private static boolean isPaymentMode = true;
    private static boolean isSkip = true;

    /**
     * Reads memory only, so retrieveLcoData must run first for a stored login to count. Trace:
     * after logout the password is null, so the result is NEW_USER (0) even though the username
     * remains set.
     */
    public static int checkStatus() {
        return (getUsername() != null && getPassword() != null) ? EXISTING_USER : NEW_USER;
    }

    public Lco(@NonNull JSONObject responseObj) {
        parseLcoData(responseObj);
    }

    /**
     * Each member is copied only when present and passing nullCheck, so a missing or null-like
     * member leaves the earlier static value in place rather than clearing it. getString turns any
     * JSON value to text, so a JSON null arrives as "null" and a number as its digits. One
     * JSONException stops the whole pass: fields read before it keep their new values, and fields
     * after it are skipped. The password is never read from the reply.
     */
    public static void parseLcoData(@NonNull JSONObject jObj) {
        try {
            // Username, mobile number and email are enciphered before storing, matching the
            // deciphering done in their getters.
            if (jObj.has("username") && nullCheck(jObj.getString("username")))
                username = DataEncipher.getDataEncipher().getEncryptedData(jObj.getString("username"));
            if (jObj.has("lcoid") && nullCheck(jObj.getString("lcoid")))
                lcoid = jObj.getString("lcoid");
            if (jObj.has("firstname") && nullCheck(jObj.getString("firstname")))
                firstname = jObj.getString("firstname");
            if (jObj.has("surname") && nullCheck(jObj.getString("surname")))
                surname = jObj.getString("surname");
            if (jObj.has("mobileno") && nullCheck(jObj.getString("mobileno")))
                mobileno = DataEncipher.getDataEncipher().getEncryptedData(jObj.getString("mobileno"));
            if (jObj.has("lcostatus") && nullCheck(jObj.getString("lcostatus")))
                lcostatus = jObj.getString("lcostatus");
            if (jObj.has("email") && nullCheck(jObj.getString("email")))
                email = DataEncipher.getDataEncipher().getEncryptedData(jObj.getString("email"));
            // registeredon is read only when countryid also passes nullCheck. The countryid value
            // is stored in country.
            if (jObj.has("countryid") && nullCheck(jObj.getString("countryid"))) {
                country = jObj.getString("countryid");
                if (jObj.has(REGISTEREDON) && nullCheck(jObj.getString(REGISTEREDON)))
                        registeredon = DataEncipher.getDataEncipher().getEncryptedData(jObj.getString(REGISTEREDON));
            }
            if (jObj.has("bigcity") && nullCheck(jObj.getString("bigcity")))
                bigcity = jObj.getString("bigcity");
            if (jObj.has("smallcity") && nullCheck(jObj.getString("smallcity")))
                smallcity = jObj.getString("smallcity");
            if (jObj.has("postalcode") && nullCheck(jObj.getString("postalcode")))
                postalcode = jObj.getString("postalcode");
            if (jObj.has("businessunitid") && nullCheck(jObj.getString("businessunitid")))
                businessunitid = DataEncipher.getDataEncipher().getEncryptedData(jObj.getString("businessunitid"));
            if (jObj.has("customerclassid") && nullCheck(jObj.getString("customerclassid")))
                customerclassid = jObj.getString("customerclassid");
            if (jObj.has("customertypeid") && nullCheck(jObj.getString("customertypeid")))
                customertypeid = DataEncipher.getDataEncipher().getEncryptedData(jObj.getString("customertypeid"));
            if (jObj.has("validaddressid") && nullCheck(jObj.getString("validaddressid")))
                validaddressid = jObj.getString("validaddressid");
            if (jObj.has("lcotype") && nullCheck(jObj.getString("lcotype")))
                lcotype = jObj.getString("lcotype");
            if (jObj.has("usertype") && nullCheck(jObj.getString("usertype")))
                usertype = jObj.getString("usertype");
            if (jObj.has(AMOUNT) && nullCheck(jObj.getString(AMOUNT)))
                amount = jObj.getString(AMOUNT);
            if (jObj.has(BALANCE) && nullCheck(jObj.getString(BALANCE)))
                balance = jObj.getString(BALANCE);
            if (jObj.has("currency") && nullCheck(jObj.getString("currency")))
                currency = jObj.getString("currency");
            if (jObj.has("permission") && nullCheck(jObj.getString("permission")))
                permission = jObj.getString("permission");
            // getBoolean accepts a JSON boolean or the text "true" or "false" in any case. Any
            // other value, such as "1", throws JSONException and ends parsing, so paymenturl, the
            // agreement fields, msoid and the popup fields in that reply are not read.
            if (jObj.has(PAYMENT_MODE) && nullCheck(jObj.getString(PAYMENT_MODE)))
                isPaymentMode = jObj.getBoolean(PAYMENT_MODE);
            if (jObj.has(PAYMENTURL) && nullCheck(jObj.getString(PAYMENTURL)))
                paymentUrl = jObj.getString(PAYMENTURL);
            if (jObj.has(COMPANYAGREEMENTVALUE) && nullCheck(jObj.getString(COMPANYAGREEMENTVALUE)))
                companyAgreement = jObj.getString(COMPANYAGREEMENTVALUE);
            if (jObj.has("companyagreementdate") && nullCheck(jObj.getString("companyagreementdate")))
                companyAgreementdate = jObj.getString("companyagreementdate");
            if (jObj.has(MSOID) && nullCheck(jObj.getString(MSOID)))
                msoId = jObj.getString(MSOID);
            if (jObj.has(LOGINPOPUP) && nullCheck(jObj.getString(LOGINPOPUP)))
                loginPopup = jObj.getString(LOGINPOPUP);
        // Unlike the other members, lcoagreementtype is taken without nullCheck, so an empty value
        // or a JSON null (read as "null") still replaces the field.
        if (jObj.has(Lco.LCOAGREEMENT)) {
            lcoAgreement = jObj.getString(Lco.LCOAGREEMENT);
        }

            if (jObj.has(LOGINPOPUPTITLE) && nullCheck(jObj.getString(LOGINPOPUPTITLE)))
                loginPopUpTitle = jObj.getString(LOGINPOPUPTITLE);
            if (jObj.has(LOGINPOPUPDESCRIPTION) && nullCheck(jObj.getString(LOGINPOPUPDESCRIPTION)))
                loginPopupText = jObj.getString(LOGINPOPUPDESCRIPTION);
            if (jObj.has(LOGINPOPUPBUTTONTEXT) && nullCheck(jObj.getString(LOGINPOPUPBUTTONTEXT)))
                loginPopUpButtonText = jObj.getString(LOGINPOPUPBUTTONTEXT);
            if (jObj.has(LOGINPOPUPIMAGE) && nullCheck(jObj.getString(LOGINPOPUPIMAGE)))
                loginPopUpImageUrl = jObj.getString(LOGINPOPUPIMAGE);

        } catch (JSONException | IllegalStateException e) {
            // Errors are only logged. The caller gets no signal that parsing stopped early and
            // some fields kept older values.
            e.printStackTrace();
        }

    }

    /**
     * Only non-null fields are written, so a field that is now null keeps its earlier stored value
     * instead of being removed. Values go out exactly as held, so the enciphered fields stay
     * enciphered on disk. paymentUrl, isPaymentMode, lcoAgreement and redirect are not written.
     */
    public static void saveLcoData(@Nullable Context context) {
        if (context == null)
            return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (username != null)
            editor.putString("username", username);
        if (password != null)
            editor.putString("password", password);
        if (lcoid != null)
            editor.putString("lcoid", lcoid);
        if (firstname != null)
            editor.putString("firstname", firstname);
        if (surname != null)
            editor.putString("surname", surname);
        if (registeredon != null)
            editor.putString(REGISTEREDON, registeredon);
        if (country != null)
            editor.putString(COUNTRY, country);
        if (lcostatus != null)
            editor.putString(LCOSTATUS, lcostatus);
        if (mobileno != null)
            editor.putString("mobileno", mobileno);
        if (email != null)
            editor.putString("email", email);
        if (bigcity != null)
            editor.putString("bigcity", bigcity);
        if (smallcity != null)
            editor.putString("smallcity", smallcity);
        if (postalcode != null)
            editor.putString("postalcode", postalcode);
        if (businessunitid != null)
            editor.putString("businessunitid", businessunitid);
        if (customerclassid != null)
            editor.putString("customerclassid", customerclassid);
        if (customertypeid != null)
            editor.putString("customertypeid", customertypeid);
        if (validaddressid != null)
            editor.putString("validaddressid", validaddressid);
        if (lcotype != null)
            editor.putString("lcotype", lcotype);
        if (usertype != null)
            editor.putString("usertype", usertype);
        if (amount != null)
            editor.putString(AMOUNT, amount);
        if (balance != null)
            editor.putString(BALANCE, balance);
        if (currency != null)
            editor.putString(CURRENCY, currency);
        if (permission != null)
            editor.putString(PERMISSION, permission);
        if(companyAgreement != null)
            editor.putString(COMPANYAGREEMENTVALUE,companyAgreement);
        if(companyAgreementdate != null)
            editor.putString(COMPANYAGREEMENTDATE,companyAgreementdate);
        if(msoId != null)
            editor.putString(MSOID,msoId);
        if(loginPopup != null)
            editor.putString(LOGINPOPUP,loginPopup);
        if(loginPopUpTitle != null)
            editor.putString(LOGINPOPUPTITLE,loginPopUpTitle);
        if(loginPopupText != null)
            editor.putString(LOGINPOPUPDESCRIPTION,loginPopupText);
        if(loginPopUpButtonText != null)
            editor.putString(LOGINPOPUPBUTTONTEXT,loginPopUpButtonText);
        if(loginPopUpImageUrl != null)
            editor.putString(LOGINPOPUPIMAGE,loginPopUpImageUrl);

        // apply updates the in-memory preferences at once and writes the file in the background
        // without reporting failure.
        editor.apply();
    }

    /**
     * Overwrites every persisted field, so a key missing from the file sets that field to null.
     * For example, with no balance key stored, balance becomes null and getBalance returns "0.00".
     * A null context leaves all fields as they were.
     */
    public static void retrieveLcoData(@Nullable Context context) {
        if (context == null)
            return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Username and password come back in the enciphered form saveLcoData wrote, so getUsername
        // and getPassword decipher them as usual.
        username = sharedPreferences.getString("username", null);
        password = sharedPreferences.getString("password", null);
        lcoid = sharedPreferences.getString("lcoid", null);
        country= sharedPreferences.getString(COUNTRY, null);;
        lcostatus= sharedPreferences.getString(LCOSTATUS, null);
        mobileno = sharedPreferences.getString("mobileno", null);
        email = sharedPreferences.getString("email", null);
        firstname = sharedPreferences.getString("firstname", null);
        surname = sharedPreferences.getString("surname", null);
        registeredon= sharedPreferences.getString(REGISTEREDON, null);;
        bigcity = sharedPreferences.getString("bigcity", null);
        smallcity = sharedPreferences.getString("smallcity", null);
        postalcode = sharedPreferences.getString("postalcode", null);
        businessunitid = sharedPreferences.getString("businessunitid", null);
        customerclassid = sharedPreferences.getString("customerclassid", null);
        customertypeid = sharedPreferences.getString("customertypeid", null);
        validaddressid = sharedPreferences.getString("validaddressid", null);
        lcotype = sharedPreferences.getString("lcotype", null);
        usertype = sharedPreferences.getString("usertype", null);
        amount = sharedPreferences.getString(AMOUNT, null);
        balance = sharedPreferences.getString(BALANCE, null);
        currency = sharedPreferences.getString(CURRENCY, null);
        permission = sharedPreferences.getString(PERMISSION, null);
        companyAgreement = sharedPreferences.getString(COMPANYAGREEMENTVALUE,null);
        companyAgreementdate =  sharedPreferences.getString(COMPANYAGREEMENTDATE,null);
        msoId =  sharedPreferences.getString(MSOID,null);
        loginPopup =  sharedPreferences.getString(LOGINPOPUP,null);
        loginPopUpTitle =  sharedPreferences.getString(LOGINPOPUPTITLE,null);
        loginPopupText =  sharedPreferences.getString(LOGINPOPUPDESCRIPTION,null);
        loginPopUpButtonText =  sharedPreferences.getString(LOGINPOPUPBUTTONTEXT,null);
        loginPopUpImageUrl =  sharedPreferences.getString(LOGINPOPUPIMAGE,null);
    }

    /**
     * Empties the whole preference file but leaves the static fields untouched. Getters and
     * checkStatus keep returning the old values until retrieveLcoData runs or the fields are set
     * again.
     */
    public static void clearLcoData(@Nullable Context context) {
        if (context == null)
            return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Signs out by dropping only the password, in memory and on disk. Username and the other
     * profile fields stay, so checkStatus afterwards returns NEW_USER.
     */
    public static void logout(@Nullable Context context) {

        if(context == null)
            return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Lco.password = null;
        // Putting a null string through the editor removes the key, so a later retrieveLcoData
        // loads the password as null.
        editor.putString(Lco.PASSWORD, null);
        editor.apply();
    }

    /**
     * A null argument leaves the current username unchanged rather than clearing it; setPassword
     * follows the same rule.
     */
    public static void setUsername(String username) {
        if (username != null)
            Lco.username = DataEncipher.getDataEncipher().getEncryptedData(username);
    }
    public static void setPassword(String password) {
        if (password != null)
            Lco.password = DataEncipher.getDataEncipher().getEncryptedData(password);
    }

    /**
     * This setter and the other plain setters below store the value exactly as given, with no
     * enciphering. So setBusinessunitid and setCustomertypeid hold raw text where parseLcoData
     * would hold enciphered text.
     */
    public static void setId(String id) {
        Lco.lcoid = id;
    }
    public static void setRegisteredOn(String registeredon) {
        Lco.registeredon = registeredon;
    }
    public static void setCountry(String country) {
        Lco.country = country;
    }
    public static void setLcoStatus(String lcostatus) {
        Lco.lcostatus = lcostatus;
    }
    public static void setFirstName(String firstname) {
        Lco.firstname = firstname;
    }
    public static void setSurName(String surname) {
        Lco.surname = surname;
    }
    /**
     * Enciphers so that getMobileNo can decipher it. The argument goes to DataEncipher without the
     * null test that setUsername applies; setEmail works the same way.
     */
    public static void setMobileNo(String mobileno) {
        Lco.mobileno = DataEncipher.getDataEncipher().getEncryptedData(mobileno);
    }
    public static void setEmail(String email) {
        Lco.email = DataEncipher.getDataEncipher().getEncryptedData(email);
    }
    public static void setBigCity(String bigcity) {
        Lco.bigcity = bigcity;
    }
    public static void setSmallCity(String smallcity) {
        Lco.smallcity = smallcity;
    }
    public static void setPostalCode(String postalcode) {
        Lco.postalcode = postalcode;
    }
    public static void setBusinessunitid(@Nullable String businessunitid) {
        Lco.businessunitid = businessunitid;
    }
    public static void setCustomerclassid(@Nullable String customerclassid) {
        Lco.customerclassid = customerclassid;
    }
    public static void setCustomertypeid(@Nullable String customertypeid) {
        Lco.customertypeid = customertypeid;
    }
    public static void setValidaddressid(@Nullable String validaddressid) {
        Lco.validaddressid = validaddressid;
    }
    public static void setLcoType(String lcotype) {
        Lco.lcotype = lcotype;
    }
    /**
     * Stored as given and parsed only when getBalance runs, so text that is not a number shows up
     * there as "0.00".
     */
    public static void setBalance(@NonNull String balance) {
        Lco.balance = balance;
    }
    public static void setCompanyAgreement(@Nullable String companyAgreement) {Lco.companyAgreement = companyAgreement;}
    public static void setCompanyAgreementDate(@Nullable String companyAgreementdate) {Lco.companyAgreementdate = companyAgreementdate;}
    public static void setMsoId(@Nullable String msoId) {Lco.msoId = msoId;}

    @Nullable
    public static String getId() {
        return lcoid;
    }
    @Nullable
    public static String getRegisteredOn() {
        return registeredon;
    }
    @Nullable
    public static String getCountry() { return country;}
    @Nullable
    public static String getLcoStatus() { return lcostatus;}


    @Nullable
    public static String getFirstName() {
        return firstname;
    }

    @Nullable
    public static String getSurName() {
        return surname;
    }

    /**
     * Deciphers the stored value on every call. A null field returns null without calling
     * DataEncipher; getEmail, getUsername and getPassword work the same way.
     */
    public static String getMobileNo() {
        if (mobileno != null)
            return DataEncipher.getDataEncipher().getDecryptedData(mobileno);
        else
            return null;
    }

    public static String getEmail() {
        if (email != null)
            return DataEncipher.getDataEncipher().getDecryptedData(email);
        else
            return null;
    }

    @Nullable
    public static String getBigCity() {
        return bigcity;
    }

    @Nullable
    public static String getSmallCity() {
        return smallcity;
    }

    @Nullable
    public static String getPostalCode() {
        return postalcode;
    }

    public static String getUsername() {
        if (username != null)
            return DataEncipher.getDataEncipher().getDecryptedData(username);
        else
            return null;
    }
    public static String getPassword() {
        if (password != null)
            return DataEncipher.getDataEncipher().getDecryptedData(password);
        else
            return null;
    }

    /**
     * Returned as stored, which is enciphered text when the value came from parseLcoData.
     */
    @Nullable
    public static String getBusinessunitid() {
        return businessunitid;
    }

    @Nullable
    public static String getCustomerclassid() {
        return customerclassid;
    }

    @Nullable
    public static String getCustomertypeid() {
        return customertypeid;
    }

    @Nullable
    public static String getValidaddressid() {
        return validaddressid;
    }

    @Nullable
    public static String getLcoType() {
        return lcotype;
    }

    @Nullable
    public static String getUserType() {
        return usertype;
    }

    @Nullable
    public static String getCurrency() {
        return currency;
    }

    /**
     * Formats the balance to two decimals, for example "1234.5" gives "1234.50", and null or
     * unparsable text gives "0.00". Parsing goes through double, which keeps about fifteen
     * significant digits, so "12345678.91" gives "12345678.91". Default-locale formatting can use
     * a comma as the separator, for example "1234,50".
     */
    @SuppressLint("DefaultLocale")
    public static String getBalance() {
        if(balance == null)
            return "0.00";
        else {
            try {
                return String.format("%.2f", Double.parseDouble(balance));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "0.00";
            }
        }
    }
    public static String getMsoId(){return msoId;}

    @NonNull public static String redirect = "";
    public static String getPaymentUrl() {
        return paymentUrl;
    }
    public static boolean isPaymentMode() {
        return isPaymentMode;
    }
    /**
     * Filled only by parseLcoData; it is neither written to nor read from the preference file.
     */
    @Nullable private static String lcoAgreement = "";

    public static String getCompanyAgreementValue(){return companyAgreement;}
    public static String getCompanyAgreementDate(){return companyAgreementdate;}

    /**
     * Splits the colon-separated permission text into a new list on each call; for example,
     * "view:pay" gives [view, pay]. String.split drops trailing empty pieces, so "view:pay:" also
     * gives [view, pay], while ":" gives an empty array, which the length check skips. Leading
     * empty pieces stay, so ":pay" gives ["", pay]. A null permission gives an empty list.
     */
    @NonNull
    public static ArrayList<String> getPermission() {
        ArrayList<String> permissionArray = new ArrayList<>();
        if (permission != null) {
            String [] permissions = permission.split(":");
            if (permissions.length != 0)
                Collections.addAll(permissionArray, permissions);
        }
        return permissionArray;
    }

    /**
     * True only for non-empty text that is neither "null" nor "__NULL__". Matching is exact and
     * case-sensitive, so "NULL" or a single space passes and is stored.
     */
    private static boolean nullCheck(@Nullable String text) {
        return !(text == null || text.length() == 0 || text.contentEquals("null") || text.contentEquals("__NULL__"));
    }
}
