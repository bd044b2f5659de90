/*
 * Fetches one page of the products a customer is subscribed to, as a GET with the customer id and
 * page number to the subscribed-products endpoint. A JSON array reply is passed unparsed, together
 * with the customer id, to CustomerProductListApiInterface. A JSON object reply is read by
 * ApiErrorHandler and reported as a failure with its code and message. A 401 starts a LoginApi
 * with this object as callback: onLoginSuccess fetches again, and onLoginFail forwards the login's
 * code and message. One client per instance is reused across fetches, so cancel() can stop
 * requests started with this context.
 */
package com.evritix.nxtdigital.lcoapp.apis;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.ApiErrorHandler;
import com.evritix.nxtdigital.lcoapp.utils.ConfigUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import javax.annotation.Nullable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerProductListApi implements LoginApi.LoginApiInterface {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Created once per instance. Each fetch sets its cookie store and timeout again and reuses it.
     */
    public AsyncHttpClient client = new AsyncHttpClient();

    public interface CustomerProductListApiInterface {
        void onFetchCustomerProductListSuccess(JSONArray result, @Nullable String cannoString);

        void onFetchCustomerProductListFailure(int errorCode, String errorMessage);


    }

    private final Context context;
    private final CustomerProductListApiInterface customerProductListApiInterface;
    private final String customerId;
    /**
     * Always overwritten by the constructor. It is read only when the request parameters are
     * built.
     */
    private int page = 1;


    public CustomerProductListApi(Context context, CustomerProductListApiInterface customerProductListApiInterface, String customerId, int page) {
        this.context = context;
        this.customerProductListApiInterface = customerProductListApiInterface;
        this.customerId = customerId;
        this.page = page;
    }

    /**
     * Cancels, with interruption, the requests this client started with the context. A
     * NetworkOnMainThreadException thrown while cancelling is ignored.
     */
    public void cancel() {
        try {
            if (context != null && client != null)
                client.cancelRequests(context, true);
        } catch (NetworkOnMainThreadException e) {

        }
    }

    public void fetchCustomerProductList() {
        if (context == null)
            return;
        // Offline is reported with error code -1. The JSONObject failure path uses 0, so a caller
        // can tell the two apart.
        if (!Utility.isOnline(context)) {
            if (customerProductListApiInterface != null)
                customerProductListApiInterface.onFetchCustomerProductListFailure(-1, context.getString(R.string.no_internet));
            return;
        }
        // The query goes as URL parameters, for example customerid=123&page=2.
        String url = ConfigUtility.getBaseUrl(context) + "/lco/v1/product.php/subscribed";
        RequestParams params = new RequestParams();
        params.put("customerid", customerId);
        params.put("page", page);
        Log.d(TAG, "url=" + url);
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        client.setTimeout(context.getResources().getInteger(R.integer.timeout));
        // Passing the context ties the request to it, which is what cancel() matches on.
        client.get(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A 401 starts a login, and onLoginSuccess fetches again.
                if (statusCode == StatusCode.UN_AUTHORIZED) {
                    // log in again
                    LoginApi loginApi = new LoginApi(context, CustomerProductListApi.this);
                    loginApi.initiateLogin();
                } else {
                    // Both the code and the message come from ApiErrorHandler, built from the
                    // status code and the raw body.
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    if (customerProductListApiInterface != null)
                        customerProductListApiInterface.onFetchCustomerProductListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray result) {
                super.onSuccess(statusCode, headers, result);
                // A null array is not reported. Otherwise the array goes out with this instance's
                // customer id.
                if (customerProductListApiInterface != null && result != null)
                    customerProductListApiInterface.onFetchCustomerProductListSuccess(result, customerId);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onSuccess(statusCode, headers, result);
                Log.d(TAG, "statusCode=" + statusCode + "\nJSONObject result=" + result);
                // An object reply on a success status is treated as an error, and ApiErrorHandler
                // supplies its code and message.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(result);
                if (customerProductListApiInterface != null)
                    customerProductListApiInterface.onFetchCustomerProductListFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(errorCode, headers, throwable, errorResponse);
                Log.d("", "errorCode=" + errorCode + "\nJSONObject responseBody=" + errorResponse);
                // Code 0 and the connection_timeout text are used whatever errorCode or
                // errorResponse hold. This includes failures with no body.
                if (customerProductListApiInterface != null)
                    customerProductListApiInterface.onFetchCustomerProductListFailure(0, context.getString(R.string.connection_timeout));

            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // The login's own error code and message are passed through unchanged.
        if (customerProductListApiInterface != null)
            customerProductListApiInterface.onFetchCustomerProductListFailure(errorCode, errorMessage);
    }

    @Override
    public void onLoginSuccess(JSONObject response) {
        // Fetches the same customer and page again, starting from the null-context and online
        // checks.
        fetchCustomerProductList();
    }
}
