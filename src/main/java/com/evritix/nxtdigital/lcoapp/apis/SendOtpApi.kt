/*
 * Requests an OTP for a mobile number by POSTing mobileno to the base URL plus Constants.OTP_URL,
 * and reports either a parsed Success or an error code with a message. sendOtp checks
 * connectivity, attaches the persisted cookies and the resource timeout, and lets each response
 * shape pick the callback. On the unauthorized status it logs in with this object as listener, so
 * onLoginSuccess sends the OTP request again. Errors come back as -1 when offline, 0 for
 * connection or JSON-body failures, and the handler's own code otherwise.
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

class SendOtpApi(private val context: Context?, private val mobileNo:String, private val sendOtpApiInterface: SendOtpApiInterface?): LoginApi.LoginApiInterface {

    internal var client: AsyncHttpClient = AsyncHttpClient()

    fun cancel() {
        // Cancels requests issued with this context and interrupts any that are running.
        client.cancelRequests(context, true)
    }

    override fun onLoginFail(errorCode: Int, errorMessage: String?) {
        // apiError takes a non-null String, so a missing login message becomes an empty string.
        sendOtpApiInterface?.apiError(errorCode, errorMessage ?: "")
    }

    override fun onLoginSuccess(result: JSONObject?) {
        sendOtp()
    }

    fun sendOtp(){
        // A null context ends the call with no callback at all.
        context?: return
        if (!Utility.isOnline(context)){
            // Code -1 marks the offline case, apart from the 0 used for connection failures.
            sendOtpApiInterface?.apiError(-1,context.getString(R.string.no_internet))
            return
        }
        // The !! makes a null base URL throw here, before any request or callback.
        var url = StringBuilder(ConfigUtility.getBaseUrl(context)!!).append(Constants.OTP_URL).toString()
        val params= RequestParams()
        params.put("mobileno", mobileNo)
        val store = PersistentCookieStore(context)
        client.setCookieStore(store)
        client.setTimeout(context.resources.getInteger(R.integer.timeout))
        client.post(context,url,params,object : JsonHttpResponseHandler(){
            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: String?,
                e: Throwable?
            ) {
                super.onFailure(statusCode, headers, responseBody, e)
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    // Session expired: log in again; onLoginSuccess retries the request
                    LoginApi(context, this@SendOtpApi).initiateLogin()
                } else {
                    val apiErrorHandler = ApiErrorHandler(context, statusCode, responseBody)
                    // Both the code and the message come from the status code and the raw text
                    // body.
                    sendOtpApiInterface?.apiError(apiErrorHandler.errorCode, apiErrorHandler.errorMessage)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, result: JSONObject?) {
                super.onSuccess(statusCode, headers, result)
                // A null body produces no callback, so the caller keeps waiting.
                if (result != null) {
                    val apiErrorHandler = ApiErrorHandler(result)
                    // A successful HTTP status can still carry an error object, so isError is
                    // checked before anything is parsed as Success.
                    if (apiErrorHandler.isError) {
                        sendOtpApiInterface?.apiError(apiErrorHandler.errorCode,apiErrorHandler.errorMessage)
                    } else {
                        val gson = GsonBuilder().create()
                        val type = object : TypeToken<Success?>() {}.type
                        val success = gson.fromJson<Success?>(result.toString(), type)
                        sendOtpApiInterface?.getOtpSuccess(success)
                    }
                }
            }
            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                throwable: Throwable?,
                errorResponse: JSONObject?
            ) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                // Reports code 0 with the timeout message, whatever the status or error body.
                sendOtpApiInterface?.apiError(0,context.getString(R.string.connection_timeout))
            }
        })
    }

    interface SendOtpApiInterface {
        fun getOtpSuccess(result: Success?)
        fun apiError(errorCode: Int, errorString: String)
    }
}
