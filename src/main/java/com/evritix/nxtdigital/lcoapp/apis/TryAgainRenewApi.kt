/*
 * Retries a product renewal and reports a single message to RenewApiInterface. renew picks one of
 * two endpoints by type, copies the caller's input JSON into form parameters and posts them. The
 * reply may be a JSON array of Expiry records or a single JSON object, and each shape has its own
 * success handler. Failures are also split by body type. An unauthorized plain-text failure runs
 * LoginApi with this object as its listener, and onLoginSuccess then calls renew again.
 */
package com.evritix.nxtdigital.lcoapp.apis

import android.content.Context
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler
import com.evritix.nxtdigital.lcoapp.objects.Expiry
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility
import com.evritix.nxtdigital.lcoapp.utils.Utility
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams
import org.apache.http.Header
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class TryAgainRenewApi(private val context: Context?, private val renewApiInterface: RenewApiInterface?,
                       private val input: JSONObject, private val type: String) : LoginApi.LoginApiInterface {

    internal var client = AsyncHttpClient()
    /**
     * Set from type on each renew call, and used only for the post that follows.
     */
    internal var renewUrl: String? = null

    interface RenewApiInterface {
        fun onTryAgainRenewSuccess(errorMessage: String?)
        fun onTryAgainRenewFailure(errorMessage: String?)
    }

    fun cancel() {
        if (client != null) {
            client.cancelRequests(context, true)
        }
    }

    /**
     * Ends the flow when re-login fails, passing the login message on as the failure text.
     */
    override fun onLoginFail(errorCode: Int, errorMessage: String) {
        if (renewApiInterface != null)
            renewApiInterface.onTryAgainRenewFailure(errorMessage)
    }

    override fun onLoginSuccess(result: JSONObject) {
        renew()
    }

    fun renew() {

        if (context == null) return
        if (!Utility.isOnline(context)) {
            if (renewApiInterface != null)
                renewApiInterface.onTryAgainRenewFailure(context.getString(R.string.no_internet))
            return
        }
        // Matching ignores case, so "expiry" or "Expiry" selects producttoexpired and any other
        // value selects expiredproduct.
        if (type.equals("EXPIRY", ignoreCase = true)) {
            renewUrl = ConfigUtility.getBaseUrl(context)!! + "/lco/v1/product/producttoexpired"
        } else {
            renewUrl = ConfigUtility.getBaseUrl(context)!! + "/lco/v1/product/expiredproduct"
        }
        val myCookieStore = PersistentCookieStore(context)
        client.setCookieStore(myCookieStore)
        client.setTimeout(context.resources.getInteger(R.integer.timeout))
        val params = RequestParams()

        // Every field of input becomes a request parameter, so the caller's JSON decides what the
        // endpoint receives.
        Utility.setRequestParamsFromJSONObject(params,input)

        client.post(context, renewUrl, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONArray?) {
                super.onSuccess(statusCode, headers, response)
                val expiries = ArrayList<Expiry>()
                if (response != null) {
                    var i = 0
                    val thisSize = response.length()
                    // Elements that fail to parse are logged and skipped. For example, with three
                    // elements where the second is malformed, expiries holds two, and the first
                    // still decides the result.
                    while (i < thisSize) {
                        try {
                            expiries.add(Expiry(response.getJSONObject(i)))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        ++i
                    }
                }
                // Only the first parsed Expiry is checked. An empty list is reported as a
                // connection timeout, and a non-null error is reported as a failure. Otherwise its
                // productstatus is reported as a success.
                if (expiries.isEmpty()) {
                    if (renewApiInterface != null)
                        renewApiInterface.onTryAgainRenewFailure(context!!.getString(R.string.connection_timeout))
                } else if (expiries.get(0).error != null) {
                    if (renewApiInterface != null)
                        renewApiInterface.onTryAgainRenewFailure(expiries.get(0).error)
                } else {
                    if (renewApiInterface != null)
                        renewApiInterface.onTryAgainRenewSuccess(expiries.get(0).productstatus)
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)

                if (renewApiInterface != null)
                    // A failure with a JSON body is always reported as the connection-timeout
                    // text, whatever the status.
                    renewApiInterface.onTryAgainRenewFailure(context!!.getString(R.string.connection_timeout))
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, errorInfo: JSONObject?) {
                super.onSuccess(statusCode, headers, errorInfo)

                // An object reply is read by ApiErrorHandler. A non-null success value is reported
                // as a success, and otherwise the error message is reported as a failure.
                val errorHandler = ApiErrorHandler(errorInfo!!)
                if (errorHandler.getSuccess() != null) {
                    if (renewApiInterface != null)
                        renewApiInterface!!.onTryAgainRenewSuccess(errorHandler.getSuccess())
                } else {
                    if (renewApiInterface != null)
                        renewApiInterface!!.onTryAgainRenewFailure(errorHandler.getErrorMessage())
                }

            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                super.onFailure(statusCode, headers, responseString, throwable)
                // Session expired: log in again, then the request is retried
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    val loginApi = LoginApi(context, this@TryAgainRenewApi)
                    loginApi.initiateLogin()
                } else {
                    // Only the message from ApiErrorHandler is passed on, because the listener has
                    // no error code parameter.
                    val errorHandler = ApiErrorHandler(context, statusCode, responseString)
                    if (renewApiInterface != null)
                        renewApiInterface!!.onTryAgainRenewFailure(errorHandler.errorMessage)
                }
            }
        })
    }
}
