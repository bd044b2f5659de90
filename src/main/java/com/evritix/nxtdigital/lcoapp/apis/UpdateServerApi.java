/*
 * Reports a finished payment to the server and passes the server's JSON reply to an
 * UpdateServerApiInterface listener. One constructor fills the PAYTM fields and the other fills
 * the TPSL fields. updatingPaymentInfo picks which set to POST by comparing paymentGateway with
 * those two names, while updatingServer sends a GET with no parameters to a different path. Both
 * requests use the persistent cookie store, and an unauthorized reply starts a LoginApi login with
 * this object as the listener, whose outcome comes back through onLoginSuccess or onLoginFail.
 * Apart from a null context, every path ends in one of the listener's two callbacks, including the
 * offline case.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.LogEvent;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdateServerApi implements LoginApi.LoginApiInterface {

    private Context context = null;
    /**
     * Fields for the PAYTM reply, set only by the first constructor; they stay null when the TPSL
     * constructor is used.
     */
    private String txnStatus, orderId, responseMsg, checkSum, paymentGateway,txnId;
    private String status, mid, responseCode;

    /**
     * Fields for the TPSL reply, set only by the second constructor.
     */
    private String clnttxnref, tpsltxnid, txnmsg, txnerrmsg, amt;
    /**
     * Matched with equals in updatingPaymentInfo; it is public and non-final, so assigning it
     * elsewhere changes which gateway value gets the TPSL parameters.
     */
    public static String TPSL = "TPSL";

    /**
     * Used when paymentGateway is "PAYTM"; each of the reply arguments becomes one form field of
     * the POST.
     */
    public UpdateServerApi(Context context, UpdateServerApiInterface resultListener, String paymentGateway, String mid,
                           String orderId, String responseCode, String txnStatus,
                           String txnId, String responseMsg, String checkSum) {

        this.context = context;
        this.resultListener = resultListener;
        this.paymentGateway = paymentGateway;
        this.mid = mid;
        this.orderId = orderId;
        this.responseCode = responseCode;
        this.txnStatus = txnStatus;
        this.txnId = txnId;
        this.responseMsg = responseMsg;
        this.checkSum = checkSum;

    }
    /**
     * Used for TPSL replies; note that paymentGateway comes last here, unlike in the first
     * constructor.
     */
    public UpdateServerApi(Context context, UpdateServerApiInterface resultListener, String clnttxnref, String tpsltxnid,
                           String txnmsg, String txnerrmsg, String amt,
                           String status, String paymentGateway) {

        this.context = context;
        this.resultListener = resultListener;
        this.clnttxnref = clnttxnref;
        this.tpsltxnid = tpsltxnid;
        this.txnmsg = txnmsg;
        this.txnerrmsg = txnerrmsg;
        this.amt = amt;
        this.status = status;
        this.paymentGateway = paymentGateway;
    }

    public interface UpdateServerApiInterface {
        void getResultFromServerSucess(JSONObject jsonObject);

        void getResultFromServerFilure(int errCode, String errMsg);
    }

    /**
     * Receives every outcome and is called without a null check, so it must be set before a
     * request is made.
     */
    public UpdateServerApiInterface resultListener;

    /**
     * Returns with no callback when context is null; when offline, the listener gets code 0 and
     * the no-internet text.
     */
    public void updatingPaymentInfo() {
        if (context == null)
            return;

        if (!Utility.isOnline(context)) {
            resultListener.getResultFromServerFilure(0, context.getString(R.string.no_internet));
            return;
        }
        String get_locations_url = ConfigUtility.getBaseUrl(context) + "/mobilepaymentconfirm";

        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore pcs = new PersistentCookieStore(context);
        client.setCookieStore(pcs);

        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        RequestParams rp = new RequestParams();

        LogEvent.e("paymentgatewayinapi", paymentGateway);
        // paymentGateway must not be null, since equals is called on it. A value matching neither
        // "PAYTM" nor TPSL posts an empty parameter set.
        if (paymentGateway.equals("PAYTM")) {
            Log.e(UpdateServerApi.this.getClass().getSimpleName(), "PAYTM");
            rp.add("MID", mid);
            rp.add("ORDERID", orderId);
            rp.add("RESPCODE", responseCode);
            rp.add("RESPMSG", responseMsg);
            rp.add("TXNID", txnId);
            rp.add("STATUS", txnStatus);
            rp.add("CHECKSUMHASH", checkSum);
        }
        // These two checks only log and add no parameters; the TPSL fields are added only by the
        // equals check below.
        if (paymentGateway.contentEquals(TPSL)) {
            Log.e("paymentgateway", TPSL);

        }

        if (paymentGateway.contains("TPSL")) {
            Log.e("paymentgatewayContails", TPSL);

        }

        // Exact, case-sensitive match: "tpsl" or "TPSL2" passes the contains check above for the
        // second but adds no TPSL fields here.
        if (paymentGateway.equals(TPSL)) {
            Log.e(UpdateServerApi.this.getClass().getSimpleName(), "paymentgateway");
            rp.add("clnt_txn_ref", clnttxnref);
            rp.add("tpsl_txn_id", tpsltxnid);
            rp.add("txn_msg", txnmsg);
            rp.add("txn_err_msg", txnerrmsg);
            rp.add("txn_amt", amt);
            rp.add("txn_status", status);

        }


        // The reply body goes to the listener as is; no ApiErrorHandler check is made on a success
        // body here, so an error carried inside a 2xx JSON reply still reaches
        // getResultFromServerSucess.
        client.post(get_locations_url, rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onSuccess(statusCode, headers, result);

                Log.e(getClass().getSimpleName(), "insucess" + result.toString());
                resultListener.getResultFromServerSucess(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                super.onFailure(statusCode, headers, content, error);
                // An unauthorized reply starts a login instead of reporting failure. The listener
                // then hears either the login failure or, after login, the result of the repeated
                // POST. The retry happens only in this non-JSON failure variant.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, UpdateServerApi.this);
                    loginApi.initiateLogin();
                    return;
                }
                // Other non-JSON failures get their code and message from ApiErrorHandler, built
                // from the status code and the raw body.
                ApiErrorHandler errHandler = new ApiErrorHandler(context, statusCode, content);
                Log.e(getClass().getSimpleName(), errHandler.getErrorCode() + errHandler.getErrorMessage());

                resultListener.getResultFromServerFilure(errHandler.getErrorCode(), errHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, error, errorResponse);
                Log.d("onFaiure", "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + errorResponse);

                // This variant always reports code 0 with the connection-timeout text whatever
                // statusCode is, so the listener cannot tell these cases apart by code.
                resultListener.getResultFromServerFilure(0, context.getString(R.string.connection_timeout));
            }

        });
    }

    /**
     * After login, the POST above is sent again.
     */
    @Override
    public void onLoginSuccess(JSONObject loginResp) {
        updatingPaymentInfo();
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // The login's own code and message are passed straight through to the listener.
        resultListener.getResultFromServerFilure(errorCode, errorMessage);
    }

    /**
     * Sends a GET with an empty RequestParams to the /lcoui path; none of the stored payment
     * fields are sent.
     */
    public void updatingServer() {
        if (context == null)
            return;

        if (!Utility.isOnline(context)) {
            resultListener.getResultFromServerFilure(0, context.getString(R.string.no_internet));
            return;
        }
        String get_locations_url = ConfigUtility.getBaseUrl(context) + "/lcoui/mobilepaymentconfirm";

        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore pcs = new PersistentCookieStore(context);
        client.setCookieStore(pcs);

        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        RequestParams rp = new RequestParams();

        client.get(get_locations_url, rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onSuccess(statusCode, headers, result);

                Log.e("resultupdateserver", result.toString());

                resultListener.getResultFromServerSucess(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                super.onFailure(statusCode, headers, content, error);
                // After the login, onLoginSuccess runs updatingPaymentInfo, so the repeated
                // request is that POST, not this GET.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    LoginApi loginApi = new LoginApi(context, UpdateServerApi.this);
                    loginApi.initiateLogin();
                    return;
                }
                ApiErrorHandler errHandler = new ApiErrorHandler(context, statusCode, content);
                resultListener.getResultFromServerFilure(errHandler.getErrorCode(), errHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, error, errorResponse);
                Log.d("", "errorCode=" + statusCode + "\n" + "JSONObject responseBody=" + errorResponse);

                resultListener.getResultFromServerFilure(0, context.getString(R.string.connection_timeout));
            }

        });
    }

}
