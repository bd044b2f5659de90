/*
 * Maps one JSON record onto a Kotlin object through Gson, with one nullable String property per
 * key, covering customer, product, contract, smartcard, operator and expiry details. Each
 * @SerializedName value matches its property name, so renaming a property keeps the JSON key
 * working.
 */
package com.evritix.nxtdigital.lcoapp.models

import com.google.gson.annotations.SerializedName

/**
 * Every value, including dates, prices and ids, stays as raw text, so callers must parse
 * expirydate or lcoprice themselves and handle null. Because all defaults are set, a no-argument
 * constructor also exists.
 */
data class ExpiryShowData(
    @SerializedName("customerid")
    var customerid : String?=null,
    @SerializedName("customerstatus")
    var customerstatus : String?=null,
    @SerializedName("firstname")
    var firstname : String?=null,
    @SerializedName("surname")
    var surname : String?=null,
    @SerializedName("productname")
    var productname : String?=null,
    @SerializedName("contractid")
    var contractid : String?=null,
    @SerializedName("smartcard")
    var smartcard : String?=null,
    @SerializedName("serialno")
    var serialno : String?=null,
    @SerializedName("expirydate")
    var expirydate : String?=null,
    @SerializedName("lcoid")
    var lcoid : String?=null,
    @SerializedName("lconame")
    var lconame : String?=null,
    @SerializedName("msoid")
    var msoid : String?=null,
    @SerializedName("msoname")
    var msoname : String?=null,
    @SerializedName("username")
    var username : String?=null,
    @SerializedName("updatedon")
    var updatedon : String?=null,
    @SerializedName("productid")
    var productid : String?=null,
    @SerializedName("lcoprice")
    var lcoprice : String?=null,
    @SerializedName("idexpiry")
    var idexpiry : String?=null,
    @SerializedName("tryagain")
    var tryagain : String?=null
)
