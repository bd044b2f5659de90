/*
 * Fetches one customer's payment records with a single GET and passes them to a caller-supplied
 * callback. fetchPaymentDetails first checks the context and connectivity. It then sends the
 * stored customer id with page 0 and empty date bounds. A JSON array body is the success result. A
 * JSON object body, even with a success status, is treated as an error payload and decoded by
 * ApiErrorHandler. A 401 starts a login with this object as listener, and onLoginSuccess sends the
 * same request again. Failures reach the callback as -1 when offline, 0 when no body arrived, or
 * the code ApiErrorHandler derives.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;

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

public class PaymentDetailsApi implements LoginApi.LoginApiInterface {

    private final PaymentDetailsApiInterface paymentDetailsApiInterface;
    private final Context context;
    /**
     * Set by the constructor but public, and read each time a request is built, so a retry after
     * login sends whatever value it holds then.
     */
    public String customerId;
    /**
     * Query parameter names, public and mutable, read when each request is built.
     */
    public String customerIdKey = "customerid";
    public String pageKey = "page";
    public String fromDateKey = "fromdate";
    public String toDateKey = "todate";


    public PaymentDetailsApi(Context context, PaymentDetailsApiInterface paymentDetailsApiInterface, String customerId) {

        this.context = context;
        this.paymentDetailsApiInterface = paymentDetailsApiInterface;
        this.customerId = customerId;
    }

    /**
     * With a null context it returns without calling the callback at all, so the caller hears
     * nothing in that case.
     */
    public void fetchPaymentDetails() {
        if (context == null)
            return;

        if (!Utility.isOnline(context)) {
            paymentDetailsApiInterface.onFetchPaymentDetailsFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/customer/payments";
        RequestParams requestParams = new RequestParams();
        requestParams.put(customerIdKey, customerId);
        // The page is fixed at 0 and both date bounds are empty strings, so every call asks for
        // the same first page with no date range.
        requestParams.put(pageKey, 0);
        requestParams.put(fromDateKey, "");
        requestParams.put(toDateKey, "");
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // A new client is built on every call, but cookies come from a persistent store tied to
        // the context, so cookies saved through that store are sent with each request, retries
        // included.
        PersistentCookieStore httpCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(httpCookieStore);
        // The timeout is an integer resource, handed to AsyncHttpClient as milliseconds.
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));
        httpClient.get(context, url, requestParams, new JsonHttpResponseHandler() {
            // Runs when the body cannot be parsed as JSON. A 401 here starts a login instead of
            // reporting a failure; other statuses are decoded from the status and raw text.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(getContext(), PaymentDetailsApi.this).initiateLogin();
                } else {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(getContext(), statusCode, res);
                    getCallback().onFetchPaymentDetailsFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                getCallback().onFetchPaymentDetailsSuccess(response);
            }

            // An object body that arrives as a success is still reported as a failure, with the
            // code and message ApiErrorHandler reads from it.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ApiErrorHandler errorHandler = new ApiErrorHandler(response);
                getCallback().onFetchPaymentDetailsFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failure without a body reports code 0 and the connection-timeout text.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    new LoginApi(getContext(), PaymentDetailsApi.this).initiateLogin();
                } else if (errorResponse != null) {
                    ApiErrorHandler errorHandler = new ApiErrorHandler(errorResponse);
                    getCallback().onFetchPaymentDetailsFailure(errorHandler.getErrorCode(), errorHandler.getErrorMessage());
                } else {
                    getCallback().onFetchPaymentDetailsFailure(0, getContext().getResources().getString(R.string.connection_timeout));
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(JSONObject loginResponse) {
        //retry the request after a successful login
        fetchPaymentDetails();
    }

    /**
     * A failed login ends the attempt and forwards LoginApi's code and message unchanged.
     */
    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        getCallback().onFetchPaymentDetailsFailure(errorCode, errorMsg);
    }


    private PaymentDetailsApiInterface getCallback() {
        return paymentDetailsApiInterface;
    }

    private Context getContext() {
        return context;
    }

    public interface PaymentDetailsApiInterface {
        void onFetchPaymentDetailsSuccess(JSONArray paymentDetailsArray);

        void onFetchPaymentDetailsFailure(int errorCode, String errorMsg);
    }
}
