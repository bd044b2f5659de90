/*
 * Fetches a customer's details for a set-top-box return by CAN, sent as customerid, and delivers
 * them to StbReturnGetCustomerApiInterface as a Gson-parsed CustomerStbReturn. getCustomerDetails
 * checks context and connectivity, issues a GET and sends each response shape to one callback. An
 * unauthorized plain-text failure runs LoginApi with this object as its listener. onLoginSuccess
 * then repeats getCustomerDetails, and onLoginFail reports a failure.
 */
package com.evritix.nxtdigital.lcoapp.apis

import android.content.Context
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler
import com.evritix.nxtdigital.lcoapp.objects.Constants
import com.evritix.nxtdigital.lcoapp.objects.CustomerStbReturn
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

/**
 * isFromOtt defaults to false, so callers that leave it out send the stbreturn flag.
 */
class StbReturnGetCustomerApi(private val context: Context?, private val can: String?, private val stbReturnApiInterface: StbReturnGetCustomerApiInterface?, private val isFromOtt: Boolean = false) : LoginApi.LoginApiInterface {

    internal var client = AsyncHttpClient()

    interface StbReturnGetCustomerApiInterface {
        fun onFetchSuccess(result: CustomerStbReturn?)
        fun onFetchFailure(errorCode: Int, errorString: String)
    }

    /**
     * Because the GET is tagged with context, this call cancels it, and interrupts it if it is
     * already running.
     */
    fun cancel() {
        client.cancelRequests(context, true)
    }

    override fun onLoginFail(errorCode: Int, errorMessage: String?) {
        if (stbReturnApiInterface != null)
            // A null login message is passed on as an empty string.
            stbReturnApiInterface.onFetchFailure(errorCode, errorMessage ?: "")
    }

    override fun onLoginSuccess(result: JSONObject?) {
        getCustomerDetails()
    }

    fun getCustomerDetails() {
        // With no context, there is no callback at all.
        if (context == null) return
        if (!Utility.isOnline(context)) {
            if (stbReturnApiInterface != null)
                // Code -1 marks the offline case, and no request is sent.
                stbReturnApiInterface.onFetchFailure(-1, context.getString(R.string.no_internet))
            return
        }

        val customerUrl = ConfigUtility.getBaseUrl(context)!! + Constants.STB_RETURN_GET_CUSTOMER_URL
        val params = RequestParams()
        params.put("customerid", can)
        // stbreturn=true is added only for the non-OTT flow. With isFromOtt set, the query carries
        // the customer id alone.
        if (!isFromOtt)
            params.put("stbreturn", "true")
        val myCookieStore = PersistentCookieStore(context)
        client.setCookieStore(myCookieStore)
        client.setTimeout(context.resources.getInteger(R.integer.timeout))
        client.get(context, customerUrl, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, result: JSONObject?) {
                super.onSuccess(statusCode, headers, result)
                // A 2xx reply without a JSON body ends without any callback.
                if (result == null)
                    return
                val errorHandler = ApiErrorHandler(result)
                // Errors reported inside a successful body go to onFetchFailure with the handler's
                // code and message, and the body is not parsed.
                if (errorHandler.isError) {
                    stbReturnApiInterface?.onFetchFailure(errorHandler.errorCode, errorHandler.errorMessage)
                    return
                }
                val gson = GsonBuilder().create()
                val customerStbReturn = gson.fromJson<CustomerStbReturn>(result.toString(), object : TypeToken<CustomerStbReturn>() {

                }.type)

                stbReturnApiInterface?.onFetchSuccess(customerStbReturn)
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)

                // Failures with a JSON body are always reported as code 0 with the
                // connection-timeout text.
                stbReturnApiInterface?.onFetchFailure(0, context!!.getString(R.string.connection_timeout))
            }


            override fun onFailure(statusCode: Int, headers: Array<Header?>?, s: String?, e: Throwable?) {
                super.onFailure(statusCode, headers, s, e)
                // Session expired: log in again, then the request is retried
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    val loginApi = LoginApi(context, this@StbReturnGetCustomerApi)
                    loginApi.initiateLogin()
                } else {
                    // Failures other than unauthorized take their code and message from the status
                    // and the raw text.
                    val errorHandler = ApiErrorHandler(context, statusCode, s)
                    stbReturnApiInterface?.onFetchFailure(errorHandler.errorCode, errorHandler.errorMessage)
                }
            }
        })
    }
}
