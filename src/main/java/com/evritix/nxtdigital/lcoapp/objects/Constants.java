package com.evritix.nxtdigital.lcoapp.objects;

import android.content.Context;

import com.evritix.nxtdigital.lcoapp.MyApplication;

public class Constants {

    /**
     * "true" shows the NXT bouquet step in the order stepper; set from the app config.
     */
    public static String BOQUET = "false";
    /**
     * Login id of the LCO, set at login; the key of its Cope row and the order's lcoid.
     */
    public static String LOGINID;
    /**
     * "ON" shows NCF prices and taxes.
     */
    public static String NCFVALUE = "ON";
    /**
     * Prefix of the user names of DPH logins.
     */
    public static final String DPH = "DPH";
    public static final String FIRSTNAME = "firstname";
    public static final String MOBILENO = "mobileno";
    public static final String SERIALNO = "serialno";
    public static final int SUCCES_CODE = 200;

    public static final String PENDING_ACTIVATIONS = "/lco/v1/product/pendingactivation";
    public static final String OTP_URL = "/lco/v1/customer/sendotp";
    public static final String OTP_VERIFICATION_URL = "/lco/v1/customer/verifyotp";
    public static final String VERIFY_CONTACT_URL = "/lco/v1/lco/verifycontact";
    public static final String STB_RETURN_URL = "/lco/v1/device/stbreturn";
    public static final String STB_RETURN_GET_CUSTOMER_URL = "/lco/v1/customer/stbreturn";
    public static final String POST_CHANGE_COMPANY_NAME = "/lco/v1/lco/companynamechange";
    public static final String POST_LCO_AGREEMENT = "/lco/v1/lco/agreement";

    /**
     * Whether the user has accepted the prominent disclosure for documents and camera; true until
     * recorded otherwise.
     */
    public static boolean getProminentStatus(Context context) {
        return context.getSharedPreferences(MyApplication.SHARED_PREF_NAME, Context.MODE_PRIVATE).getBoolean("prominent_status", true);
    }
}
