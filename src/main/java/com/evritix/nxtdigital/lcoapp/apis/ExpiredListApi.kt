/*
 * Fetches one page of the expired report from the server and returns it as Expiry objects through
 * AddressApiInterface. getExpiredList() sends a GET with the page, the type EXPIRED and, when
 * given, a customer id. The handler converts an array reply row by row and treats an object reply
 * as error info. An unauthorised status starts a login through LoginApi with this object as
 * listener. onLoginSuccess then reruns getExpiredList() with the same page and id, so the fetch is
 * retried after re-login.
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

/**
 * page is passed back with each result so the caller knows which page arrived; a null can leaves
 * the customerid parameter out.
 */
class ExpiredListApi(private val context: Context?, private val can: String?, private val page: Int, private val expiredListApiInterface: AddressApiInterface?) : LoginApi.LoginApiInterface {
    interface AddressApiInterface {
        fun onFetchExpiredListSuccess(result: List<Expiry>,page:Int)
        fun onFetchExpiredListFailure(errorMessage: String?)
    }

    internal var client = AsyncHttpClient()

    fun cancel() {
        client.cancelRequests(context, true)
    }

    fun getExpiredList() {
        val c = context ?: return

        // Being offline is reported at once with the no-internet text, and no request is made.
        if (!Utility.isOnline(c)) {
            expiredListApiInterface?.onFetchExpiredListFailure(context!!.getString(R.string.no_internet))
            return
        }

        // The !! throws if no base URL is returned, before any request is made.
        val url = ConfigUtility.getBaseUrl(context)!! + "/lco/v1/reports"

        val params = RequestParams()
        if (can != null)
            params.put("customerid", can)
        params.put("page",page)
        params.put("type","EXPIRED")
        val myCookieStore = PersistentCookieStore(context)
        client.setCookieStore(myCookieStore)
        client.setTimeout(c.resources.getInteger(R.integer.timeout))
        client.get(c, url, params, object : JsonHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: String?, error: Throwable?) {
                super.onFailure(statusCode, headers, responseBody, error)
                // An unauthorised status starts a login with this object as listener instead of
                // reporting a failure.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    val loginAPi = LoginApi(context, this@ExpiredListApi)
                    loginAPi.initiateLogin()
                } else {
                    // Other failures with a text body reach the caller only as ApiErrorHandler's
                    // message.
                    val errorHandler = ApiErrorHandler(context, statusCode, responseBody)
                    expiredListApiInterface?.onFetchExpiredListFailure(errorHandler.errorMessage)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, result: JSONArray?) {
                super.onSuccess(statusCode, headers, result)
                // Rows that fail to convert to Expiry are logged and skipped, so the list can be
                // shorter than the array; an empty array still yields a success with an empty
                // list, and a null array gives no callback.
                val details = ArrayList<Expiry>()
                if (result != null) {
                    for (i in 0 until result.length())
                        try {
                            details.add(Expiry(result.getJSONObject(i)))
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }

                    expiredListApiInterface?.onFetchExpiredListSuccess(details,page)
                }
            }

            // This overload, used when the failure body parses as JSON, always reports the timeout
            // text, whatever the status.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                expiredListApiInterface?.onFetchExpiredListFailure(context!!.getString(R.string.connection_timeout))
            }

            // An object instead of an array is read as error info, but it is reported only for
            // page 1; a later page that returns one produces no callback.
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, errorInfo: JSONObject?) {
                super.onSuccess(statusCode, headers, errorInfo)
                val apiErrorHandler = ApiErrorHandler(errorInfo)
                if (page ==1)
                    expiredListApiInterface?.onFetchExpiredListFailure(apiErrorHandler.errorMessage)
            }
        })
    }

    /**
     * The login error message is passed on as the fetch failure.
     */
    override fun onLoginFail(errorCode: Int, errorMessage: String) {
        expiredListApiInterface?.onFetchExpiredListFailure(errorMessage)
    }

    override fun onLoginSuccess(result: JSONObject) {
        getExpiredList()
    }
}
