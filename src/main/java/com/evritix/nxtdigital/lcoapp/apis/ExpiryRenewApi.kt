/*
 * Sends a renewal POST to "/lco/v1/reports" with form fields built from the input JSONObject and
 * reports through RenewApiInterface. renew checks the context and connectivity first. A 401 answer
 * starts LoginApi with this object as the listener, and onLoginSuccess calls renew again with the
 * same input, so the same fields are posted a second time.
 */
package com.evritix.nxtdigital.lcoapp.apis

import android.content.Context

import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility
import com.evritix.nxtdigital.lcoapp.utils.Utility
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams

import org.apache.http.Header
import org.json.JSONObject

class ExpiryRenewApi(private val context: Context?,
                     private val renewApiInterface: RenewApiInterface?,
                     private val input:JSONObject): LoginApi.LoginApiInterface{
    /**
     * renew and cancel share this client, so cancel also stops a retry made after login.
     */
    internal var client = AsyncHttpClient()

    override fun onLoginFail(errorCode: Int, errorMessage: String) {
        renewApiInterface?.onRenewFailure(errorMessage)
    }

    /**
     * The retry reuses input without change.
     */
    override fun onLoginSuccess(result: JSONObject) {
        renew()
    }
    fun cancel(){
        if(client!=null){
            client.cancelRequests(context,true)
        }
    }

    fun renew() {
        // A null context returns with no callback.
        if (context == null) {
            return
        }

        if (!Utility.isOnline(context)) {
            renewApiInterface?.onRenewFailure(context.getString(R.string.no_internet))

            return
        }
        // The !! throws if no base URL is configured.
        val url = ConfigUtility.getBaseUrl(context)!! + "/lco/v1/reports"

        val myCookieStore = PersistentCookieStore(context)
        client.setCookieStore(myCookieStore)
        client.setTimeout(context.resources.getInteger(R.integer.timeout))

        val apiParams = RequestParams()
        // The form fields come only from input through Utility.setRequestParamsFromJSONObject, and
        // nothing else is added.
        Utility.setRequestParamsFromJSONObject(apiParams,input)

        client.post(context, url, apiParams, object : JsonHttpResponseHandler() {

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: String?, throwable: Throwable?) {
                super.onFailure(statusCode, headers, responseBody, throwable)

                // On a 401, login runs instead of a failure callback. Any other status passes the
                // raw responseBody, which may be null, to onRenewFailure.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi(context, this@ExpiryRenewApi).initiateLogin()
                } else {
                    ApiErrorHandler(context, statusCode, responseBody)
                    renewApiInterface?.onRenewFailure(responseBody)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, errorInfo: JSONObject?) {
                super.onSuccess(statusCode, headers, errorInfo)
                val errorHandler = ApiErrorHandler(errorInfo)
                // A null errorHandler.success counts as failure and sends
                // errorHandler.errorMessage. Otherwise the success value goes to onRenewSuccess,
                // in the parameter named errorMessage.
                if (errorHandler.success == null) {
                    renewApiInterface?.onRenewFailure(errorHandler.errorMessage)
                } else {

                    renewApiInterface?.onRenewSuccess(errorHandler.success)
                }
            }


            // A JSON error body is reported as connection_timeout, whatever the status code.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                renewApiInterface?.onRenewFailure(context.getString(R.string.connection_timeout))
            }
        })
    }


    /**
     * Callbacks run from the handler's overrides. onRenewSuccess receives only a non-null success
     * value.
     */
    interface RenewApiInterface {
        fun onRenewSuccess(errorMessage:String?)

        fun onRenewFailure(errorMessage: String?)
    }
}
