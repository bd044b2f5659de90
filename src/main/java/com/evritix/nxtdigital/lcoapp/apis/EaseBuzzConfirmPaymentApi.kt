/*
 * Posts an EaseBuzz payment result as form fields to the server's payment-confirm endpoint and
 * reports the outcome through EaseBuzzApiInterface. easeBuzz() builds the POST from the EaseBuzz
 * object and hands it to the instance's AsyncHttpClient. The response handler routes server
 * errors, timeouts and parsed replies back to the caller. On an unauthorised status it starts a
 * login through LoginApi with itself as listener. onLoginSuccess then calls easeBuzz() again, so
 * the confirmation is resent after re-login, while onLoginFail turns the login error into a
 * payment failure.
 */
package com.evritix.nxtdigital.lcoapp.apis

import android.content.Context

import com.evritix.nxtdigital.lcoapp.BuildConfig
import com.evritix.nxtdigital.lcoapp.R
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler
import com.evritix.nxtdigital.lcoapp.objects.EaseBuzz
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
 * All constructor values are nullable: a null context makes easeBuzz() return with no callback, a
 * null easeBuzz sends every field empty, and a null listener drops all results.
 */
class EaseBuzzConfirmPaymentApi(private val context: Context?, private val easeBuzz: EaseBuzz?, private val easeBuzzApi: EaseBuzzConfirmPaymentApi.EaseBuzzApiInterface?) : LoginApi.LoginApiInterface {

    interface EaseBuzzApiInterface {
        fun onPaymentSuccess(result: String?)
        fun onPaymentFailure(errorCode: Int, errorString: String)
    }

    /**
     * One client per instance, shared by cancel() and each request; the cookie store and timeout
     * are set on it again at every call.
     */
    internal var client = AsyncHttpClient()

    /**
     * Cancels requests started with this same context, allowing ones already running to be
     * interrupted.
     */
    fun cancel() {
        client.cancelRequests(context, true)
    }

    fun easeBuzz() {
        val c = context ?: return

        // Being offline is reported at once as failure code -1 with the no-internet text, and
        // nothing is sent.
        if (!Utility.isOnline(c)) {
            if (easeBuzzApi != null)
                easeBuzzApi.onPaymentFailure(-1, context!!.getString(R.string.no_internet))
            return
        }

        var url: String
        // Only the dev flavour puts /lcoui before the path; every other flavour posts directly
        // under the base URL.
        when (BuildConfig.FLAVOR) {
            "dev" -> url = ConfigUtility.getBaseUrl(context) + "/lcoui/mobilepaymentconfirm"
            else -> url = ConfigUtility.getBaseUrl(context) + "/mobilepaymentconfirm"
        }

        // Each field falls back to an empty string when easeBuzz or that property is null, so a
        // missing value is sent as "" rather than null.
        val params = RequestParams()
        params.add("name_on_card", easeBuzz?.nameOnCard ?: "")
        params.add("bank_ref_num", easeBuzz?.bank_ref_num ?: "")
        params.add("hash", easeBuzz?.hash ?: "")
        params.add("firstname", easeBuzz?.firstname ?: "")
        params.add("net_amount_debit", easeBuzz?.netAmountDebit ?: "")
        params.add("payment_source", easeBuzz?.paymentSource ?: "")
        params.add("surl", easeBuzz?.sUrl ?: "")
        params.add("error_Message", easeBuzz?.error_Message ?: "")
        params.add("issuing_bank", easeBuzz?.issuing_bank ?: "")
        params.add("cardCategory", easeBuzz?.cardCategory ?: "")
        params.add("phone", easeBuzz?.phone ?: "")
        params.add("easepayid", easeBuzz?.easePayId ?: "")
        params.add("cardnum", easeBuzz?.cardNum ?: "")
        params.add("key", easeBuzz?.key ?: "")
        params.add("unmappedstatus", easeBuzz?.unmAppedStatus ?: "")
        params.add("PG_TYPE", easeBuzz?.PG_Type ?: "")
        params.add("addedon", easeBuzz?.addedOn ?: "")
        params.add("cash_back_percentage", easeBuzz?.cashBackPercentage ?: "")
        params.add("status", easeBuzz?.status ?: "")
        params.add("udf1", easeBuzz?.udf1 ?: "")
        params.add("merchant_logo", easeBuzz?.merchantLogo ?: "")
        params.add("txnid", easeBuzz?.txnid ?: "")
        params.add("furl", easeBuzz?.fUrl ?: "")
        params.add("card_type", easeBuzz?.cardType ?: "")
        params.add("amount", easeBuzz?.amount ?: "")
        params.add("mode", easeBuzz?.mode ?: "")
        params.add("error", easeBuzz?.error ?: "")
        params.add("bankcode", easeBuzz?.bankCode ?: "")
        params.add("productinfo", easeBuzz?.productInfo ?: "")
        params.add("deduction_percentage", easeBuzz?.deductionPercentage ?: "")
        params.add("email", easeBuzz?.email ?: "")

        // Cookies are kept in a persistent store, so cookies saved by earlier requests go out with
        // this one.
        val myCookieStore = PersistentCookieStore(context)
        client.setCookieStore(myCookieStore)
        client.setTimeout(c.resources.getInteger(R.integer.timeout))
        client.post(c, url, params, object : JsonHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: String?, error: Throwable?) {
                super.onFailure(statusCode, headers, responseBody, error)
                // An unauthorised status triggers a fresh login with this object as listener; the
                // result comes back through onLoginSuccess or onLoginFail below.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    val loginAPi = LoginApi(context, this@EaseBuzzConfirmPaymentApi)
                    loginAPi.initiateLogin()
                } else {
                    // Any other failure with a text body is turned into an error code and message
                    // by ApiErrorHandler.
                    val errorHandler = ApiErrorHandler(context, statusCode, responseBody)
                    easeBuzzApi?.onPaymentFailure(errorHandler.errorCode,errorHandler.errorMessage)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, result: JSONObject?) {
                super.onSuccess(statusCode, headers, result)
                // A null JSON body produces no callback at all.
                if (result != null) {
                    val apiErrorHandler = ApiErrorHandler(result)
                    // A successful HTTP reply can still carry an error flagged in its body, which
                    // ApiErrorHandler detects before any parsing.
                    if (apiErrorHandler.isError)
                        easeBuzzApi?.onPaymentFailure(apiErrorHandler.errorCode, apiErrorHandler.errorMessage)
                    else {
                        val gson = GsonBuilder().create()
                        val type = object : TypeToken<EaseBuzz>() {

                        }.type
                        // The reply is mapped onto a new EaseBuzz, and only its status string
                        // reaches the caller; this local shadows the constructor's easeBuzz.
                        val easeBuzz = gson.fromJson<EaseBuzz>(result.toString(), type)
                        if (easeBuzzApi != null)
                            easeBuzzApi.onPaymentSuccess(easeBuzz.status)
                    }
                }
            }

            // This overload, used when the failure body parses as JSON, always reports code 0 with
            // the timeout text, whatever the status.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                easeBuzzApi?.onPaymentFailure(0, context!!.getString(R.string.connection_timeout))
            }
        })
    }

    override fun onLoginFail(errorCode: Int, errorMessage: String?) {
        easeBuzzApi?.onPaymentFailure(errorCode,errorMessage ?: "")
    }

    /**
     * Repeats the whole request after login, rebuilding the form from the same easeBuzz.
     */
    override fun onLoginSuccess(result: JSONObject?) {
        easeBuzz()
    }
}
