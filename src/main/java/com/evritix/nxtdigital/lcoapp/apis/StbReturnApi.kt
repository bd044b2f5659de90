/*
 * Sends a set-top-box return request for one hardware contract and device, and reports the outcome
 * through StbReturnApiInterface. returnStbStock first checks context and connectivity, then posts
 * both ids and sends each response shape to one callback. An unauthorized plain-text failure
 * starts LoginApi with this object as its listener. onLoginSuccess then re-enters returnStbStock,
 * and onLoginFail ends the flow with a failure.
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

class StbReturnApi(private val context: Context?, private val deviceId: String, private val hwContractId: String?, private val stbReturnApiInterface: StbReturnApiInterface?) : LoginApi.LoginApiInterface {

    /**
     * There is one client per instance, and it is reused when returnStbStock runs again after
     * login, so the cookie store and timeout are set anew on every call.
     */
    internal var client = AsyncHttpClient()

    interface StbReturnApiInterface {
        fun onFetchReturnStockSuccess(result: Success?)
        fun onFetchReturnStockFailure(errorCode: Int, errorString: String)
    }

    /**
     * Cancels requests tagged with this context, and interrupts any that are already running.
     */
    fun cancel() {
        client.cancelRequests(context, true)
    }

    override fun onLoginFail(errorCode: Int, errorMessage: String?) {
        if (stbReturnApiInterface != null)
            // A null login message becomes an empty string, because the listener takes a non-null
            // String.
            stbReturnApiInterface.onFetchReturnStockFailure(errorCode, errorMessage ?: "")
    }

    override fun onLoginSuccess(result: JSONObject?) {
        returnStbStock()
    }

    fun returnStbStock() {
        // With no context nothing can be read or sent, so the call ends without any callback.
        if (context == null) return
        if (!Utility.isOnline(context)) {
            if (stbReturnApiInterface != null)
                stbReturnApiInterface.onFetchReturnStockFailure(-1, context.getString(R.string.no_internet))
            return
        }

        val stbReturnUrl = ConfigUtility.getBaseUrl(context)!! + Constants.STB_RETURN_URL
        val params = RequestParams()
        params.put("hwcontractid", hwContractId)
        params.put("deviceid", deviceId)
        // PersistentCookieStore keeps cookies across app runs, so cookies saved earlier are sent
        // with this request.
        val myCookieStore = PersistentCookieStore(context)
        client.setCookieStore(myCookieStore)
        client.setTimeout(context.resources.getInteger(R.integer.timeout))
        client.post(stbReturnUrl, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, result: JSONObject?) {
                super.onSuccess(statusCode, headers, result)
                // A successful reply with no JSON body produces no callback.
                if (result == null)
                    return
                val errorHandler = ApiErrorHandler(result)
                // A successful reply can still carry an error: ApiErrorHandler reads it from the
                // body, and its code and message go to the listener.
                if (errorHandler.isError) {
                    stbReturnApiInterface?.onFetchReturnStockFailure(errorHandler.errorCode, errorHandler.errorMessage)
                    return
                }
                val gson = GsonBuilder().create()
                val stbReturnResult = gson.fromJson<Success>(result.toString(), object : TypeToken<Success>() {

                }.type)

                stbReturnApiInterface?.onFetchReturnStockSuccess(stbReturnResult)
            }


            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)

                // A failure with a JSON body is always reported as code 0 with the
                // connection-timeout text.
                stbReturnApiInterface?.onFetchReturnStockFailure(0, context!!.getString(R.string.connection_timeout))
            }

            override fun onFailure(statusCode: Int, headers: Array<Header?>?, s: String?, e: Throwable?) {
                super.onFailure(statusCode, headers, s, e)
                // Session expired: log in again, then the request is retried
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    val loginApi = LoginApi(context, this@StbReturnApi)
                    loginApi.initiateLogin()
                } else {
                    // Any other status gets its code and message from ApiErrorHandler, built from
                    // the status and the raw body text.
                    val errorHandler = ApiErrorHandler(context, statusCode, s)
                    stbReturnApiInterface?.onFetchReturnStockFailure(errorHandler.errorCode, errorHandler.errorMessage)
                }
            }
        })
    }
}
