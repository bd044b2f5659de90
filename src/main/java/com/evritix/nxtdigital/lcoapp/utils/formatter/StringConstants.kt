/*
 * Holds shared user-facing messages and status and pack labels as compile-time constants in a
 * companion object, so each use site inlines the literal value.
 */
package com.evritix.nxtdigital.lcoapp.utils.formatter

class StringConstants {
    companion object {
        const val BASE_PACKS = "Base Packs"
        const val DEACTIVE = "DEACTIVE"
        const val ACTIVE = "ACTIVE"
        const val ENTER_CUSTOMERID = "Please enter Customer Id/Serial Number"
        const val FETCHING_DETAILS = "Fetching Details..."
        const val APPUPDATEMESSAGE = "Newer version available.Please update NXT APP."
        const val DISPLAYNXTBOUQUET = "displayNxtBouquet"
        const val PENDING = "PENDING"
        const val CANCELLED = "CANCELLED"
        const val EXPIRED = "EXPIRED"
    }
}
