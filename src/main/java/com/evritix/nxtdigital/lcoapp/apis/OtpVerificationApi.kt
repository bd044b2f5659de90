/*
 * Posts a mobile number, OTP and customer id to the base URL plus Constants.OTP_VERIFICATION_URL
 * and reports through VerifyOtpApiInterface. verifyOtp checks the context and connectivity and
 * then sends on the shared client. A 401 starts LoginApi with this object as the listener, and
 * onLoginSuccess runs verifyOtp again. Failures reach apiError with a code: -1 when offline, 0 for
 * a JSON error body, the login's code, or the code from ApiErrorHandler.
 */
package com.evritix.nxtdigital.lcoapp.apis

import android.content.Context

import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler
import com.evritix.nxtdigital.lcoapp.objects.Constants
import com.evritix.nxtdigital.lcoapp.objects.Success
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility
import com.evritix.nxtdigital.lcoapp.utils.Utility
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams

import org.apache.http.Header
import org.json.JSONObject

class OtpVerificationApi(private val context: Context?, private val mobileNo: String, private val otp:String, private val customerId:String, private val verifyOtpApiInterface: VerifyOtpApiInterface?):LoginApi.LoginApiInterface{

    internal var client = AsyncHttpClient()

    /**
     * This stops requests started with this context, including a retry made after login.
     */
    fun cancel(){
        client.cancelRequests(context,true)
    }
    /**
     * A null login message becomes an empty string, because apiError needs a non-null String.
     */
    override fun onLoginFail(errorCode: Int, errorMessage: String?) {
        verifyOtpApiInterface?.apiError(errorCode,errorMessage ?: "")
    }
    override fun onLoginSuccess(result: JSONObject?) {
        verifyOtp()
    }
    fun verifyOtp() {
        // A null context returns with no callback.
        if (context == null) {
            return
        }
        if (!Utility.isOnline(context)) {
           verifyOtpApiInterface?.apiError(-1,context.getString(R.string.no_internet))
            return
        }
        // The !! throws if no base URL is configured.
        val url = ConfigUtility.getBaseUrl(context)!! + Constants.OTP_VERIFICATION_URL

        val params = RequestParams()
        // The form field names are mobileno, otp and customerid.
        params.put("mobileno", mobileNo)
        params.put("otp",otp)
        params.put("customerid",customerId)
        val myCookieStore = PersistentCookieStore(context)
        client.setCookieStore(myCookieStore)
        client.setTimeout(context.resources.getInteger(R.integer.timeout))

        client.post(context, url, params, object : JsonHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: String?, throwable: Throwable?) {
                super.onFailure(statusCode, headers, responseBody, throwable)

                // A 401 leads to login and a later retry, so no error callback fires for that
                // attempt.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi(context, this@OtpVerificationApi).initiateLogin()
                } else {
                    val apiErrorHandler = ApiErrorHandler(context, statusCode, responseBody)
                    verifyOtpApiInterface?.apiError(apiErrorHandler.errorCode,apiErrorHandler.errorMessage)
                }
            }
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                // A null JSON object gives no callback at all.
                if (response != null) {
                    val errorHandler = ApiErrorHandler(response)
                    // When ApiErrorHandler marks the body as an error, its code and message go to
                    // apiError and no Success is built.
                    if (errorHandler.isError) verifyOtpApiInterface?.apiError(errorHandler.errorCode,errorHandler.errorMessage)
                    else{
                        // Gson maps the whole response object onto Success, and the anonymous
                        // TypeToken subclass supplies that target type.
                        val success = GsonBuilder().create().fromJson(response.toString(), object : TypeToken<Success>() {

                        }.type) as Success
                        verifyOtpApiInterface?.verifyOtpSuccess(success)
                    }
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                // A JSON error body is reported as code 0 with connection_timeout, whatever the
                // real status.
                verifyOtpApiInterface?.apiError(0,context.getString(R.string.connection_timeout))
            }
        })
    }
    /**
     * verifyOtpSuccess is called at most once per attempt and only after ApiErrorHandler finds no
     * error.
     */
    interface VerifyOtpApiInterface{
        fun verifyOtpSuccess(result: Success?)
        fun apiError(errorCode: Int,errorString:String)
    }
}
