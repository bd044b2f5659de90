/*
 * Implements SendOtpApi's callback interface for one mobile number, holding a context and an
 * OTPApi listener alongside the two callbacks getOtpSuccess and apiError.
 */
package com.evritix.nxtdigital.lcoapp.apis

import android.content.Context
import com.evritix.nxtdigital.lcoapp.objects.Success

class VerifyLcoApi(private val context: Context?,
                   private val mobileNo: String, private val otpApi: OTPApi.OTPApiInterface?) : SendOtpApi.SendOtpApiInterface {

    override fun getOtpSuccess(result: Success?) {

        TODO("Not yet implemented")
    }

    override fun apiError(errorCode: Int, errorString: String) {

        TODO("Not yet implemented")
    }
}
