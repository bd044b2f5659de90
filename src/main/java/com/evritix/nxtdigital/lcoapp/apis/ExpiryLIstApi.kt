/*
 * Fetches one page of report rows from the "/lco/v1/reports" endpoint with a GET and returns them
 * as Expiry objects through AddressApiInterface. getExpiryList checks the context and
 * connectivity, builds the query from the constructor values, and sends it on the shared client. A
 * 401 answer starts LoginApi with this object as the listener. onLoginSuccess then runs
 * getExpiryList again with the same values, and onLoginFail passes the login message to the
 * failure callback.
 */
package com.evritix.nxtdigital.lcoapp.apis

import android.content.Context
import android.util.Log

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
 * When source is null, the query carries customerid and a fixed type of EXPIRY, and the type
 * argument is ignored. When source is non-null, customerid is left out and type is sent as given,
 * so a null type goes out as null.
 */
class ExpiryLIstApi(private val context: Context?, private val can: String?, fromdate: String, todate: String, private val page: Int, private val expiryListApiInterface: AddressApiInterface?,private val type:String?=null,private val source:String?=null) : LoginApi.LoginApiInterface {
    private var fromdate: String? = null
    private var todate: String? = null
    /**
     * getExpiryList and cancel share this client, and the retry after login also uses it, so one
     * cancel call stops the first attempt and the retry.
     */
    internal var client = AsyncHttpClient()

    init {
        this.fromdate = fromdate
        this.todate = todate
    }
    fun cancel(){
        if(client!=null){
            client.cancelRequests(context,true)
        }
    }
    fun getExpiryList() {
        // A null context ends the call with no callback, so the listener is never told.
        if (context == null) {
            return
        }

        // When offline, no request is made and the no_internet string goes to the failure
        // callback.
        if (!Utility.isOnline(context)) {
            expiryListApiInterface?.onFetchExpiryListFailure(context.getString(R.string
                    .no_internet))
            return
        }
        // The !! throws a NullPointerException if no base URL is configured.
        val url = ConfigUtility.getBaseUrl(context)!! + "/lco/v1/reports"

        val params = RequestParams()
        if(source==null){
            params.put("customerid", can)
            params.put("fromdate", fromdate)
            params.put("todate", todate)
            params.put("page", page)
            params.put("type", "EXPIRY")
        }else{

            params.put("fromdate", fromdate)
            params.put("todate", todate)
            params.put("page", page)
            params.put("type", type)
        }
        // Cookies held in PersistentCookieStore go with the request, and the timeout comes from
        // the timeout integer resource.
        val myCookieStore = PersistentCookieStore(context)
        client.setCookieStore(myCookieStore)
        client.setTimeout(context.resources.getInteger(R.integer.timeout))

        // JsonHttpResponseHandler picks the override by body shape: a JSON array or object on
        // success, and a non-JSON string or a JSON object on failure.
        client.get(context, url, params, object : JsonHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: String?, throwable: Throwable?) {
                super.onFailure(statusCode, headers, responseBody, throwable)

                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi(context, this@ExpiryLIstApi).initiateLogin()
                } else {
                    val apiErrorHandler = ApiErrorHandler(context, statusCode, responseBody)
                    expiryListApiInterface?.onFetchExpiryListFailure(apiErrorHandler.errorMessage)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONArray?) {
                super.onSuccess(statusCode, headers, response)

                // Each element is parsed on its own, and one that throws JSONException is skipped.
                // With three elements where the second is not an object, the list holds two.
                val expiryList = ArrayList<Expiry>()
                // A null array gives no callback at all.
                if (response != null) {
                    Log.d("TAG", "onSuccess:result==== $response")
                    var position = 0
                    val len = response.length()
                    while (position < len) {
                        try {
                            expiryList.add(Expiry(response.getJSONObject(position)))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        position++
                    }
                    // The request's page number is passed back so the caller can tell which page
                    // these rows belong to.
                    expiryListApiInterface?.onFetchExpiryListSuccess(expiryList, page)
                }
            }

            // A JSON error body is reported as connection_timeout, whatever the status code.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                expiryListApiInterface?.onFetchExpiryListFailure(context.getString(R.string.connection_timeout))
            }

            // A JSON object on success is read as an error, but it is reported only for page 1. On
            // page 3, for example, no callback fires.
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, errorResult: JSONObject?) {
                super.onSuccess(statusCode, headers, errorResult)
                val errorHandler = ApiErrorHandler(errorResult)
                if (page == 1) expiryListApiInterface?.onFetchExpiryListFailure(errorHandler.errorMessage)
            }
        })
    }

    override fun onLoginFail(errorCode: Int, errorMessage: String) {
        expiryListApiInterface?.onFetchExpiryListFailure(errorMessage)
    }

    override fun onLoginSuccess(result: JSONObject) {
        getExpiryList()
    }

    interface AddressApiInterface {
        fun onFetchExpiryListFailure(errorMessage: String?)

        fun onFetchExpiryListSuccess(result: List<Expiry>, page: Int)
    }
}
