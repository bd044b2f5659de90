/*
 * Fetches a customer's product list for subscription with a GET request to a path the caller
 * supplies under the configured base URL, sending the product type and customer id as query
 * parameters. fetchProductList() builds a fresh client on each call and passes the result to the
 * caller's interface. A JSON array reply counts as success, while a JSON object reply, a non-JSON
 * body or any failure is turned into an error code and message. When the server answers with the
 * unauthorized status, a LoginApi is started with this object as its listener, and a successful
 * login runs fetchProductList() again with the same fields.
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

public class ProductListForSubscriptionApi implements LoginApi.LoginApiInterface {
    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private final ProductListForSubscriptionApiInterface productListForSubscriptionApiInterface;
    private final String customerId,url;
    private int page=1;
    public String productType;

    public ProductListForSubscriptionApi(Context context, ProductListForSubscriptionApiInterface productListForSubscriptionApiInterface, String customerId,int page,String productType,String url) {
        this.context = context;
        this.productListForSubscriptionApiInterface = productListForSubscriptionApiInterface;
        this.customerId = customerId;
        this.page=page;
        this.url=url;
        this.productType = productType;
    }

    public void fetchProductList() {
        // A null context ends the call with no callback at all. When offline, the failure uses
        // error code -1 and the no_internet string, and no request is made.
        if (context == null) return;
        else if (!Utility.isOnline(context)) {
            productListForSubscriptionApiInterface.onFetchProductListForSubscriptionFailure(-1, context.getString(R.string.no_internet));
            return;
        }

        // The caller's url is joined directly after the base URL with no separator added, so it
        // must carry its own leading slash if one is needed.
        String productListUrl = ConfigUtility.getBaseUrl(context) +url;
        Log.e("url",url);
        RequestParams requestParams = new RequestParams();
        requestParams.put("producttype", productType);
        requestParams.put("customerid", customerId);

        AsyncHttpClient httpClient = new AsyncHttpClient();
        // The persistent cookie store keeps session cookies on the device between requests. This
        // way the session a login sets up is sent with this call and with the retry after login.
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
        httpClient.setCookieStore(persistentCookieStore);
        httpClient.setTimeout(context.getResources().getInteger(R.integer.timeout));

        // JsonHttpResponseHandler parses the body and dispatches by its shape. A JSON array or
        // object goes to the matching onSuccess for success statuses, or to the matching onFailure
        // otherwise. A body that is not JSON goes to the String onFailure.
        httpClient.get(productListUrl, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "errorCode=" + statusCode + "\nString responseBody=" + responseString);

                // An unauthorized reply starts a login instead of reporting failure. The caller's
                // callback then fires later, through onLoginSuccess or onLoginFail.
                if (statusCode == StatusCode.UN_AUTHORIZED) new LoginApi(context, ProductListForSubscriptionApi.this).initiateLogin();
                else {
                    // ApiErrorHandler builds the code and message from the status code and the raw
                    // text body.
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(context, statusCode, responseString);
                    productListForSubscriptionApiInterface.onFetchProductListForSubscriptionFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray responseJson) {
                super.onSuccess(statusCode, headers, responseJson);
                productListForSubscriptionApiInterface.onFetchProductListForSubscriptionSuccess(responseJson);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
                super.onSuccess(statusCode, headers, responseJson);
                Log.d(TAG, "statusCode=" + statusCode + "\nJSONObject result=" + responseJson);

                // A successful reply that is a JSON object rather than an array is treated as an
                // error payload and reported as failure.
                ApiErrorHandler apiErrorHandler = new ApiErrorHandler(responseJson);
                productListForSubscriptionApiInterface.onFetchProductListForSubscriptionFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "errorCode=" + statusCode + "\nJSONObject responseBody=" + errorResponse);
                if (statusCode == StatusCode.UN_AUTHORIZED) new LoginApi(context, ProductListForSubscriptionApi.this).initiateLogin();
                else if (errorResponse != null) {
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(errorResponse);
                    productListForSubscriptionApiInterface.onFetchProductListForSubscriptionFailure(apiErrorHandler.getErrorCode(), apiErrorHandler.getErrorMessage());
                }
                else productListForSubscriptionApiInterface.onFetchProductListForSubscriptionFailure(0, context.getString(R.string.connection_timeout));
            }
        });
    }

    @Override
    public void onLoginFail(int errorCode, String errorMessage) {
        // Login failure is forwarded with the login's own code and message, which ends this
        // request.
        productListForSubscriptionApiInterface.onFetchProductListForSubscriptionFailure(errorCode, errorMessage);

    }

    @Override
    public void onLoginSuccess(JSONObject loginResponseJson) {
        // Retries the whole fetch, including the online check, with the same product type and
        // customer id.
        fetchProductList();
    }

    /**
     * Callers receive either the product array or an error code and message. Code -1 marks no
     * network, and 0 marks a failure with no JSON body.
     */
    public interface ProductListForSubscriptionApiInterface {
        void onFetchProductListForSubscriptionSuccess(JSONArray productListJson);

        void onFetchProductListForSubscriptionFailure(int errorCode, String errorMessage);
    }
}
