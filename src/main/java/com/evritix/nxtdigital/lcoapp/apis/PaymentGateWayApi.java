/*
 * Asks the server for payment gateway details with one GET and hands the returned JSON object to
 * the caller's callback. paymentMethod checks the context and connectivity first and reports
 * offline as -1 with the no-internet text. A 401 whose body is not JSON starts a login through
 * LoginApi with this object as listener, and onLoginSuccess calls paymentMethod again. Other
 * non-JSON failures are decoded by ApiErrorHandler from the status and raw text. JSON-bodied
 * failures go through the second failure handler.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.Header;
import org.json.JSONObject;

public class PaymentGateWayApi implements LoginApi.LoginApiInterface {

    /**
     * Public and mutable. When it is null, paymentMethod returns without calling the callback.
     */
    public Context context = null;
    public PaymentGatewayApiInterface callback;

    public PaymentGateWayApi(Context context, PaymentGatewayApiInterface callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Retries with the same context and callback, read from the fields at that moment.
     */
    @Override
    public void onLoginSuccess(JSONObject loginResponse) {
        paymentMethod();
    }

    /**
     * Forwards LoginApi's code and message unchanged.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        callback.onFailurePaymentApi(errorCode, errorMsg);
    }

    public void paymentMethod() {

        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            callback.onFailurePaymentApi(-1, context.getString(R.string.no_internet));
            return;
        }

        // The request carries no query parameters; the session cookies are the only per-user
        // input.
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/payment/gateway";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        PersistentCookieStore httpCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(httpCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        // This GET is sent without a Context argument, unlike the requests in the sibling API
        // classes.
        httpClient.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // A 401 with a non-JSON body starts a login, and onLoginSuccess asks again.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(PaymentGateWayApi.this.context, PaymentGateWayApi.this).initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(PaymentGateWayApi.this.context, statusCode, res);
                    callback.onFailurePaymentApi(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            // Only an object body counts as success here. The whole object goes to the caller
            // without being inspected.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                callback.onSucessPaymentApi(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Logs the status and body at debug level with an empty tag before reporting.
                Log.d("", "errorCode=" + statusCode + "\n" +
                        "JSONObject responseBody=" + errorResponse);
                // A failure with a JSON body reports the server's error; one without a body reports
                // code 0 and the connection-timeout text.
                if (errorResponse != null) {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(errorResponse);
                    callback.onFailurePaymentApi(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                } else {
                    callback.onFailurePaymentApi(0, context.getString(R.string.connection_timeout));
                }
            }
        });
    }

    public interface PaymentGatewayApiInterface {
        void onSucessPaymentApi(JSONObject response);

        void onFailurePaymentApi(int errorCode, String errorMsg);

    }
}
