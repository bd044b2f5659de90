/*
 * SendSMSAdapter calls this with a row's Expiry once that row's checkbox click has updated its
 * flag.
 */
package com.evritix.nxtdigital.lcoapp.ui.sendsms

import com.evritix.nxtdigital.lcoapp.objects.Expiry

interface OnItemCheckedListener {
    fun onItemChecked(expiry: Expiry)
}
