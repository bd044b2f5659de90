/*
 * Holds one ticket record that Gson maps from JSON, with each property bound to its JSON key by
 * @SerializedName. Only category, stbCategory and secondStbCategory are nullable with null
 * defaults. Every other field is a non-null String, and firstName reads the key spelled
 * firts_name.
 */
package com.evritix.nxtdigital.lcoapp.objects

import com.google.gson.annotations.SerializedName

class TicketData(
        @SerializedName("ticketid") var ticketId: String,
        @SerializedName("username") var userName: String,
        @SerializedName("state") var state: String,
        @SerializedName("created_by") var createdBy: String,
        @SerializedName("assigned_to") var assignedTo: String,
        @SerializedName("customerno") var customerNo: String,
        @SerializedName("stb_number") var stbNumber: String,
        @SerializedName("category") var category: String? = null,
        @SerializedName("stb_category") var stbCategory: String? = null,
        @SerializedName("second_stb_category") var secondStbCategory: String? = null,
        @SerializedName("description") var description: String,
        @SerializedName("address1") var address1: String,
        @SerializedName("address2") var address2: String,
        @SerializedName("created") var created: String,
        @SerializedName("city") var city: String,
        @SerializedName("status") var status: String,
        @SerializedName("mobileno") var mobileNo: String,
        @SerializedName("firts_name") var firstName: String,
        @SerializedName("last_name") var lastName: String
)
