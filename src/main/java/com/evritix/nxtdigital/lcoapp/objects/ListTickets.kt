/*
 * Holds a ticket list response: a count string plus an optional list of TicketData entries.
 */
package com.evritix.nxtdigital.lcoapp.objects

import com.google.gson.annotations.SerializedName

data class ListTickets(
    @SerializedName("count") var count:String?=null,
    @SerializedName("data") var data: List<TicketData>?=null)
