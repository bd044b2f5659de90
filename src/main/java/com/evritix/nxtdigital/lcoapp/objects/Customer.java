/*
 * Holds one customer record and fills it from an org.json object or through setters. The JSON
 * constructor tests each known key and copies its text into the matching field only when the key
 * exists and nullCheck accepts the value. A field whose key is missing or holds a placeholder
 * keeps its default: null for most fields, and the empty string for mobileno and
 * kyc_reject_reason. Most fields have a plain getter and setter with no checks, so values set
 * later replace whatever the JSON supplied. The string constants hold key names; the constructor
 * reads some of them, and the rest are not read by this class.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer {

    @Nullable
    private String customerid = null;
    @Nullable
    private String customerclass = null;
    @Nullable
    private String customerstatus = null;
    @Nullable
    private String firstname = null;
    @Nullable
    private String lastname = null;
    /**
     * Starts as the empty string rather than null, so a record with no mobile number still gives
     * "" from getMobileNo, unless setMobileNo is later passed null.
     */
    private String mobileno="";
    @Nullable
    private String email = null;
    @Nullable
    private String lcoid = null;
    @Nullable
    private String kycstatus = null;
    @Nullable
    private String customertypeid = null;
    @Nullable
    private String customertype = null;
    @Nullable
    private String customerclassid = null;
    @Nullable
    private String created = null;
    @Nullable
    private String titlename = null;
    @Nullable
    private String titleid = null;
    @Nullable
    private String swproductname = null;
    @Nullable
    private String hwproductname = null;
    @Nullable
    private String swproductstatus = null;
    @Nullable
    private String hwproductstatus = null;
    @Nullable
    private String serialno = null;
    /**
     * Filled only by the JSON constructor from the "title" key, with no setter, and kept apart
     * from titlename and titleid, which come from their own keys.
     */
    @Nullable
    private String title = null;
    @Nullable
    private String address1 = null;
    @Nullable
    private String address2 = null;
    /**
     * Defaults to "" like mobileno, so getKycRejectReason gives "" rather than null when the JSON
     * has no usable "reason" value.
     */
    private String kyc_reject_reason = "";

    @NonNull
    public static String ACTIVE = "ACTIVE";
    @NonNull
    public static final String PENDING = "PENDING";
    @NonNull
    public static String FAILED = "FAILED";


    /**
     * These private keys are read only by the JSON constructor below, so renaming one changes
     * which JSON field fills the matching member.
     */
    private static final String KYC_STATUS = "kycstatus";
    private static final String KYC_REJECT_REASON = "reason";
    private static final String LCO_ID = "lcoid";
    private static final String CUSTOMER_CREATED = "created";
    private static final String CUSTOMER_TYPE = "customertype";
    private static final String CUSTOMER_STATUS = "customerstatus";
    private static final String TITLE_NAME = "titlename";
    private static final String SOFTWARE_PRODUCT_NAME = "swproductname";
    private static final String HARDWARE_PRODUCT_NAME = "hwproductname";
    /**
     * The software and hardware status fields come from keys whose names differ from the fields,
     * "activationstatus" and "devicestatus".
     */
    private static final String SOFTWARE_PRODUCT_STATUS = "activationstatus";
    private static final String HARDWARE_PRODUCT_STATUS = "devicestatus";
    public static final String HARDWARE_SERIAL_NO = "hwserialno";
    private static final String TITLE = "title";

    public static final String REJECT_KYC = "reject_kyc";

    public static final String TITLE_ID = "titleid";

    public static final String CUSTOMER_ID = "customerid";
    public final static String FIRSTNAME = "firstname";
    /**
     * lastname is filled from the JSON key "surname", not "lastname".
     */
    public final static String LASTNAME = "surname";
    public final static String EMAIL = "email";
    public final static String CUSTOMER_TYPE_ID = "customertypeid";
    public final static String CUSTOMER_CLASS_ID = "customerclassid";

    /**
     * Apart from HW_SERIAL_NO and CUSTOMER_CLASS, the keys from here to the end of the list are
     * not read by this class, so changing them does not change how the constructor parses.
     */
    public final static String DOB = "birthdate";
    public final static String MESSAGE = "message";
    public final static String MOBILE_NO = "mobileno";
    public final static String CODE = "code";
    public final static String ADDRESS1 = "address1";
    public final static String ADDRESS2 = "address2";
    public final static String STATE = "state";
    public final static String DISTRICT = "district";
    public final static String POSTAL_CODE = "postalcode";


    public final static String RESIDENTIALPROOF = "residence";
    public final static String CFPROOF = "crf";
    public final static String ADDRESSPROOF = "addressproof";
    public final static String IDPROOF = "idproof";
    public final static String CFPROOF_LOCAL_URL = "crflocalurl";
    public final static String ADDRESSPROOF_LOCAL_URL = "addressprooflocalurl";
    public final static String IDPROOF_LOCAL_URL = "idprooflocalurl";

    /**
     * The serialno field is read from this "serialno" key; HARDWARE_SERIAL_NO's "hwserialno" is
     * not used by the constructor.
     */
    public final static String HW_SERIAL_NO = "serialno";
    public final static String TITLE_LIST = "titleList";
    public final static String TITLE_POS = "titlePos";
    public final static String CUSTOMER_TYPE_LIST = "customerTypeList";
    public final static String CUSTOMER_TYPE_POS = "customerTypePos";
    public final static String CUSTOMER_CLASS = "customerclass";
    public final static String AREA_LIST = "areaList";
    public final static String AREA_POS = "areaPos";
    public final static String SW_PRODUCT_LIST = "swProductsList";
    public final static String SW_PRODUCT_POS = "swProductPos";
    public final static String HW_PRODUCT_LIST = "hwProductsList";
    public final static String HW_PRODUCT_POS = "hwProductPos";

    public final static String CHEQUE_AMOUNT = "chequeamount";
    public final static String BANK_NAME = "bankname";
    public final static String CHEQUE_NUMBER = "chequenumber";
    public final static String CHEQUE_DATE = "chequedate";
    public final static String PAYMENT_MODE = "paymentmode";
    public final static String STATUS_TYPE = "statustype";
    public final static String RESIDENTIAL_DATE = "residingfrom";
    public final static String SUBSCRIBER_CATEGORY = "subscribercategory";
    public final static String SUBSCRIBER_CATEGORY_NAME = "subscribercategoryname";


    /**
     * Returns true only for usable text. It rejects null, "", and the literal texts "null" and
     * "__NULL__", so placeholder values leave the field at its default instead of being stored.
     * For example, "null" gives false and "A12" gives true.
     */
    private boolean nullCheck(@Nullable String s) {
        if (s == null || s.length() == 0 || s.contentEquals("null") || s.contentEquals("__NULL__"))
            return false;
        else
            return true;
    }

    @Nullable
    public String getAddress1() {
        return address1;
    }

    @Nullable
    public String getAddress2() {
        return address2;
    }

    @Nullable
    public String getCustomerClass() {
        return customerclass;
    }

    @Nullable
    public String getCustomerClassId() {
        return customerclassid;
    }

    @Nullable
    public String getCustomerCreated() {
        return created;
    }

    @Nullable
    public String getCustomerId() {
        return customerid;
    }

    @Nullable
    public String getCustomerStatus() {
        return customerstatus;
    }

    @Nullable
    public String getCustomerType() {
        return customertype;
    }

    @Nullable
    public String getCustomerTypeId() {
        return customertypeid;
    }
    @Nullable
    public String getEmail() {
        return email;
    }
    @Nullable
    public String getFirstname() {
        return firstname;
    }

    @Nullable
    public String getHardwareProductName() {
        return hwproductname;
    }

    @Nullable
    public String getHardwareProductStatus() {
        return hwproductstatus;
    }

    @Nullable
    public String getHwSerialNo() {
        return serialno;
    }

    /**
     * Not marked nullable because the field starts as "" and only the constructor assigns it, and
     * only with text that passed nullCheck.
     */
    public String getKycRejectReason() {
        return kyc_reject_reason;
    }

    @Nullable
    public String getKycStatus() {
        return kycstatus;
    }

    @Nullable
    public String getLastname() {
        return lastname;
    }
    @Nullable
    public String getLcoId() {
        return lcoid;
    }
    public String getMobileNo() {
        return mobileno;
    }

    @Nullable
    public String getSoftwareProductName() {
        return swproductname;
    }

    @Nullable
    public String getSoftwareProductStatus() {
        return swproductstatus;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getTitleId() {
        return titleid;
    }
    @Nullable
    public String getTitleName() {
        return titlename;
    }

    public void setCustomerClass(String CutomerClass) {
        this.customerclass = CutomerClass;
    }
    public void setCustomerClassId(String CustomerClassId) {
        this.customerclassid = CustomerClassId;
    }
    public void setCustomerCreated(String CutomerCreated) {
        this.created = CutomerCreated;
    }
    public void setCustomerId(String CustomerId) {
        this.customerid = CustomerId;
    }

    public void setCustomerStatus(String CustomerStatus) {
        this.customerstatus = CustomerStatus;
    }

    public void setCustomerType(String CustomerType) {
        this.customertype = CustomerType;
    }
    public void setCustomerTypeId(String CustomerTypeId) {
        this.customertypeid = CustomerTypeId;
    }
    public void setEmail(@Nullable String email) {
        this.email = email;
    }
    public void setFirstname(String firstName) {
        this.firstname = firstName;
    }
    public void setHardwareProductName(String hwproductName) {
        this.hwproductname = hwproductName;
    }
    public void setHardwareProductStatus(String hardwareProductStatus) {
        this.hwproductstatus = hardwareProductStatus;
    }
    public void setHwSerialNo(@Nullable String hwSerialNo) {
        this.serialno = hwSerialNo;
    }

    public void setKycStatus(String kycStatus) {
        this.kycstatus = kycStatus;
    }
    public void setLastname(@Nullable String lastName) {
        this.lastname = lastName;
    }
    public void setLcoId(String lcoid) {
        this.lcoid = lcoid;
    }
    public void setMobileNo(String mobileNo) {
        this.mobileno = mobileNo;
    }
  
    public void setSoftwareProductName(@Nullable String softwareProductName) {
        this.swproductname = softwareProductName;
    }
    public void setSoftwareProductStatus(String swProductStatus) {
        this.swproductstatus = swProductStatus;
    }
    public void setTitleId(String title_id) {
        this.titleid = title_id;
    }
    public void setTitleName(String titleName) {
        this.titlename = titleName;
    }

    /**
     * Leaves every field at its default (null, or "" for mobileno and kyc_reject_reason), so
     * callers fill it through the setters.
     */
    public Customer(){

    }

    /**
     * Each block reads one key, and blocks do not depend on one another. For
     * {"firstname":"null","mobileno":"98"}, firstname stays null because nullCheck rejects "null",
     * while mobileno becomes "98".
     */
    public Customer(@NonNull JSONObject object) {

        try {

            // has() is checked before getString because getString throws JSONException for a
            // missing key. Without that check, one absent key would jump to the catch below and
            // skip every field after it.
            if (object.has(ADDRESS1) && nullCheck(object.getString(ADDRESS1)))
                address1 = object.getString(ADDRESS1);

            if (object.has(ADDRESS2) && nullCheck(object.getString(ADDRESS2)))
                address2 = object.getString(ADDRESS2);

            if (object.has(CUSTOMER_ID) && nullCheck(object.getString(CUSTOMER_ID)))
                customerid = object.getString(CUSTOMER_ID);


            if (object.has(CUSTOMER_ID) && nullCheck(object.getString(CUSTOMER_ID)))
                customerid = object.getString(CUSTOMER_ID);


            if (object.has(CUSTOMER_STATUS) && nullCheck(object.getString(CUSTOMER_STATUS)))
                customerstatus = object.getString(CUSTOMER_STATUS);

            if (object.has(FIRSTNAME) && nullCheck(object.getString(FIRSTNAME)))
                firstname = object.getString(FIRSTNAME);

            if (object.has(LASTNAME) && nullCheck(object.getString(LASTNAME)))
                lastname = object.getString(LASTNAME);

            if (object.has(MOBILE_NO) && nullCheck(object.getString(MOBILE_NO)))
                mobileno = object.getString(MOBILE_NO);

            if (object.has(EMAIL) && nullCheck(object.getString(EMAIL)))
                email = object.getString(EMAIL);

            if (object.has(LCO_ID) && nullCheck(object.getString(LCO_ID)))
                lcoid = object.getString(LCO_ID);

            if (object.has(KYC_STATUS) && nullCheck(object.getString(KYC_STATUS)))
                kycstatus = object.getString(KYC_STATUS);

            if (object.has(CUSTOMER_TYPE_ID) && nullCheck(object.getString(CUSTOMER_TYPE_ID)))
                customertypeid = object.getString(CUSTOMER_TYPE_ID);

            if (object.has(CUSTOMER_TYPE) && nullCheck(object.getString(CUSTOMER_TYPE)))
                customertype = object.getString(CUSTOMER_TYPE);

            if (object.has(CUSTOMER_CLASS_ID) && nullCheck(object.getString(CUSTOMER_CLASS_ID)))
                customerclassid = object.getString(CUSTOMER_CLASS_ID);

            if (object.has(CUSTOMER_CLASS) && nullCheck(object.getString(CUSTOMER_CLASS)))
                customerclass = object.getString(CUSTOMER_CLASS);

            if (object.has(CUSTOMER_CREATED) && nullCheck(object.getString(CUSTOMER_CREATED)))
                created = object.getString(CUSTOMER_CREATED);



            if (object.has(TITLE_ID) && nullCheck(object.getString(TITLE_ID)))
                titleid = object.getString(TITLE_ID);

            if (object.has(TITLE_NAME) && nullCheck(object.getString(TITLE_NAME)))
                titlename = object.getString(TITLE_NAME);

            if (object.has(TITLE) && nullCheck(object.getString(TITLE)))
                title = object.getString(TITLE);

            if (object.has(SOFTWARE_PRODUCT_NAME) && nullCheck(object.getString(SOFTWARE_PRODUCT_NAME)))
                swproductname = object.getString(SOFTWARE_PRODUCT_NAME);

            if (object.has(HARDWARE_PRODUCT_NAME) && nullCheck(object.getString(HARDWARE_PRODUCT_NAME)))
                hwproductname = object.getString(HARDWARE_PRODUCT_NAME);

            if (object.has(SOFTWARE_PRODUCT_STATUS) && nullCheck(object.getString(SOFTWARE_PRODUCT_STATUS)))
                swproductstatus = object.getString(SOFTWARE_PRODUCT_STATUS);

            if (object.has(HARDWARE_PRODUCT_STATUS) && nullCheck(object.getString(HARDWARE_PRODUCT_STATUS)))
                hwproductstatus = object.getString(HARDWARE_PRODUCT_STATUS);

            if (object.has(HW_SERIAL_NO) && nullCheck(object.getString(HW_SERIAL_NO)))
                serialno = object.getString(HW_SERIAL_NO);

            // The reject reason is stored only when "reason" holds usable text; otherwise the ""
            // default stays.
            if (object.has(KYC_REJECT_REASON) && nullCheck(object.getString(KYC_REJECT_REASON)))
                kyc_reject_reason = object.getString(KYC_REJECT_REASON);

        } catch (JSONException e) {
            // A JSONException stops parsing at the failing key. Fields read before it keep their
            // values and later fields keep their defaults, so the object is still created but only
            // partly filled.
            e.printStackTrace();
        }
    }
}
