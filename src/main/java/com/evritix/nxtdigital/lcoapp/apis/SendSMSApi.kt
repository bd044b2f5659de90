/*
 * Sends expiry SMS messages in bulk: POSTs the smsid and each customer's id and mobile number as
 * indexed form fields, then reports a success string or an error message. sendExpirySms checks
 * connectivity, builds the parameters, attaches the persisted cookies and the resource timeout,
 * and posts. On the unauthorized status it logs in with this object as listener, so onLoginSuccess
 * posts the whole batch again. A JSON object reply counts as success only when it carries a usable
 * "success" field.
 */
package com.evritix.nxtdigital.lcoapp.apis

import android.content.Context
import android.util.Log

import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.models.CustomerDataForSendSMS
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility
import com.evritix.nxtdigital.lcoapp.utils.Utility
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams

import org.apache.http.Header
import org.json.JSONArray
import org.json.JSONObject

/**
 * source is sent as smsid, and customerList fixes which customers and numbers go into the request.
 */
class SendSMSApi (private val context:Context?,private val source:String?=null,private val customerList:ArrayList<CustomerDataForSendSMS>,private val sendSMSApiInterface: SendSMSApiInterface?) :
    LoginApi.LoginApiInterface{
    override fun onLoginFail(errorCode: Int, errorMessage: String) {
        sendSMSApiInterface?.onSendSMSFailure(errorMessage)
    }

    override fun onLoginSuccess(result: JSONObject) {
        sendExpirySms()
    }

    internal var client: AsyncHttpClient = AsyncHttpClient()

    fun cancel() {
        client.cancelRequests(context, true)
    }




    fun sendExpirySms(){
        // A null context ends the call silently, with no callback.
        context ?: return
        if (!Utility.isOnline(context)) {
            sendSMSApiInterface?.onSendSMSFailure(context.getString(R.string.no_internet))
            return
        }
        var url = StringBuilder(ConfigUtility.getBaseUrl(this.context)!!).append("/lco/v1/sendsms/bulksendexpirysms").toString()
        var params= RequestParams()
        params.put("smsid", source)
        // With two customers this yields customerData[0][customerid], customerData[0][mobileno],
        // customerData[1][customerid] and customerData[1][mobileno], which the server can read as
        // an array of records; an empty list sends only smsid.
        for ((index, value) in customerList.withIndex()) {
            params.put("customerData[$index][customerid]", value.customerid)
            params.put("customerData[$index][mobileno]", value.mobileno)
            Log.d("TAG", "sendExpirySms:inside "+ params)
        }

        var store = PersistentCookieStore(context)
        Log.d("TAG", "sendExpirySms: "+params)
        client.setCookieStore(store)
        client.setTimeout(context.resources.getInteger(R.integer.timeout))

        client.post(url,params,object : JsonHttpResponseHandler(){
            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: String?, e: Throwable?) {
                super.onFailure(statusCode, headers, responseBody, e)
                // The same batch is posted again once the login succeeds.
                if (statusCode==StatusCode.UN_AUTHORIZED){
                    // Session expired: log in again; onLoginSuccess retries the request
                    LoginApi(context,this@SendSMSApi).initiateLogin()
                }
                else{
                    // The message is built from the status code and the raw text body.
                    var apiErrorHandler= ApiErrorHandler(context,statusCode,responseBody)
                    sendSMSApiInterface?.onSendSMSFailure(apiErrorHandler.errorMessage)
                }
            }

            // A JSON array reply is accepted but passed to no callback, so the listener is not
            // told.
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, result: JSONArray?) {
                super.onSuccess(statusCode, headers, result)

            }
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, errorInfo: JSONObject?) {
                super.onSuccess(statusCode, headers, errorInfo)
                Log.d("TAG", "onSuccess: "+errorInfo)

                // A null body produces no callback.
                errorInfo?.let {
                    // has guards getString against a missing key, and Utility.nullCheck decides
                    // whether the value counts; any other object is handed to ApiErrorHandler as
                    // an error.
                    if (it.has("success") && Utility.nullCheck(it.getString("success"))) {
                        sendSMSApiInterface?.onSendSMSSuccess(it.getString("success"))

                    } else {
                        val apiErrorHandler= ApiErrorHandler(errorInfo)
                        sendSMSApiInterface?.onSendSMSFailure(apiErrorHandler.errorMessage)
                    }
                }

            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, throwable: Throwable?, errorResponse: org.json.JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                // Whatever the status or error body, this branch reports the connection timeout
                // message.
                sendSMSApiInterface?.onSendSMSFailure(context.getString(R.string.connection_timeout))

            }




        })
    }
    /**
     * onSendSMSSuccess receives the server's "success" text, and onSendSMSFailure receives a
     * message that may be null.
     */
    interface SendSMSApiInterface {
        fun onSendSMSSuccess(message: String)
        fun onSendSMSFailure(errorMessage: String?)
    }
}
