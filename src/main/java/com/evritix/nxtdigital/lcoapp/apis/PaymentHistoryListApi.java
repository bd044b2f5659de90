/*
 * Fetches one page of the operator's payment history and returns it as a JSON array to a
 * caller-supplied callback. The page number is fixed at construction and is the only query
 * parameter, so another page needs another instance. fetchPaymentHistoryList checks the context
 * and connectivity, then sends the GET with the persistent cookie store. A 401 in either failure
 * handler starts a login with this object as listener, and onLoginSuccess repeats the request for
 * the same page. A JSON object body, even on success, is decoded by ApiErrorHandler and reported
 * as a failure.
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
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentHistoryListApi implements LoginApi.LoginApiInterface {

    private final PaymentHistoryListApiInterface paymentHistoryListApiInterface;
    private final Context context;
    /**
     * The default 1 is always overwritten by the constructor. The value is sent without any range
     * check.
     */
    private int page = 1;

    public PaymentHistoryListApi(Context context, PaymentHistoryListApiInterface paymentHistoryListApiInterface, int page) {

        this.context = context;
        this.paymentHistoryListApiInterface = paymentHistoryListApiInterface;
        this.page = page;
    }

    /**
     * With a null context it returns without calling the callback.
     */
    public void fetchPaymentHistoryList() {
        if (context == null) {
            return;
        }
        if (!Utility.isOnline(context)) {
            paymentHistoryListApiInterface.onFetchPaymentHistoryListFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        // No customer id is sent to this endpoint; the page is the only parameter.
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/payment";
        RequestParams requestParams = new RequestParams();
        // The key is written inline here. For example, page 3 sends page=3 in the query string.
        requestParams.put("page", page);

        AsyncHttpClient httpClient = new AsyncHttpClient();
        PersistentCookieStore httpCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(httpCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        httpClient.get(context, url, requestParams, new JsonHttpResponseHandler() {
            // Runs when the body is not valid JSON. A 401 starts a login; other statuses are
            // decoded from the status and raw text.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(getContext(), PaymentHistoryListApi.this).initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(getContext(), statusCode, res);
                    getCallback().onFetchPaymentHistoryListFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            // An array body is the history page itself and is passed on whole.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                getCallback().onFetchPaymentHistoryListSuccess(response);
            }

            // An object body with a success status is treated as an error payload.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                    getCallback().onFetchPaymentHistoryListFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Logs the status and body at debug level with an empty tag before the branching
                // below.
                Log.d("", "errorCode=" + statusCode + "\n" +
                        "JSONObject responseBody=" + errorResponse);
                // A 401 starts a login. Other failures with a JSON body are reported through
                // ApiErrorHandler. A failure without a body reports code 0 and the connection-timeout text.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(getContext(), PaymentHistoryListApi.this).initiateLogin();
                } else if (errorResponse != null) {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(errorResponse);
                    getCallback().onFetchPaymentHistoryListFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                } else {
                    getCallback().onFetchPaymentHistoryListFailure(0, getContext().getResources().getString(R.string.connection_timeout));
                }
            }
        });
    }

    /**
     * Each 401 starts its own login, and every successful login sends the request again.
     */
    @Override
    public void onLoginSuccess(JSONObject loginResponse) {
        //retry the request after a successful login
        fetchPaymentHistoryList();
    }

    /**
     * Forwards LoginApi's code and message unchanged.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        getCallback().onFetchPaymentHistoryListFailure(errorCode, errorMsg);
    }

    private PaymentHistoryListApiInterface getCallback() {
        return paymentHistoryListApiInterface;
    }

    private Context getContext() {
        return context;
    }

    /**
     * The success callback receives the raw array. Failures carry -1 when offline, 0 when no body
     * arrived, or ApiErrorHandler's code.
     */
    public interface PaymentHistoryListApiInterface {
        void onFetchPaymentHistoryListSuccess(JSONArray paymentHistoryListArray);

        void onFetchPaymentHistoryListFailure(int errorCode, String errorMsg);
    }
}
