/*
 * Fetches a customer's packs with a given product status from the renew endpoint and hands them to
 * a listener as a list of ResponseGetPacks. getPendingActionPlans checks connectivity, sends a GET
 * with customerid and productstatus through the shared client, and routes each response shape to
 * the success or failure callback. On the unauthorized status it starts a login with this object
 * as listener, so onLoginSuccess repeats the same request and onLoginFail reports failure. cancel
 * aborts requests that were issued with the context.
 */
package com.evritix.nxtdigital.lcoapp.apis

import android.content.Context

import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler
import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility
import com.evritix.nxtdigital.lcoapp.utils.Utility
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams

import org.apache.http.Header
import org.json.JSONArray
import org.json.JSONObject

/**
 * customerid and productStatus are sent unchanged as query parameters; with a null context
 * getPendingActionPlans returns at once and no callback fires.
 */
class PendingActivationsApi  (private val context: Context?, private val pendingActivationsInterface: PendingActivationsInterface?, private val customerid: String, private val productStatus: String): LoginApi.LoginApiInterface {
    override fun onLoginFail(errorCode: Int, errorMessage: String) {
        pendingActivationsInterface?.getPendingPacksFailure(errorMessage)
    }

    override fun onLoginSuccess(result: JSONObject) {
        getPendingActionPlans()
    }

    /**
     * Kept in a field so that cancel can reach the same client that issued the request; the cookie
     * store and timeout are set again on every call.
     */
    var client: AsyncHttpClient? = AsyncHttpClient()

    fun cancel() {
        // Cancels only requests tied to this context, interrupting any that are running; a null
        // context or null client does nothing.
        context?.let { client?.cancelRequests(it, true) }
    }

    fun getPendingActionPlans(){
        // Without a context there is nothing to check connectivity or read resources with, so the
        // call ends silently and the listener is never told.
        context ?: return
        if (!Utility.isOnline(context)) {
            pendingActivationsInterface?.getPendingPacksFailure("NO Internet Connection")
            return
        }
        val url = ConfigUtility.getBaseUrl(this.context) + "/lco/v1/product.php/renew"
        try {
            val params = RequestParams()
            params.put("customerid", customerid)
            params.put("productstatus",productStatus)
            // Backs the client with cookies persisted for this context, so a session cookie saved
            // by an earlier request goes out with this one.
            val store = PersistentCookieStore(context)
            client?.setCookieStore(store)
            // The timeout comes from an integer resource, which the client reads as milliseconds.
            client?.setTimeout(context.resources.getInteger(R.integer.timeout))
            client?.get(context,url,params,object : JsonHttpResponseHandler(){
                override fun onFailure(
                    statusCode: Int,
                    headers: Array<out Header>,
                    responseBody: String,
                    e: Throwable
                ) {
                    super.onFailure(statusCode, headers, responseBody, e)
                    if (statusCode == StatusCode.UN_AUTHORIZED) {
                        // Session expired: log in again; onLoginSuccess retries the request
                        LoginApi(context, this@PendingActivationsApi).initiateLogin()
                    } else {
                        // Builds the message from the status code and the raw body text, for
                        // bodies that did not parse as JSON.
                        val apiErrorHandler = ApiErrorHandler(context, statusCode, responseBody)
                        pendingActivationsInterface?.getPendingPacksFailure(apiErrorHandler.errorMessage)
                    }
                }
                override fun onSuccess(statusCode: Int, headers: Array<out Header>, result: JSONArray) {
                    super.onSuccess(statusCode, headers, result)
                    var str = result.toString()
                    val gson = GsonBuilder().create()
                    // The TypeToken keeps the element type at runtime, so Gson builds
                    // ResponseGetPacks objects rather than generic maps; a body of [] gives an
                    // empty list, which still goes to getPendingPacksSuccess.
                    val type = object : TypeToken<ArrayList<ResponseGetPacks?>?>() {}.type
                    val responseGetPacksList = gson.fromJson<ArrayList<ResponseGetPacks>?>(str, type)
                    pendingActivationsInterface?.getPendingPacksSuccess(responseGetPacksList)
                }
                override fun onFailure(
                    statusCode: Int,
                    headers: Array<out Header>?,
                    throwable: Throwable,
                    errorResponse: JSONObject?
                ) {
                    super.onFailure(statusCode, headers, throwable, errorResponse)
                    // Whatever the status or error body, this branch reports the connection
                    // timeout message.
                    pendingActivationsInterface?.getPendingPacksFailure(context.getString(R.string.connection_timeout))
                }
                // A body that is a JSON object rather than an array is read as an error payload;
                // if no message can be drawn from it, the listener hears nothing.
                override fun onSuccess(statusCode: Int, headers: Array<out Header>, errorInfo: JSONObject) {
                    super.onSuccess(statusCode, headers, errorInfo)
                    val apiErrorHandler = ApiErrorHandler(errorInfo)
                    val errorString = apiErrorHandler.errorMessage
                    if (pendingActivationsInterface != null && errorString != null) {
                        pendingActivationsInterface?.getPendingPacksFailure(errorString)
                    }
                }
            })
        }catch (e: Exception){
            // Exceptions thrown while building the request are only printed, so the listener gets
            // no callback in that case.
            e.printStackTrace()
        }
    }

    interface PendingActivationsInterface {
        fun getPendingPacksSuccess(responseGetPacksArrayList: ArrayList<ResponseGetPacks>?)
        fun getPendingPacksFailure(errorInfo: String?)
    }
}
