/*
 * Holds a customer id and mobile number as nullable, mutable strings that default to null.
 */
package com.evritix.nxtdigital.lcoapp.models

data class CustomerDataForSendSMS(
    var customerid:String?=null,
    var mobileno:String?=null
)
